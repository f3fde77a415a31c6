package com.quasarix.chocodile.ui.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ListView;

import com.quasarix.chocodile.command.AddFriendsCommand;
import com.quasarix.chocodile.command.HideProgressDialogCommand;
import com.quasarix.chocodile.command.ShowProgressDialogCommand;
import com.quasarix.chocodile.event.FriendAddFailedEvent;
import com.quasarix.chocodile.event.FriendAddSucceedEvent;
import com.quasarix.chocodile.event.MatchedFriendsFetchedEvent;
import com.quasarix.chocodile.event.MatchingFinishedEvent;
import com.quasarix.chocodile.model.ScreenSize;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.tracker.GlobalTracker;
import com.quasarix.chocodile.ui.adapter.MatchedFriendsAdapter;
import com.quasarix.chocodile.util.UiUtils;
import com.quasarix.taptalk.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Offers the people from the phone book who already have an account. The checked ones, or none,
 * are added as a group, which also moves the user in app; the main screen opens once that add has
 * succeeded.
 */
public class OfferMatchedContactsActivity extends BaseActivity {

    @Inject GlobalTracker tracker;
    @Inject Preferences preferences;

    private MatchedFriendsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_matched_contacts);
        // The adapter sizes avatars from the main screen's size, which is not known before the
        // main screen first opens; the display size stands in until then.
        if (preferences.getScreenSize().width == 0) {
            Point displaySize = UiUtils.getDisplaySize(this);
            ScreenSize screenSize = new ScreenSize();
            screenSize.width = displaySize.x;
            screenSize.height = displaySize.y;
            preferences.saveScreenSize(screenSize);
        }
        adapter = new MatchedFriendsAdapter(this, new ArrayList<User>());
        ((ListView) findViewById(R.id.offer_matched_contacts_list)).setAdapter(adapter);
        findViewById(R.id.offer_matched_contacts_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCheckedFriends();
            }
        });

        eventBus.register(this);
        tracker.trackEvent("FriendsAddOnboardScreen");
        matchContacts();
    }

    private void matchContacts() {
        eventBus.post(new ShowProgressDialogCommand());
        // The job reads the phone book and calls the server while it is being added, so it is
        // added off the main thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                backbone.matchContacts();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    private void addCheckedFriends() {
        List<String> tokens = new ArrayList<>();
        SparseBooleanArray checkedStates = adapter.getCheckedStates();
        for (int i = 0; i < checkedStates.size(); i++) {
            if (checkedStates.valueAt(i)) {
                tokens.add(adapter.getItem(checkedStates.keyAt(i)).token);
            }
        }
        eventBus.post(new ShowProgressDialogCommand());
        eventBus.post(AddFriendsCommand.createGroup(tokens));
    }

    public void onEventMainThread(FriendAddSucceedEvent event) {
        eventBus.post(new HideProgressDialogCommand());
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public void onEventMainThread(FriendAddFailedEvent event) {
        eventBus.post(new HideProgressDialogCommand());
        UiUtils.showAlertDialog(getFragmentManager(), getString(R.string.error_generic_title),
                getString(event.errorType == FriendAddFailedEvent.ErrorType.INTERNET
                        ? R.string.error_generic_internet_msg : R.string.error_generic_msg));
    }

    public void onEventMainThread(MatchedFriendsFetchedEvent event) {
        adapter.clear();
        adapter.addAll(event.matchedFriends);
        // Checks are kept by position, so they are dropped when the list is replaced.
        adapter.clearChecked();
    }

    public void onEventMainThread(MatchingFinishedEvent event) {
        eventBus.post(new HideProgressDialogCommand());
        if (event.matchedUsers == null || event.matchedUsers.isEmpty()) {
            addCheckedFriends();
        }
    }
}
