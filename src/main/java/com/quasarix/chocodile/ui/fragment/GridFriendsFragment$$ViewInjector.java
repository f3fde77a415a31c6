/*
 * Binds the fragment's list and empty-state views from a source by resource id; findRequiredView
 * fails if either view is absent, and reset nulls both so the fragment keeps no views after its
 * view is destroyed.
 */
package com.quasarix.chocodile.ui.fragment;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.quasarix.taptalk.R;

public class GridFriendsFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.quasarix.chocodile.ui.fragment.GridFriendsFragment target, Object source) {
        target.friendsView =
                (ListView) finder.findRequiredView(source,
                        R.id.friends_friends_list, "field 'friendsView'");
        target.emptyView =
                finder.findRequiredView(source,
                        R.id.friends_empty_view, "field 'emptyView'");
    }

    public static void reset(com.quasarix.chocodile.ui.fragment.GridFriendsFragment target) {
        target.friendsView = null;
        target.emptyView = null;
    }
}
