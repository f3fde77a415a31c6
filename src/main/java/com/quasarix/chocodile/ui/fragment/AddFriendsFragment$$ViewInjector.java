/*
 * Binds AddFriendsFragment's list and add button from a view or activity source and routes button
 * clicks to addSelectedFriends(). findRequiredView fails when either id is absent, and reset()
 * drops both references.
 */
package com.quasarix.chocodile.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.quasarix.taptalk.R;

public class AddFriendsFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AddFriendsFragment target, Object source) {
        View view;
        target.listView = (ListView) finder.findRequiredView(source, R.id.add_friends_list, "field 'listView'");
        view = finder.findRequiredView(source, R.id.add_friends_group_add, "field 'groupAdd' and method 'addSelectedFriends'");
        target.groupAdd = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.addSelectedFriends();
            }
        });
    }

    /**
     * Reached through ButterKnife.reset in onDestroyView, so the fragment stops holding views of a
     * discarded hierarchy.
     */
    public static void reset(AddFriendsFragment target) {
        target.listView = null;
        target.groupAdd = null;
    }
}
