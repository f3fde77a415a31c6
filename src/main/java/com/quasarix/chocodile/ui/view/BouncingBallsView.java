/*
 * Shows a row of small bouncing balls whose count is driven by pin events arriving on the
 * EventBus. A PinSendingEvent sets the count outright. Each dropping event adds one ball. A sent
 * event flies the newest ball off to the right and leaves a fading dust puff, while a failed event
 * removes it at once. Balls live in a bottom-aligned LinearLayout child. Dust views are direct
 * children placed at coordinates copied from the departing ball. Event delivery only happens
 * between attach and detach.
 */
package com.quasarix.chocodile.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.quasarix.chocodile.event.OnePinDroppingEvent;
import com.quasarix.chocodile.event.OnePinFailedEvent;
import com.quasarix.chocodile.event.OnePinSentEvent;
import com.quasarix.chocodile.event.PinSendingEvent;
import com.quasarix.chocodile.ui.activity.InjectorActivity;
import com.quasarix.chocodile.util.UiUtils;
import com.quasarix.taptalk.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import javax.inject.Inject;

import org.apache.log4j.Logger;

public class BouncingBallsView extends ViewGroup {

  private Logger logger = Logger.getLogger("BouncingBallsView");
  private final ArrayList<BallView> balls = new ArrayList<BallView>();
  private final ArrayList<DustView> dust = new ArrayList<DustView>();

  private LinearLayout container;

  /**
   * Bounce height in px (32dp), set in init and read by the static nested BallView.
   */
  private static int ballOffset;
  private int ballSize;

  @Inject
  EventBus eventBus;

  public BouncingBallsView(Context context) {
    super(context);
    init();
  }

  public BouncingBallsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public BouncingBallsView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  protected void init() {
    // Outside edit mode the context must be an InjectorActivity. In edit mode eventBus stays null,
    // so attach and detach check the same flag.
    if (!isInEditMode()) {
      ((InjectorActivity) getContext()).inject(this);
    }

    container = new LinearLayout(getContext());
    // Bottom gravity rests the balls on the lower edge, and their negative translationY lifts them
    // from there.
    container.setGravity(Gravity.BOTTOM);
    addView(container);

    ballOffset = UiUtils.dpToPx(getContext(), 32.0f);
    ballSize = UiUtils.dpToPx(getContext(), 16.0f);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    if (!isInEditMode()) {
      // Paired with unregister in onDetachedFromWindow, so events arrive only while the view is
      // attached.
      eventBus.register(this);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Only the container is measured. Dust views take their size straight from their size field in
    // onLayout.
    container.measure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // The container sits at (0,0), so a ball's coordinates inside it are also coordinates in this
    // view, which DustView's copied x and y rely on.
    container.layout(0, 0, getWidth(), getHeight());

    for (DustView d : dust) {
      d.layout(d.x, d.y, d.x + d.size, d.y + d.size);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    if (!isInEditMode()) {
      eventBus.unregister(this);
    }
  }

  public void addBall() {
    Log.i("BouncingBallsView", "Adding Ball");

    BallView ball = new BallView(getContext(), ballSize);
    balls.add(ball);
    container.addView(ball);
    // The bounce starts at once and repeats until the ball is removed.
    ball.bounce();
  }

  public void removeBall(boolean flyOut) {
    Log.i("BouncingBallsView", "Removing Ball");
    if (balls.size() > 0) {
      // Takes the most recently added ball. With no balls the call does nothing.
      BallView ball = balls.remove(balls.size() - 1);
      if (flyOut) {
        // The ball leaves the list now but stays a container child until its fly-out animation
        // ends or is cancelled, so setCount no longer counts it.
        ball.flyOut();
        // The fly-out has only been queued, so the dust copies the ball's current position, scale
        // and size.
        DustView v = new DustView(getContext(), ball);
        this.addView(v);
        v.fadeOut();
        // Added right after fadeOut. The animation's end callback comes on a later frame, so
        // removeSelf finds the view in the list.
        dust.add(v);
      } else {
        ball.removeFromParent();
      }
    }
  }

  public void setCount(int count) {
    int diff;
    // This counts the balls list, not the container's children; balls still flying out stay
    // children until their animation ends, so they are not counted as live balls.
    int origCount = balls.size();
    if (origCount < count) {
      diff = count - origCount;
      for (int i = 0; i < diff; i++) {
        addBall();
      }
    } else if (origCount > count) {
      diff = origCount - count;
      for (int i = 0; i < diff; i++) {
        logger.debug("setCount()");
        // Count changes drop balls instantly, with no fly-out or dust. For example, with 2 balls,
        // setCount(5) adds 3 and setCount(0) removes both.
        removeBall(false);
      }
    }
  }

  static class BallView extends View implements Animator.AnimatorListener {

    private boolean dropping;
    private int size;
    private ObjectAnimator bounceAnimator;

    BallView(Context context, int size) {
      super(context);
      this.size = size;
      this.setBackgroundResource(R.drawable.ball);

      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      params.setMargins(UiUtils.dpToPx(context, 10.0f), 0, 0, 0);
      this.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Ignores the parent's specs and is sized as a square of size px.
      setMeasuredDimension(size, size);
    }

    private void bounce() {
      LinearLayout container = (LinearLayout) getParent();

      // Starting 32dp up and ending 10px up, the ball is stretched tall (0.7 wide, 1.1 tall) high
      // up and squashed wide (1.1 wide, 0.7 tall) near the bottom.
      ObjectAnimator bounce = ObjectAnimator.ofPropertyValuesHolder(
          this,
          PropertyValuesHolder.ofFloat("translationY", -ballOffset, -10),
          PropertyValuesHolder.ofFloat("scaleX", 0.7f, 1.1f),
          PropertyValuesHolder.ofFloat("scaleY", 1.1f, 0.7f)
          );
      bounce.setInterpolator(new AccelerateInterpolator());
      bounce.setDuration(200);
      // REVERSE with INFINITE repeats gives a 400 ms down-and-up cycle that runs until
      // removeFromParent cancels it.
      bounce.setRepeatMode(ValueAnimator.REVERSE);
      bounce.setRepeatCount(ValueAnimator.INFINITE);
      bounceAnimator = bounce;
      bounce.start();
    }

    public void flyOut() {
      dropping = true;

      ViewPropertyAnimator a = animate();
      LinearLayout container = (LinearLayout) getParent();
      a.setDuration(300);
      // The target is the container's width past the current x, so the ball ends beyond the right
      // edge. ViewPropertyAnimator starts by itself, and this ball is its listener.
      a.x(container.getWidth() + getX());
      a.setListener(this);
    }

    public void removeFromParent() {
      if (bounceAnimator != null) {
        // Stops the endless bounce. No listener is set on it, so cancelling does not re-enter this
        // method.
        bounceAnimator.cancel();
      }
      ViewGroup parent = (ViewGroup) getParent();
      // A cancelled fly-out reports both cancel and end, so this can run twice. The null check
      // makes the second call do nothing.
      if(parent != null){
        parent.removeView(BallView.this);
      }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
      removeFromParent();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
      removeFromParent();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
  }

  /**
   * An inner class, so removeSelf can reach the enclosing view and its dust list.
   */
  class DustView extends View implements Animator.AnimatorListener {

    public int x;
    public int y;

    private int size;

    DustView(Context context, BallView ball) {
      super(context);
      this.size = ball.size;

      // Copying the scale makes the puff start in the ball's current squash.
      this.setScaleX(ball.getScaleX());
      this.setScaleY(ball.getScaleY());
      this.x = (int) ball.getX();
      this.y = (int) ball.getY();
      this.setBackgroundResource(R.drawable.dust_circle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      setMeasuredDimension(size, size);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      // don't override location
    }

    public void removeSelf() {
      BouncingBallsView.this.removeView(DustView.this);
      dust.remove(this);
    }

    public void fadeOut() {
      ViewPropertyAnimator a = animate();
      // Over 1200 ms the puff fades out while growing to twice its size. End or cancel removes it
      // from both the view and the dust list.
      a.setDuration(1200);
      a.setInterpolator(new DecelerateInterpolator());
      a.alpha(0.0f);
      a.scaleX(2);
      a.scaleY(2);
      a.setListener(this);
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
      removeSelf();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
      removeSelf();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
  }

  public void onEventMainThread(PinSendingEvent event) {
    logger.debug("onEventMainThread(PinSendingEvent event)");
    // Resets the row to the event's count, adding or dropping balls without animation.
    setCount(event.count);
  }

  public void onEventMainThread(OnePinDroppingEvent event) {
    logger.debug("onEventMainThread(OnePinDroppingEvent event)");
    // Adds one ball without touching the others.
    addBall();
  }

  /** A pin has been sent, so remove this ball */
  public void onEventMainThread(OnePinSentEvent event) {
    logger.debug("onEventMainThread(OnePinSentEvent event)");
    removeBall(true);
  }

  /** A pin has failed to send, so remove this ball */
  public void onEventMainThread(OnePinFailedEvent event) {
    logger.debug("onEventMainThread(OnePinFailedEvent event)");
    // No fly-out or dust: the ball vanishes at once.
    removeBall(false);
  }
}
