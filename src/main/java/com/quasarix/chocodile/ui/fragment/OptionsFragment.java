/*
 * Serves as the base for option-list dialogs. A subclass supplies a title and a list of options;
 * this class builds an AlertDialog with a ListView of them, runs the tapped option and dismisses.
 * onCreateDialog calls the hooks in a fixed order: prepare, then getTitle, then createOptions. A
 * subclass can therefore inject in prepare the dependencies that the other two hooks and the
 * options rely on.
 */
package com.quasarix.chocodile.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quasarix.chocodile.ui.adapter.MenuAdapter;

import java.util.List;

public abstract class OptionsFragment extends DialogFragment {

    private String title;

    /**
     * This must be the same list that was given to the adapter, so that click positions index it
     * correctly; it is rebuilt on each onCreateDialog.
     */
    private List<MenuAdapter.Option> options;

    public void show(FragmentManager fragmentManager) {
        // commitAllowingStateLoss does not throw if the state is already saved, but the added
        // dialog may then be lost if the activity is restored.
        fragmentManager.beginTransaction()
                .add(this, "OptionDialogFragment")
                .commitAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        prepare();

        title = getTitle();
        options = createOptions();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(title);

        ListView listView = new ListView(getActivity());
        MenuAdapter menuAdapter = new MenuAdapter(getActivity(), options);

        listView.setAdapter(menuAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuAdapter.Option option = options.get(position);
                option.execute();
                dismissAllowingStateLoss();
            }
        });

        builder.setView(listView);

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(isOutsideTouchCancelable());
        return dialog;
    }

    protected void prepare() {
    }

    /**
     * By default, only an option tap or the back button closes the dialog; subclasses return true
     * to let outside taps dismiss it.
     */
    protected boolean isOutsideTouchCancelable() {
        return false;
    }

    protected abstract String getTitle();

    protected abstract List<MenuAdapter.Option> createOptions();
}
