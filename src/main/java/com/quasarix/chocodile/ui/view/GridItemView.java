/*
 * Overlay state operations a grid cell exposes; FriendGridItemView implements all five.
 */
package com.quasarix.chocodile.ui.view;

public interface GridItemView {
  void highlight();

  void hideOverlay();

  void showRecording();

  void startProcessAnimation();

  void startResultAnimation();
}
