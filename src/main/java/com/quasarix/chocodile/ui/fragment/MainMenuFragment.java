/*
 * Shows the main menu as a dialog whose custom title displays the signed-in user's avatar, names
 * and app version, and whose body is a list of actions. onCreate injects the services through the
 * hosting InjectorActivity. This must come before onCreateDialog, which reads session and
 * locationProvider while building the dialog. Each row is a MenuAdapter.Option; most post a
 * command on the EventBus, and tapping a row runs it and then dismisses the dialog. The header
 * views are bound in onCreateDialog and released in onDestroyView.
 */
package com.quasarix.chocodile.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quasarix.chocodile.command.OpenAboutCommand;
import com.quasarix.chocodile.command.OpenEditFriendsCommand;
import com.quasarix.chocodile.command.OpenProfileChangeDialogCommand;
import com.quasarix.chocodile.command.OpenSendFeedbackDialogCommand;
import com.quasarix.chocodile.command.RateOnPlayStoreCommand;
import com.quasarix.chocodile.event.FriendsFetchedEvent;
import com.quasarix.chocodile.location.LocationProvider;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.tracker.GlobalTracker;
import com.quasarix.chocodile.ui.activity.InjectorActivity;
import com.quasarix.chocodile.ui.adapter.MenuAdapter;
import com.quasarix.chocodile.util.Utils;
import com.quasarix.taptalk.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MainMenuFragment extends DialogFragment {

    @Inject
    EventBus eventBus;

    @Inject
    Session session;

    @Inject
    LocationProvider locationProvider;

    @Inject
    GlobalTracker globalTracker;

    @InjectView(R.id.avatar_image)
    ImageView imageView;

    @InjectView(R.id.avatar_name)
    TextView displayNameView;

    @InjectView(R.id.main_menu_username)
    TextView usernameView;

    @InjectView(R.id.main_menu_build_number)
    TextView buildNumberView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cast below assumes the host is an InjectorActivity; any other host throws a
        // ClassCastException.
        super.onCreate(savedInstanceState);
        ((InjectorActivity) getActivity()).inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View view = View.inflate(getActivity(),
                R.layout.layout_main_menu_title, null);

        // The views are bound to the inflated title layout rather than to a fragment content view,
        // because this layout lives inside the dialog.
        ButterKnife.inject(this, view);

        // A tap anywhere on the header posts the same command as the Edit Profile row and closes
        // the menu.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventBus.post(new OpenProfileChangeDialogCommand());
                dismiss();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The avatar is requested at main_menu_avatar_size in both dimensions and center-cropped
        // to a square, and DiskCacheStrategy.ALL caches both the source and the resized image.
        int avatarSize = getResources().getDimensionPixelSize(R.dimen.main_menu_avatar_size);
        Glide.with(this)
                .load(User.getPictureUrl(session.getUserToken(), session.getImageRevisionId()))
                .centerCrop()
                .override(avatarSize, avatarSize)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

        displayNameView.setText(session.getUserDisplayName());
        usernameView.setText(session.getUsername());

        buildNumberView.setText(Utils.getAppVersion());

        builder.setCustomTitle(view);

        ListView listView = new ListView(getActivity());
        final List<MenuAdapter.Option> options = new ArrayList<MenuAdapter.Option>();
        // Location state is read once, here. The toggle row's label and the value it writes both
        // come from this snapshot: if enabled is true, the label is "Disable Location" and execute
        // sets false.
        final boolean locationEnabled = locationProvider.isEnabled();

        options.add(new MenuAdapter.Option("Edit Profile") {
            @Override
            public void execute() {
                eventBus.post(new OpenProfileChangeDialogCommand());
            }
        });

        options.add(new MenuAdapter.Option("Edit Friends") {
            @Override
            public void execute() {
                eventBus.post(new OpenEditFriendsCommand());
            }
        });

        // The friends count is read at build time and captured for tracking. The Say Thanks row
        // appears only when more than two friends are known and the session has no thanks
        // recorded: 3 friends show it, 2 do not.
        final int friendsCount = getFriendsCount();
        if (("taptalk".equals("twinkie") ||
                "taptalk".equals("taptalk")) && friendsCount > 2 && !session.hasSaidThanks()) {
            options.add(new MenuAdapter.Option("Say Thanks") {
                @Override
                public void execute() {
                    // The flag is set before the command is posted, so the row is left out the
                    // next time the menu is built.
                    session.setSaidThanks(true);
                    eventBus.post(new RateOnPlayStoreCommand());
                    globalTracker.trackEventWithKeyValue("SayThanks", "FriendsCount", Integer.toString(friendsCount));
                }
            });
        }

        options.add(new MenuAdapter.Option("Ask a Question") {
            @Override
            public void execute() {
                eventBus.post(new OpenSendFeedbackDialogCommand());
            }
        });

        options.add(new MenuAdapter.Option("About") {
            @Override
            public void execute() {
                eventBus.post(new OpenAboutCommand());
            }
        });

        String title = locationEnabled
                ? "Disable Location"
                : "Enable Location";

        // The location toggle is always the last row and is drawn in the internal_red color.
        options.add(new MenuAdapter.Option(title, getResources().getColor(R.color.internal_red)) {
            @Override
            public void execute() {
                locationProvider.setLocationEnabled(!locationEnabled);
            }
        });

        MenuAdapter menuAdapter = new MenuAdapter(getActivity(), options);

        listView.setAdapter(menuAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes options directly, because the adapter was built from this
                // same list in the same order. dismissAllowingStateLoss avoids an exception if the
                // activity state is already saved.
                MenuAdapter.Option option = options.get(position);
                option.execute();
                dismissAllowingStateLoss();
            }
        });

        builder.setView(listView);

        AlertDialog dialog = builder.create();
        // A tap outside the dialog closes the menu without running any option.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private int getFriendsCount() {
        // getStickyEvent returns null if no FriendsFetchedEvent has been posted; a null event or a
        // null list both give 0.
        FriendsFetchedEvent event = eventBus.getStickyEvent(FriendsFetchedEvent.class);
        if (event != null && event.friends != null) {
            return event.friends.size();
        }
        return 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the four header view fields so the fragment holds no views of the dismissed
        // dialog.
        ButterKnife.reset(this);
    }
}
