/*
 * Dialog for adding a friend by username, optionally prefilled from the arguments bundle. onCreate
 * reads the name, and onCreateDialog injects dependencies, binds the input view and builds the
 * dialog. Pressing Add posts a friend-check command and then a progress-dialog command on the
 * event bus. onDestroyView drops the bound view.
 */
package com.quasarix.chocodile.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quasarix.chocodile.command.CheckFriendCommand;
import com.quasarix.chocodile.command.ShowProgressDialogCommand;
import com.quasarix.chocodile.ui.activity.InjectorActivity;
import com.quasarix.chocodile.util.UiUtils;
import com.quasarix.taptalk.R;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class AddFriendFragment extends DialogFragment {

    @InjectView(R.id.add_friend_input) EditText usernameView;
    @Inject
    EventBus eventBus;
    private String username;

    public AddFriendFragment() {
    }

    public static AddFriendFragment newInstance() {
        // A null name leaves the field empty and the caret at zero.
        return newInstance(null);
    }

    public static AddFriendFragment newInstance(String username) {
        AddFriendFragment dialog = new AddFriendFragment();
        Bundle arguments = new Bundle();
        // This key must match the one read in onCreate.
        arguments.putString("extras_username", username);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come from newInstance; a fragment built with the bare constructor has none
        // here.
        username = getArguments().getString("extras_username");
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        ((InjectorActivity) getActivity()).inject(this);

        View view = View.inflate(getActivity(), R.layout.fragment_add_friend, null);
        // Fills usernameView from the inflated layout, and must run before the field is used
        // below.
        ButterKnife.inject(this, view);
        usernameView.setText(username);
        // Puts the caret after the prefilled text, e.g. at 3 for "bob".
        usernameView.setSelection(username != null ? username.length() : 0);

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("Add Friend by Username")
                .setView(view)
                .setPositiveButton("Add", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        // The text is sent untrimmed, and the check command goes out before the
                        // progress command.
                        eventBus.post(new CheckFriendCommand(
                                usernameView.getText().toString()));
                        eventBus.post(new ShowProgressDialogCommand());
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    // Cancel does nothing itself; pressing the button closes the dialog.
                    @Override public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        usernameView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getDialog().getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
        // The Add button is tied to the field's text through UiUtils.
        UiUtils.bindButtonToNonEmptyText(dialog, AlertDialog.BUTTON_POSITIVE, usernameView);
        return dialog;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Clears the view reference bound in onCreateDialog once the view is gone.
        ButterKnife.reset(this);
    }
}
