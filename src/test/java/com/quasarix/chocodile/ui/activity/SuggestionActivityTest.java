package com.quasarix.chocodile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.quasarix.chocodile.AppTest;
import com.quasarix.chocodile.TestSupport;
import com.quasarix.taptalk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.quasarix.chocodile.TestSupport.call;
import static com.quasarix.chocodile.TestSupport.choose;
import static com.quasarix.chocodile.TestSupport.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SuggestionActivityTest extends AppTest {

    @Test
    public void suggestsAFriendToAnother() {
        String receiver = newUser("sgr", null);
        String suggested = newUser("sgs", null);
        EditFriendsActivity friends = EditFriendsActivityTest.open(receiver, suggested);

        EditFriendsActivityTest.tap(friends, receiver);
        choose(friends, 1);
        Intent intent = shadowOf(friends).getNextStartedActivityForResult().intent;
        SuggestionActivity activity = Robolectric.buildActivity(SuggestionActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.suggestion_list);
        TestSupport.await("friends to suggest", () -> list.getCount() == 1);
        list.getAdapter().getView(0, null, list).performClick();
        activity.findViewById(R.id.suggestion_send).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        TestSupport.await("suggestion pin at the backend", () -> call("GET", "/pins/list", receiver, null, null)
                .getAsJsonArray("pins").toString().contains(suggested));
    }
}
