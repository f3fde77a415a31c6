package com.quasarix.chocodile.ui.activity;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.quasarix.chocodile.command.SuggestUsersCommand;
import com.quasarix.chocodile.event.FriendCheckedEvent;
import com.quasarix.chocodile.event.SuggestionFriendFetchedEvent;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.ui.adapter.MatchedFriendsAdapter;
import com.quasarix.taptalk.R;

import java.util.ArrayList;
import java.util.List;

import nl.qbusict.cupboard.CupboardFactory;

/**
 * Lists the friends that can be suggested to the user in the "extras_user" extra; the checked ones
 * are sent to that user as suggestion pins.
 */
public class SuggestionActivity extends BaseActivity {

    private User user;
    private MatchedFriendsAdapter adapter;
    private Button sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        user = (User) getIntent().getSerializableExtra("extras_user");

        adapter = new MatchedFriendsAdapter(this, new ArrayList<User>());
        ((ListView) findViewById(R.id.suggestion_list)).setAdapter(adapter);
        sendButton = (Button) findViewById(R.id.suggestion_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suggestCheckedFriends();
            }
        });

        // Registered before the fetch, so its answer is not missed.
        eventBus.register(this);
        backbone.fetchSuggestionFriendsFromDb(user);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    public void onEventMainThread(SuggestionFriendFetchedEvent event) {
        List<User> friends = CupboardFactory.cupboard().withCursor(event.cursor).list(User.class);
        event.cursor.close();
        adapter.clear();
        adapter.addAll(friends);
    }

    public void onEventMainThread(FriendCheckedEvent event) {
        sendButton.setVisibility(getCheckedFriends().isEmpty() ? View.GONE : View.VISIBLE);
    }

    private List<User> getCheckedFriends() {
        SparseBooleanArray checkedStates = adapter.getCheckedStates();
        List<User> checked = new ArrayList<>();
        for (int i = 0; i < checkedStates.size(); i++) {
            if (checkedStates.valueAt(i)) {
                checked.add(adapter.getItem(checkedStates.keyAt(i)));
            }
        }
        return checked;
    }

    private void suggestCheckedFriends() {
        eventBus.post(new SuggestUsersCommand(user.token, getCheckedFriends()));
        setResult(RESULT_OK);
        finish();
    }
}
