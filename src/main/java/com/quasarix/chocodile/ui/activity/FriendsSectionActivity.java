package com.quasarix.chocodile.ui.activity;

import android.app.Fragment;
import android.os.Bundle;

import com.quasarix.chocodile.model.Pin;
import com.quasarix.chocodile.ui.fragment.AddFriendsFragment;

import java.util.ArrayList;

/**
 * Hosts one friends fragment, here the list for sending the main screen's media to friends. The
 * fragment sees each back press first; the results of the screens it starts reach it directly.
 */
public class FriendsSectionActivity extends BaseActivity {

    /**
     * Implemented by the hosted fragment; returns true when it consumed the back press.
     */
    public interface OnBackPressListener {
        boolean onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventBus.register(this);
        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, createFragment()).commit();
        }
    }

    /**
     * Without the extra the list is sent with no media.
     */
    protected Fragment createFragment() {
        ArrayList<Pin.MediumHolder> media = getIntent().getParcelableArrayListExtra("extras_media");
        return AddFriendsFragment.newInstance(media != null ? media : new ArrayList<Pin.MediumHolder>());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getFragmentManager().findFragmentById(android.R.id.content);
        if (fragment instanceof OnBackPressListener && ((OnBackPressListener) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
