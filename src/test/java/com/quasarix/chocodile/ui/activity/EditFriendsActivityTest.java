package com.quasarix.chocodile.ui.activity;

import android.os.Looper;
import android.widget.ListView;

import com.quasarix.chocodile.AppTest;
import com.quasarix.chocodile.TestSupport;
import com.quasarix.chocodile.command.OpenEditFriendsCommand;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.taptalk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.quasarix.chocodile.TestSupport.choose;
import static com.quasarix.chocodile.TestSupport.confirm;
import static com.quasarix.chocodile.ui.activity.FriendsSectionActivityTest.has;
import static com.quasarix.chocodile.TestSupport.name;
import static com.quasarix.chocodile.TestSupport.newUser;
import static com.quasarix.chocodile.ui.activity.FriendsSectionActivityTest.openFromMainScreen;
import static com.quasarix.chocodile.ui.activity.FriendsSectionActivityTest.position;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditFriendsActivityTest extends AppTest {

    /** Signs in as a new user with the given friends and opens the friends list. */
    static EditFriendsActivity open(String... friends) {
        String me = TestSupport.signIn(name("edm"), null);
        for (String friend : friends) {
            TestSupport.BACKEND.makeFriends(me, friend);
        }
        EditFriendsActivity activity = openFromMainScreen(EditFriendsActivity.class, new OpenEditFriendsCommand());
        ListView list = list(activity);
        TestSupport.await("friends listed", () -> list.getCount() == friends.length + 1);
        return activity;
    }

    static ListView list(EditFriendsActivity activity) {
        return (ListView) activity.findViewById(R.id.friends_friends_list);
    }

    /** Opens the options of the friend with the token. */
    static void tap(EditFriendsActivity activity, String token) {
        ListView list = list(activity);
        int position = position(list, token);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void removesFriend() {
        String friend = newUser("rmf", null);
        EditFriendsActivity activity = open(friend);
        String me = TestSupport.get(Session.class).getUserToken();
        // The spacer above the friends is no friend.
        list(activity).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("OptionDialogFragment"));

        tap(activity, friend);
        choose(activity, 2);
        confirm(activity, "ConfirmationFragment");

        TestSupport.await("friend removed at the backend", () -> !has(me, friend, "friended"));
    }

    @Test
    public void blocksAndUnblocksFriend() {
        String friend = newUser("blf", null);
        EditFriendsActivity activity = open(friend);
        String me = TestSupport.get(Session.class).getUserToken();

        tap(activity, friend);
        choose(activity, 3);
        confirm(activity, "ConfirmationFragment");
        TestSupport.await("blocked at the backend", () -> has(me, friend, "blocked"));

        ListView list = list(activity);
        TestSupport.await("shown blocked", () -> ((User) list.getItemAtPosition(position(list, friend))).isBlocked);
        tap(activity, friend);
        choose(activity, 1);
        TestSupport.await("unblocked at the backend", () -> !has(me, friend, "blocked"));
    }
}
