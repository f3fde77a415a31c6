/*
 * Fills one page of a friends grid with fixed-size cells. The first cell is a plus or arrow
 * button, then come friend cells, and empty filler cells pad the page to its full size. The users,
 * page size, column count, page index and cell dimensions all come from the PageHandler passed in.
 * Friend cells keep a ViewHolder that listens on the EventBus while attached and hides the cell's
 * overlay when a OnePinSentEvent names that friend. Cell backgrounds alternate between black and
 * gray by row and position.
 */
package com.quasarix.chocodile.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quasarix.chocodile.event.OnePinSentEvent;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.ui.activity.InjectorActivity;
import com.quasarix.chocodile.ui.view.EmptyGridItemView;
import com.quasarix.chocodile.ui.view.FriendGridItemView;
import com.quasarix.chocodile.ui.view.GridItemView;
import com.quasarix.chocodile.ui.view.PlusGridItemView;
import com.quasarix.chocodile.util.UiUtils;
import com.quasarix.taptalk.R;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import org.apache.log4j.Logger;

public class FriendsGridViewAdapter extends ArrayAdapter {

  /**
   * Each holder is registered on the event bus while its view is attached to a window and
   * unregistered when the view is detached.
   */
  public static class ViewHolder {

    @InjectView(R.id.avatar_image) public ImageView image;
    @InjectView(R.id.avatar_name) public TextView  name;

    /**
     * Set by getView on every bind; onEventMainThread compares its token with the pin receiver's.
     */
    public User user;


    @Inject public EventBus eventBus;
    public GridItemView gridItemView;

    /**
     * Injection goes through the view's context, which must be an InjectorActivity. The EventBus
     * is therefore set before the attach listener can use it.
     */
    public ViewHolder(FriendGridItemView view) {
      ((InjectorActivity) view.getContext()).inject(this);


      this.gridItemView = view;

      ButterKnife.inject(this, view);

      // Registering only while attached means cells that are off screen or discarded receive no
      // events, and unregistering lets the bus release the holder.
      view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
          eventBus.register(ViewHolder.this);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
          eventBus.unregister(ViewHolder.this);
        }
      });
    }

    /**
     * Runs on the main thread for each OnePinSentEvent; only the cell whose user token equals the
     * pin receiver's token hides its overlay.
     */
    public void onEventMainThread(OnePinSentEvent event) {
      if (event.pin.receiver.token.equals(user.token)) {
        gridItemView.hideOverlay();
      }
    }
  }
  @Inject Preferences preferences;

  private Logger logger = Logger.getLogger(FriendsGridViewAdapter.class.getSimpleName());
  @Inject Session session;
  private final int grayColor;
  private final int       blackColor;
  private final AbsListView                                listView;
  private final FriendsPagesAdapter.AdapterParams.PageHandler pageHandler;
  @Inject EventBus                                         eventBus;
  private final int            thumbnailSize;

  public FriendsGridViewAdapter(
      Context context,
      AbsListView listView,
      FriendsPagesAdapter.AdapterParams.PageHandler pageHandler
  ) {
    // The users list goes to ArrayAdapter, but getCount, getItem and getView are overridden, so
    // the page handler decides how many cells there are and what they show.
    super(context, R.layout.layout_friend_avatar, pageHandler.getUsers());
    ((InjectorActivity) context).inject(this);
    this.pageHandler = pageHandler;
    this.listView = listView;
    final Resources resources = context.getResources();
    grayColor = resources.getColor(R.color.friends_grid_item_gray);
    blackColor = resources.getColor(R.color.friends_grid_item_black);
    // preferences is only set by the inject call above, so this line must stay after it.
    thumbnailSize = UiUtils.getThumbnailSize(preferences.getScreenSize());
  }

  @Override
  public int getViewTypeCount() {
    // Three recycling pools, one for each value of getItemViewType, so a convertView is only
    // reused for a cell of its own kind.
    return 3;
  }

  /**
   * First item is a plus button on the first page and a down arrow button on the next pages
   */
  @Override
  public int getItemViewType(int position) {
    if (position == 0) {
      return 0;
    }

    // Example: with 9 cells per page, position 0 is type 0, positions where hasUser returns true
    // are type 1, and the remaining positions up to 8 are type 2.
    if (pageHandler.hasUser(position)) {
      return 1;
    }

    return 2;
  }

  @Override
  public int getCount() {
    // The grid always shows a full page: the cell count is getPerPage whether or not enough users
    // exist to fill it.
    return pageHandler.getPerPage();
  }

  @Override
  public Object getItem(int position) {
    return getUser(position);
  }

  public User getUser(int position) {
    switch (getItemViewType(position)) {
      case 0:
        // The button cell gets a blank User and filler cells get null, so callers of getItem must
        // handle both.
        return new User();
      case 1:
        return pageHandler.getUser(position);
      case 2:
        return null;
      default:
        return null;
    }
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final FriendsPagesAdapter.AdapterParams.ElementParams elementParams
        = pageHandler.getParams().elementParams;
    ViewHolder viewHolder;
    switch (getItemViewType(position)) {
      case 0:
        // A recycled view here came from the type-0 pool, so it is the PlusGridItemView that the
        // ImageView casts below rely on. Its size and scale type are reapplied on every bind.
        if (convertView == null) {
          convertView = new PlusGridItemView(getContext());
        }
        convertView.setLayoutParams(
            new AbsListView.LayoutParams(elementParams.width, elementParams.height));
        ((ImageView) convertView).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Page 0 shows the plus image and every later page shows the arrow.
        if (pageHandler.getPageIndex() == 0) {
          ImageView imageView = (ImageView) convertView;
          imageView.setImageResource(R.drawable.friends_grid_plus);
        } else {
          ImageView imageView = (ImageView) convertView;
          imageView.setImageResource(R.drawable.friends_grid_arrow);
        }
        break;
      case 1:
        if (convertView == null) {
          convertView = new FriendGridItemView(getContext());
          // Friend cells get their size only when they are created, while button and filler cells
          // are resized on every bind.
          convertView.setLayoutParams(
              new AbsListView.LayoutParams(elementParams.width, elementParams.height));
          viewHolder = new ViewHolder((FriendGridItemView) convertView);
          convertView.setTag(viewHolder);
        } else {
          viewHolder = (ViewHolder) convertView.getTag();
        }
        User user = getUser(position);
        viewHolder.user = user;
        // A load starts only for a user with a non-empty token; otherwise the image view is left
        // as it is.
        if (user.token != null && user.token.length() > 0) {
          Glide.with(getContext())
              .load(user.getPictureUrl())
              .centerCrop()
              .override(thumbnailSize, thumbnailSize)
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .placeholder(R.drawable.profile_placeholder)
              .into(viewHolder.image);
        }
        viewHolder.name.setText(user.displayName);
        applyStatusBackground(viewHolder, user);
        break;
      case 2:
        if (convertView == null) {
          convertView = new EmptyGridItemView(getContext());
        }
        convertView.setLayoutParams(
            new AbsListView.LayoutParams(elementParams.width, elementParams.height));
    }

    // Color parity is (position / columns + position) % 2. With 4 columns, positions 0 and 5 are
    // black and positions 1 and 4 are gray, which gives a checkerboard. With 3 columns, position 3
    // gives 1 + 3 = 4 and is black, the same as position 0 above it.
    convertView.setBackgroundColor(
        (position / pageHandler.getColumns() + position) % 2 == 0
        ? blackColor
        : grayColor);

    return convertView;
  }

  private void applyStatusBackground(FriendsGridViewAdapter.ViewHolder viewHolder, User user) {
    // HOT users get a colored strip behind the name. Every other status sets it back to
    // transparent, which also clears a color left on a recycled cell.
    if (user.status == User.UserStatus.HOT) {
      viewHolder.name.setBackgroundColor(
          getContext().getResources().getColor(R.color.user_bottom_line));
      return;
    }
    viewHolder.name
        .setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
  }
}
