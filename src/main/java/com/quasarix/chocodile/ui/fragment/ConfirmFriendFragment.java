/*
 * Shows a dialog asking the user to confirm a friend, with that user's avatar and name, in one of
 * two modes. newInstance makes the plain invite mode with a question title, while
 * newInstanceWithPhotos has no title and carries a list of photo media. createFragment stores all
 * of this in the arguments bundle so it survives recreation, and onCreate reads it back.
 * onCreateDialog injects dependencies, loads the avatar and wires the buttons to post commands on
 * the event bus, and cancel and dismiss are also reported as bus events.
 */
package com.quasarix.chocodile.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quasarix.chocodile.command.AddFriendsCommand;
import com.quasarix.chocodile.command.ShowProgressDialogCommand;
import com.quasarix.chocodile.event.ConfirmFriendCanceledEvent;
import com.quasarix.chocodile.event.ConfirmFriendDismissedEvent;
import com.quasarix.chocodile.model.Pin;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.tracker.TrackUtil;
import com.quasarix.chocodile.ui.activity.InjectorActivity;
import com.quasarix.chocodile.util.UiUtils;
import com.quasarix.taptalk.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import javax.inject.Inject;

public class ConfirmFriendFragment extends DialogFragment {

    @Inject EventBus eventBus;
    @Inject TrackUtil trackUtil;
    @Inject Preferences preferences;

    @InjectView(R.id.avatar_image) ImageView imageView;
    @InjectView(R.id.avatar_name) TextView nameView;

    private User user;
    private ArrayList<Pin.MediumHolder> photoMedia;
    private String title;
    private String cancelText;
    private String okText;
    private boolean addFriendMode;
    private int avatarSize;

    public static ConfirmFriendFragment newInstance(User user) {
        String cancelText = "Not Now";
        String okText = "Add";
        // A null display name falls back to "this user", giving "Would you like to add this user
        // as a friend?"; onCreateDialog later finds that phrase and logs a warning.
        String title = "Would you like to add " + (user.displayName != null ? user.displayName : "this user") +
                " as a friend?";

        return createFragment(user, title, cancelText, okText, true, null);
    }

    public static ConfirmFriendFragment newInstanceWithPhotos(User user, ArrayList<Pin.MediumHolder> photos) {
        String cancelText = "Cancel";
        String okText = "Add";
        // A null title gives a dialog with no title text and skips the missing-name warning, which
        // checks the title for null first.
        String title = null;

        return createFragment(user, title, cancelText, okText, false, photos);
    }

    public void show(FragmentManager fragmentManager) {
        // Allowing state loss lets the dialog be shown even after the activity saved its state, at
        // the price that the add may be lost if the activity is then recreated.
        fragmentManager.beginTransaction().add(this, "confirm_friend").commitAllowingStateLoss();
    }

    private static ConfirmFriendFragment createFragment(User user,
                                                        String title, String cancelText, String okText,
                                                        boolean addFriendMode, ArrayList<Pin.MediumHolder> photoMedia) {
        ConfirmFriendFragment fragment = new ConfirmFriendFragment();
        Bundle bundle = new Bundle();
        // The user goes in as Serializable and the photo list as a Parcelable list, so both types
        // must support those forms; a null photo list is stored and read back as null.
        bundle.putSerializable("user_extras", user);
        bundle.putString("titles_extras", title);
        bundle.putString("cancel_extras", cancelText);
        bundle.putString("ok_extras", okText);
        bundle.putBoolean("extras_add_friend", addFriendMode);
        bundle.putParcelableArrayList("extras_add_photo_media", photoMedia);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        user = (User) args.getSerializable("user_extras");
        title = args.getString("titles_extras");
        cancelText = args.getString("cancel_extras");
        okText = args.getString("ok_extras");
        addFriendMode = args.getBoolean("extras_add_friend");
        photoMedia = args.getParcelableArrayList("extras_add_photo_media");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ((InjectorActivity) getActivity()).inject(this);

        // Injection happens just above, in onCreateDialog rather than onCreate, so eventBus,
        // trackUtil and preferences are unset until the dialog is first built; the derived avatar
        // size is used as both width and height below.
        avatarSize = UiUtils.getThumbnailSize(preferences.getScreenSize());

        // The check is on the title text, so any title containing that phrase is logged, not only
        // the fallback from newInstance.
        if (title != null && title.contains("this user")){
            trackUtil.warn("ConfirmFriendFragment:onCreate:display_name_is_null",
                    "Display Name is NULL during building of Add Friend Dialog");
        }

        View view = View.inflate(getActivity(), R.layout.fragment_confirm_friend, null);
        // Binds imageView and nameView from the inflated layout; this must happen before Glide and
        // setText touch them.
        ButterKnife.inject(this, view);

        // Glide loads the picture into the avatar view asynchronously, sized to an avatarSize
        // square and fitted inside it, keeping both the source and the resized image in its disk
        // cache.
        Glide.with(getActivity())
                .load(user.getPictureUrl())
                .override(avatarSize, avatarSize)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

        // A null displayName leaves the name view empty.
        nameView.setText(user.displayName);

        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setTitle(title)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Progress is requested before the add command is posted; addFriendMode
                        // picks an invite by token, or a group built from the photo media with
                        // that token. The button also dismisses the dialog, so onDismiss posts its
                        // event afterwards.
                        eventBus.post(new ShowProgressDialogCommand());
                        if (addFriendMode) {
                            eventBus.post(AddFriendsCommand.createInvite(user.token));
                        } else {
                            eventBus.post(AddFriendsCommand.createGroupWithMediums(photoMedia,
                                    user.token));
                        }
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The same canceled event is posted here and from onCancel, so listeners
                        // see one kind of event whether the user taps this button or cancels, such
                        // as by back press.
                        eventBus.post(new ConfirmFriendCanceledEvent());
                    }
                })
                .create();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs however the dialog closes, after either button or a cancel, so the dismissed event
        // follows any canceled event.
        eventBus.post(new ConfirmFriendDismissedEvent());
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Relies on eventBus, which is only set once onCreateDialog has run.
        eventBus.post(new ConfirmFriendCanceledEvent());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the view references so the fragment keeps nothing from the destroyed view tree;
        // onCreateDialog binds them again.
        ButterKnife.reset(this);
    }
}
