/*
 * Injects each subclass's @Inject fields through the host InjectorActivity once the activity
 * exists. The host must be an InjectorActivity, or the cast throws.
 */
package com.quasarix.chocodile.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;

import com.quasarix.chocodile.ui.activity.InjectorActivity;

public class BaseFragment extends Fragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((InjectorActivity)getActivity()).inject(this);
    }
}
