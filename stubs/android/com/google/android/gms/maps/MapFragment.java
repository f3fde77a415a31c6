/*
 * Stand-in for the Google Maps fragment: an empty view, since no map is drawn, and a map object
 * that keeps what the app sets on it.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /** Never null. */
    public GoogleMap getMap() {
        if (map == null) {
            map = new GoogleMap(getActivity());
        }
        return map;
    }

    @Override
    public void onDestroy() {
        if (map != null) {
            // Stops the my-location layer's updates.
            map.ˊ(false);
        }
        super.onDestroy();
    }
}
