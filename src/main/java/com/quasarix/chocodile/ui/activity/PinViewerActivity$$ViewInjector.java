package com.quasarix.chocodile.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quasarix.chocodile.ui.view.CounterCircleView;
import com.quasarix.chocodile.ui.view.MapContainerView;
import com.quasarix.chocodile.ui.view.MessageView;
import com.quasarix.taptalk.R;

/**
 * ButterKnife binder that finds each view of PinViewerActivity by id and wires the three click
 * handlers.
 */
public class PinViewerActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PinViewerActivity target, Object source) {
    View view;
    // The description string is used in the error when a required view id is missing from the
    // layout.
    target.avatarContainer = finder.findRequiredView(source, R.id.pin_viewer_avatar_container, "field 'avatarContainer'");
    target.userImageView = (ImageView) finder.findRequiredView(source, R.id.avatar_image, "field 'userImageView'");
    target.userNameView = (TextView) finder.findRequiredView(source, R.id.avatar_name, "field 'userNameView'");
    target.detailsContainer = finder.findRequiredView(source, R.id.pin_viewer_details_container, "field 'detailsContainer'");
    target.addressView = (TextView) finder.findRequiredView(source, R.id.pin_viewer_address, "field 'addressView'");
    target.timeView = (TextView) finder.findRequiredView(source, R.id.pin_viewer_time, "field 'timeView'");
    target.touchInterceptorView = finder.findRequiredView(source, R.id.pin_viewer_touch_interceptor, "field 'touchInterceptorView'");
    target.gradientView = finder.findRequiredView(source, R.id.pin_viewer_gradient, "field 'gradientView'");
    // The counter is both a field and the tap target that moves to the next pin.
    view = finder.findRequiredView(source, R.id.pin_viewer_counter_view, "field 'counterView' and method 'nextImage'");
    target.counterView = (CounterCircleView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.nextImage();
        }
      });
    target.suggestionBox = finder.findRequiredView(source, R.id.pin_viewer_suggest_box, "field 'suggestionBox'");
    target.suggestTitle = (TextView) finder.findRequiredView(source, R.id.pin_viewer_suggest_title, "field 'suggestTitle'");
    target.suggestSubtitle = (TextView) finder.findRequiredView(source, R.id.pin_viewer_suggest_subtitle, "field 'suggestSubtitle'");
    view = finder.findRequiredView(source, R.id.pin_viewer_left_btn, "field 'leftBtn' and method 'cancelSuggestion'");
    target.leftBtn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.cancelSuggestion();
        }
      });
    view = finder.findRequiredView(source, R.id.pin_viewer_right_btn, "field 'rightBtn' and method 'acceptSuggestion'");
    target.rightBtn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.acceptSuggestion();
        }
      });
    target.mapContainerView = (MapContainerView) finder.findRequiredView(source, R.id.pin_viewer_map_container, "field 'mapContainerView'");
    target.messageView = (MessageView) finder.findRequiredView(source, R.id.pin_viewer_message_view, "field 'messageView'");
    target.bottomViews = finder.findRequiredView(source, R.id.pin_viewer_bottom_buttons, "field 'bottomViews'");
  }

  /**
   * Clears the view references so the activity no longer holds the old view tree; click listeners
   * already set on the views are left in place.
   */
  public static void reset(PinViewerActivity target) {
    target.avatarContainer = null;
    target.userImageView = null;
    target.userNameView = null;
    target.detailsContainer = null;
    target.addressView = null;
    target.timeView = null;
    target.touchInterceptorView = null;
    target.gradientView = null;
    target.counterView = null;
    target.suggestionBox = null;
    target.suggestTitle = null;
    target.suggestSubtitle = null;
    target.leftBtn = null;
    target.rightBtn = null;
    target.mapContainerView = null;
    target.messageView = null;
    target.bottomViews = null;
  }
}
