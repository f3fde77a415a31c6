/*
 * Shows one row per matched user with avatar, display name, username, a blocked label and an add
 * toggle. Toggle states live in checkedStates, keyed by list position, so they survive row
 * recycling; every change posts a FriendCheckedEvent, and callers read the states through
 * getCheckedStates or wipe them with clearChecked. Injection through the InjectorActivity must
 * come before preferences is read for the avatar size.
 */
package com.quasarix.chocodile.ui.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quasarix.chocodile.event.FriendCheckedEvent;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.ui.activity.InjectorActivity;
import com.quasarix.chocodile.ui.view.AddButtonView;
import com.quasarix.chocodile.util.UiUtils;
import com.quasarix.taptalk.R;

import de.greenrobot.event.EventBus;

import java.util.List;

import javax.inject.Inject;

public class MatchedFriendsAdapter extends ArrayAdapter<User> {
    private final Context context;
    @Inject EventBus eventBus;
    @Inject Preferences preferences;
    private LayoutInflater inflater;
    /**
     * Keyed by adapter position, not by user, so if the list changes the checks stay with
     * positions.
     */
    private SparseBooleanArray checkedStates;
    private final int avatarSize;

    public MatchedFriendsAdapter(Context context, List<User> users) {
        super(context, R.layout.lv_item_friend, users);
        ((InjectorActivity) context).inject(this);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.checkedStates = new SparseBooleanArray();

        // Computed once here; a later change to the stored screen size does not affect this
        // adapter.
        this.avatarSize = UiUtils.getThumbnailSize(preferences.getScreenSize());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_item_friend, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        User user = getItem(position);

        // Each avatar is loaded at one fixed square size, with both the source and resized images
        // cached on disk.
        Glide.with(context)
                .load(user.getPictureUrl())
                .override(avatarSize, avatarSize)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.avatar);
        holder.displayName.setText(user.displayName);
        holder.username.setText(user.username);
        holder.blockedLabelView.setVisibility(user.isBlocked ? View.VISIBLE : View.GONE);
        holder.addButtonView.setVisibility(View.VISIBLE);

        // A new listener is bound on every call so a recycled row writes to its current position,
        // not the one it was first shown for.
        holder.addButtonView.setOnCheckedChangeListener(new AddButtonView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                checkedStates.put(position, checked);
                eventBus.post(new FriendCheckedEvent());
            }
        });

        // Positions never toggled read as false.
        Boolean checkedState = checkedStates.get(position);
        holder.addButtonView.setChecked(checkedState != null && checkedState);

        // Tapping anywhere on the row flips the toggle, so the change also goes through the
        // listener above.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.addButtonView.toggle();
            }
        });

        return convertView;
    }

    public SparseBooleanArray getCheckedStates() {
        return checkedStates;
    }

    /**
     * Redrawing makes the visible rows read the emptied states and show unchecked.
     */
    public void clearChecked() {
        checkedStates.clear();
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        @InjectView(R.id.avatar_image) ImageView avatar;
        @InjectView(R.id.friend_display_name) TextView displayName;
        @InjectView(R.id.friend_username) TextView username;
        @InjectView(R.id.friend_blocked_label) TextView blockedLabelView;
        @InjectView(R.id.friend_checkbox_add) AddButtonView addButtonView;

        /**
         * ButterKnife fills the annotated fields from the row view.
         */
        private ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
