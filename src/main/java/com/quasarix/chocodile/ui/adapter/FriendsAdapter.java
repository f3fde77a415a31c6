/*
 * Lists friends stored as User rows in a cursor, showing each avatar, display name, username and a
 * blocked label. Cupboard maps the cursor's current row to a User both in bindView and in getUser,
 * and getItem uses getUser. The constructor injects Preferences through the hosting
 * InjectorActivity before it computes the square thumbnail size from the stored screen size, so
 * those two steps must stay in that order.
 */
package com.quasarix.chocodile.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.ui.activity.InjectorActivity;
import com.quasarix.chocodile.util.UiUtils;
import com.quasarix.taptalk.R;

import javax.inject.Inject;

import nl.qbusict.cupboard.CupboardFactory;

public class FriendsAdapter extends CursorAdapter {
  public static class ViewHolder {
    @InjectView(R.id.avatar_image) ImageView   avatar;
    @InjectView(R.id.friend_display_name) TextView    displayName;
    @InjectView(R.id.friend_username) TextView    username;
    @InjectView(R.id.friend_blocked_label) TextView    blockedLabelView;

    private ViewHolder(View view) {
      ButterKnife.inject(this, view);
    }
  }

  private       LayoutInflater inflater;
  private final int            thumbnailSize;
  @Inject Preferences preferences;


  public FriendsAdapter(Context context) {
    // Starts with no cursor and auto-requery off, so no rows appear until a cursor is supplied
    // later.
    super(context, null, false);
    ((InjectorActivity) context).inject(this);
    inflater = LayoutInflater.from(context);
    thumbnailSize = UiUtils.getThumbnailSize(preferences.getScreenSize());
  }

  @Override
  public Object getItem(int position) {
    return getUser(position);
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    View view = inflater.inflate(R.layout.lv_item_friend, parent, false);
    ViewHolder viewHolder = new ViewHolder(view);
    view.setTag(viewHolder);
    return view;
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor) {
    final ViewHolder holder = (ViewHolder) view.getTag();
    User user = CupboardFactory.cupboard().withCursor(cursor).get(User.class);
    // Fetches the picture, fits it into a thumbnailSize square, caches it on disk and cross-fades
    // it in.
    Glide.with(context)
         .load(user.getPictureUrl())
         .fitCenter()
         .override(thumbnailSize, thumbnailSize)
         .diskCacheStrategy(DiskCacheStrategy.ALL)
         .crossFade()
         .into(holder.avatar);
    holder.displayName.setText(user.displayName);
    holder.username.setText(user.username);
    // GONE rather than INVISIBLE, so a friend who is not blocked gets no empty label space.
    holder.blockedLabelView.setVisibility(user.isBlocked ? View.VISIBLE : View.GONE);
  }

  /**
   * Moves the shared cursor to position before Cupboard reads that row into a new User.
   */
  public User getUser(int position) {
    Cursor c = getCursor();
    c.moveToPosition(position);
    return CupboardFactory.cupboard().withCursor(c).get(User.class);
  }
}
