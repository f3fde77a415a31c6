/*
 * Binds the avatar image and name views of ConfirmFriendFragment from an inflated layout and
 * clears them again; inject expects both ids in the source, and reset drops the references once
 * the view is gone.
 */
package com.quasarix.chocodile.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quasarix.taptalk.R;

public class ConfirmFriendFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ConfirmFriendFragment target, Object source) {
        target.imageView = (ImageView) finder.findRequiredView(source, R.id.avatar_image, "field 'imageView'");
        target.nameView = (TextView) finder.findRequiredView(source, R.id.avatar_name, "field 'nameView'");
    }

    public static void reset(ConfirmFriendFragment target) {
        target.imageView = null;
        target.nameView = null;
    }
}
