package com.quasarix.chocodile.ui.activity;

import android.app.Fragment;

import com.quasarix.chocodile.ui.fragment.GridFriendsFragment;

/**
 * The friends list, where a friend is removed, blocked, unblocked or suggested to others.
 */
public class EditFriendsActivity extends FriendsSectionActivity {

    @Override
    protected Fragment createFragment() {
        return new GridFriendsFragment();
    }
}
