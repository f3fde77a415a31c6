/*
 * Binds the row views of a MatchedFriendsAdapter.ViewHolder: inject looks up each view by id in
 * source through the finder and casts it into the matching field, and reset sets those fields back
 * to null. Each lookup is required, so a layout missing any of the five ids fails at inject rather
 * than leaving a field null. The description strings name the field in that failure message.
 */
package com.quasarix.chocodile.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quasarix.chocodile.ui.view.AddButtonView;
import com.quasarix.taptalk.R;

public class MatchedFriendsAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MatchedFriendsAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.avatar_image, "field 'avatar'");
        target.avatar = (ImageView) view;
        view = finder.findRequiredView(source, R.id.friend_display_name, "field 'displayName'");
        target.displayName = (TextView) view;
        view = finder.findRequiredView(source, R.id.friend_username, "field 'username'");
        target.username = (TextView) view;
        view = finder.findRequiredView(source, R.id.friend_blocked_label, "field 'blockedLabelView'");
        target.blockedLabelView = (TextView) view;
        view = finder.findRequiredView(source, R.id.friend_checkbox_add, "field 'addButtonView'");
        target.addButtonView = (AddButtonView) view;
    }

    public static void reset(MatchedFriendsAdapter.ViewHolder target) {
        target.avatar = null;
        target.displayName = null;
        target.username = null;
        target.blockedLabelView = null;
        target.addButtonView = null;
    }
}
