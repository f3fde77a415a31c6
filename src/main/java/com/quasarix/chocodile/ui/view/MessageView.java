package com.quasarix.chocodile.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quasarix.taptalk.R;

import java.io.File;

/**
 * Square view of one pin: its image or its video, with the text overlay image on top and a note
 * when the pin has no location.
 */
public class MessageView extends FrameLayout {
    private ImageView imageView;
    private VideoPlayerView videoPlayerView;
    private ImageView overlayView;
    private TextView locationUnavailableView;

    public MessageView(Context context) {
        super(context);
        init();
    }

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MessageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Its context is the activity, so it injects itself from there.
        videoPlayerView = new VideoPlayerView(getContext());
        addView(videoPlayerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        overlayView = new ImageView(getContext());
        overlayView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(overlayView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        locationUnavailableView = new TextView(getContext());
        locationUnavailableView.setText(R.string.message_location_unavailable);
        locationUnavailableView.setTextColor(Color.WHITE);
        locationUnavailableView.setBackgroundColor(0x88000000);
        addView(locationUnavailableView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        reset();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows the width, like the video player inside
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void showImageUrl(String url) {
        imageView.setVisibility(VISIBLE);
        Glide.with(getContext()).load(url).into(imageView);
    }

    public void showImage(File file) {
        imageView.setVisibility(VISIBLE);
        Glide.with(getContext()).load(file).into(imageView);
    }

    public void playVideo(File file) {
        videoPlayerView.setVisibility(VISIBLE);
        videoPlayerView.prepareVideo(Uri.fromFile(file));
    }

    public void showOverlay(File file) {
        overlayView.setVisibility(VISIBLE);
        Glide.with(getContext()).load(file).into(overlayView);
    }

    public void setLocationAvailable() {
        locationUnavailableView.setVisibility(GONE);
    }

    public void setLocationUnavailable() {
        locationUnavailableView.setVisibility(VISIBLE);
    }

    public void pause() {
        videoPlayerView.pauseVideo();
    }

    public void release() {
        videoPlayerView.stopVideo();
        videoPlayerView.abandonAudioFocus();
    }

    /**
     * Clears the last pin before the next one is shown.
     */
    public void reset() {
        videoPlayerView.stopVideo();
        Glide.clear(imageView);
        Glide.clear(overlayView);
        imageView.setVisibility(GONE);
        videoPlayerView.setVisibility(GONE);
        overlayView.setVisibility(GONE);
        locationUnavailableView.setVisibility(GONE);
    }

    /**
     * The video's length in milliseconds, or -1 while no video is prepared.
     */
    public int getDuration() {
        return videoPlayerView.getDuration();
    }
}
