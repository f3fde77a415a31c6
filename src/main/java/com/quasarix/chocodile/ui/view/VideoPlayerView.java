/*
 * A square video player. It lays out a VideoView scaled for aspect fill or aspect fit, a thin
 * progress bar along the bottom animated over the video's length, and a play button overlay shown
 * while paused. prepareVideo sets the URI; once the player reports prepared, it stores the video
 * size, requests a layout and starts playback if the state is still UNKNOWN. Playback loops,
 * restarting the progress animation on each completion. playerState guards the transitions: in
 * STOPPED, play, pause, resume and stop return early, and only prepareVideo resets the state to
 * UNKNOWN. Outside edit mode the context must be an InjectorActivity, which supplies the
 * AudioManager used for audio focus.
 */
package com.quasarix.chocodile.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.quasarix.chocodile.ui.activity.InjectorActivity;
import com.quasarix.taptalk.R;

import javax.inject.Inject;

import org.apache.log4j.Logger;

public class VideoPlayerView extends ViewGroup implements View.OnClickListener {
    @Inject AudioManager audioManager;
    private Logger              logger      = Logger.getLogger("VideoPlayerView");
    private FillMode            fillMode    = FillMode.ASPECT_FILL;
    private VideoView           videoView;
    private ProgressBar         progressBar;
    private ObjectAnimator      progressAnimator;
    /**
     * Both stay 0 until the player reports its size; onLayout treats a value of 0 or less as
     * unknown and stretches the video over the whole view.
     */
    private int                 videoWidth  = 0;
    private int                 videoHeight = 0;
    /**
     * Non-null only while paused: pauseVideo creates it and removePlayButton drops it.
     */
    private ImageButton         playButton;
    private PlayerState         playerState = PlayerState.UNKNOWN;

    public enum PlayerState {
        UNKNOWN, PLAYING, PAUSED, STOPPED
    }

    public enum FillMode {ASPECT_FILL, ASPECT_FIT}

    public VideoPlayerView(Context context) {
        super(context);
        init();
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            ((InjectorActivity) getContext()).inject(this);
        }

        // Create video view
        videoView = new VideoView(getContext());
        // With no media controller, no standard playback controls appear over the video.
        videoView.setMediaController(null);
        addView(videoView);

        // Create progress bar and small animation, a line to the bottom of the view
        progressBar = new ProgressBar(getContext(), null,
                android.R.attr.progressBarStyleHorizontal);
        // Semi-transparent black (alpha 0x77) for the unfilled track.
        progressBar.setBackgroundColor(0x77000000);
        // 500 steps: the animator below runs from 0 to 500 over the video's duration, so each step
        // is duration / 500 ms.
        progressBar.setMax(500);
        // Eight values give the x and y radius for each of the four corners, 5 px each.
        float[] cornerRadii = {5, 5, 5, 5, 5, 5, 5, 5};
        ShapeDrawable sd = new ShapeDrawable(new RoundRectShape(cornerRadii, null, null));
        sd.getPaint().setColor(getResources().getColor(R.color.attention));
        // The clip reveals the rounded bar from the left in proportion to its level, which
        // ProgressBar sets from its progress.
        ClipDrawable cd = new ClipDrawable(sd, Gravity.LEFT, ClipDrawable.HORIZONTAL);

        progressBar.setProgressDrawable(cd);

        addView(progressBar);

        // Animates the "progress" property through setProgress; the duration is set in playVideo
        // once the video length is known.
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, 500);
        // A linear interpolator keeps the bar's fill proportional to elapsed playback time.
        progressAnimator.setInterpolator(new LinearInterpolator());
    }

    /**
     * The height spec is ignored. ViewGroup's default measuring does not measure the children;
     * onLayout gives them explicit bounds instead.
     */
    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows the width, the view is square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }


    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // The bar's top edge is 6 px above the view's height, so it sits as a strip along the
        // bottom.
        progressBar.layout(0, b - t - 6, getWidth(), b);
        if (playButton != null) {
            // First laid out over the whole view; once the video size is known it is laid out
            // again over the video bounds below.
            playButton.layout(0, 0, r - l, b - t);
        }

        // Until onPrepared stores a size, or when the player reports 0 for a stream without video,
        // the video view fills the whole view.
        if (videoHeight <= 0 || videoWidth <= 0) {
            videoView.layout(0, 0, r - l, b - t);
            return;
        }

        int width = getWidth();
        int height = getHeight();
        // Example: a 1280x720 video in a 600x600 view gives videoRatio 1.777 and displayRatio 1.0.
        double videoRatio = (double) videoWidth / videoHeight;
        double displayRatio = (double) width / height;

        // Step 1: caclulate layout size

        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;

        if (fillMode == FillMode.ASPECT_FILL) {
            logger.info("Laying out video with aspect fill");

            // Aspect fill mode, viewport is filled with content. Either top, bottom, left or
            // right border is cropped out.
            if (videoRatio < displayRatio) {
                left = 0;
                right = getWidth();
                top = getHeight() / 2 - (int) (getWidth() / videoRatio) / 2;
                bottom = getHeight() / 2 + (int) (getWidth() / videoRatio) / 2;
            }
            else {
                top = 0;
                bottom = getHeight();
                left = getWidth() / 2 - (int) (getHeight() * videoRatio) / 2;
                right = getWidth() / 2 + (int) (getHeight() * videoRatio) / 2;
            }
        }
        else {
            logger.info("Laying out video with aspect fit");

            // Aspect fit mode, the whole content is visible. Either top and bottom or left
            // and right of the viewport stay empty.
            if (videoRatio > displayRatio) {
                left = 0;
                right = getWidth();
                top = getHeight() / 2 - (int) (getWidth() / videoRatio) / 2;
                bottom = getHeight() / 2 + (int) (getWidth() / videoRatio) / 2;
            }
            else {
                top = 0;
                bottom = getHeight();
                left = getWidth() / 2 - (int) (getHeight() * videoRatio) / 2;
                right = getWidth() / 2 + (int) (getHeight() * videoRatio) / 2;
            }
        }

        // Step 2: Layout the video view

        videoView.layout(left, top, right, bottom);
        logger.info("Laying out videoView with params l: " + left + " t: " + top + " r: " +
                right + " b: " + bottom + " (" + videoRatio + " < " + displayRatio + ")");

        if (playButton != null) {
            // The play button covers only the video area, not the bars left empty in aspect fit.
            playButton.layout(left, top, right, bottom);
        }
    }

    public void prepareVideo(Uri path) {
        removePlayButton();

        if (videoView == null) {
            return;
        }

        // path must not be null; getPath is called on it here.
        logger.info("Prepare video with path: " + path.getPath());

        // Resetting to UNKNOWN lets the prepared listener start playback, and it is also the way
        // out of STOPPED.
        playerState = PlayerState.UNKNOWN;
        videoView.setVideoURI(path);

        // When video is ready we start it to trigger playback
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                logger.info("Video prepared");

                // The size is stored before requestLayout so the next onLayout uses the real
                // aspect ratio.
                videoHeight = mp.getVideoHeight();
                videoWidth = mp.getVideoWidth();
                requestLayout();

                // Only an UNKNOWN state starts playback, so a pause or stop issued before
                // preparation finishes is kept.
                if (playerState == PlayerState.UNKNOWN) {
                    playVideo();
                }
            }
        });

        // setOnInfoListener exists on VideoView only from API 17, so older devices get no info
        // logging.
        if (Build.VERSION.SDK_INT >= 17) {
            videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    String message = "UNSPECIFIED: " + what;

                    switch (what) {
                        case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                            message = "MEDIA_INFO_BAD_INTERLEAVING";
                            break;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            message = "MEDIA_INFO_BUFFERING_END";
                            break;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                            message = "MEDIA_INFO_BUFFERING_START";
                            break;
                        case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                            message = "MEDIA_INFO_METADATA_UPDATE";
                            break;
                        case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                            message = "MEDIA_INFO_NOT_SEEKABLE";
                            break;
                        case MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                            message = "MEDIA_INFO_SUBTITLE_TIMED_OUT";
                            break;
                        case MediaPlayer.MEDIA_INFO_UNKNOWN:
                            message = "MEDIA_INFO_UNKNOWN";
                            break;
                        case MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                            message = "MEDIA_INFO_UNSUPPORTED_SUBTITLE";
                            break;
                        case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                            message = "MEDIA_INFO_VIDEO_RENDERING_START";
                            break;
                        case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                            message = "MEDIA_INFO_VIDEO_TRACK_LAGGING";
                            break;
                    }

                    logger.info("Playback info: " + message + " extra: " + extra);
                    // Used only for logging, so it reports the info as not handled.
                    return false;
                }
            });
        }

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override public boolean onError(MediaPlayer mp, int what, int extra) {
                String message = "UNSPECIFIED: " + what;

                switch (what) {
                    case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                        message = "MEDIA_ERROR_SERVER_DIED";
                        break;
                    case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                        message = "MEDIA_ERROR_UNKNOWN";
                        break;
                }

                String extraMessage = "UNSPECIFIED";
                // The extra code is looked up separately, since it carries the lower-level cause
                // such as an I/O error or timeout.
                switch (extra) {
                    case MediaPlayer.MEDIA_ERROR_IO:
                        extraMessage = "MEDIA_ERROR_IO";
                        break;
                    case MediaPlayer.MEDIA_ERROR_MALFORMED:
                        extraMessage = "MEDIA_ERROR_MALFORMED";
                        break;
                    case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                        extraMessage = "MEDIA_ERROR_TIMED_OUT";
                        break;
                    case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                        extraMessage = "MEDIA_ERROR_UNSUPPORTED";
                        break;
                }

                logger.error("Playback error: " + message + " extra: " + extraMessage);
                // Returning false leaves the error unhandled, so VideoView's own error handling
                // still runs.
                return false;
            }
        });
    }

    public void requestAudioFocus() {
        logger.info("Requesting audio focus");
        // No focus listener is passed, so this view is not told when it loses focus.
        // abandonAudioFocus(null) releases the same request.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager
                .AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public void abandonAudioFocus() {
        logger.info("Abandoning audio focus");
        audioManager.abandonAudioFocus(null);
    }

    private void playVideo() {
        removePlayButton();

        // The play button is removed before this check, so a stopped player also loses its
        // overlay.
        if (playerState == PlayerState.STOPPED) {
            return;
        }

        logger.info("Play video");

        requestAudioFocus();

        // Play progress bar
        progressAnimator.setDuration(getDuration());

        videoView.start();
        progressAnimator.start();
        playerState = PlayerState.PLAYING;

        // Loop the video and restart the progress bar on completion
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override public void onCompletion(MediaPlayer mp) {
                // end() jumps the bar to 500 and stops the animation, so the following start()
                // runs it again from 0 in step with the rewound video.
                progressAnimator.end();
                videoView.seekTo(0);
                videoView.start();
                progressAnimator.start();
            }
        });
    }

    public void pauseVideo() {
        if (playerState == PlayerState.STOPPED) {
            return;
        }

        // When the VideoView reports it cannot pause, nothing changes: the state stays as it is
        // and no play button is shown.
        if (videoView != null && videoView.canPause()) {
            logger.info("Pause video");
            videoView.pause();
            progressAnimator.end();
            // Pausing rewinds both the bar and the video to the start, so a resume plays from the
            // beginning.
            progressBar.setProgress(0);
            videoView.seekTo(0);
            playerState = PlayerState.PAUSED;

            // Show play button again
            if (playButton == null) {
                playButton = new ImageButton(getContext());
                playButton.setOnClickListener(this);
                playButton.setBackgroundColor(0x88000000);
                playButton.setImageResource(R.drawable.play_button);
                addView(playButton);
            }
        }
    }

    public void resumeVideo() {
        removePlayButton();

        if (playerState == PlayerState.STOPPED) {
            return;
        }

        logger.info("Resume playing video");

        if (videoView != null) {

            // Reset player state; the prepared listener only starts playback from UNKNOWN
            playerState = PlayerState.UNKNOWN;
            requestAudioFocus();
            // VideoView.resume prepares the player again, and the prepared listener then restarts
            // playback through playVideo.
            videoView.resume();
        }
    }

    public void stopVideo() {
        removePlayButton();

        if (playerState == PlayerState.STOPPED) {
            return;
        }

        logger.info("Stop video");

        // cancel() leaves the bar where it stopped, so the progress is reset to 0 by hand.
        progressAnimator.cancel();
        progressBar.setProgress(0);
        // After stopPlayback only prepareVideo can start playback again, since every other entry
        // point returns early on STOPPED.
        videoView.stopPlayback();
        playerState = PlayerState.STOPPED;
    }

    private void removePlayButton() {
        if (playButton != null) {
            removeView(playButton);
        }

        // Set to null even if it was never added, so pauseVideo always builds a fresh button.
        playButton = null;
    }

    public int getDuration() {
        // Delegates to the VideoView, which gives -1 while no video is prepared.
        return videoView.getDuration();
    }

    /**
     * Registered only on the play button, so a tap on it resumes playback.
     */
    @Override public void onClick(View v) {
        resumeVideo();
    }

    public void setFillMode(FillMode mode) {
        fillMode = mode;
        // A new layout pass applies the new mode, because onLayout reads fillMode each time.
        requestLayout();
    }
}
