/*
 * Custom ViewGroup that hosts one TextureView for camera preview and positions it to fill or fit
 * the view according to the preview's proportions. Surface texture callbacks move the state
 * between NONE and READY and notify the registered listener on each real change. The layout is
 * recomputed when the bounds change and also immediately when the preview size or fill mode is
 * set. Callers read getSurfaceTexture once the state is READY.
 */
package com.quasarix.fastcamera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.ViewGroup;

@SuppressWarnings("deprecation")
public class CameraView2 extends ViewGroup implements TextureView.SurfaceTextureListener {
    /**
     * Public, but setState only notifies the listener for changes it makes itself.
     */
    public CameraViewState state = CameraViewState.NONE;
    private TextureView textureView;
    private CameraHelper.CameraSize previewSize;
    private CameraViewListener listener;
    private LogListener logListener;
    public FillMode fillMode = FillMode.ASPECT_FILL;

    public enum CameraViewState {NONE, READY}

    public enum FillMode { ASPECT_FILL, ASPECT_FIT }

    public interface CameraViewListener {
        void onCameraViewStateChanged(CameraViewState previous, CameraViewState current);
    }

    public CameraView2(Context context) {
        super(context);
        init(context);
    }

    public CameraView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CameraView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * All constructors route here, so the texture view and its callbacks exist before any layout
     * pass.
     */
    private void init(Context context) {
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = widthMeasureSpec;
        super.onMeasure(widthMeasureSpec, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout is only redone when the bounds actually moved; size and mode setters trigger it
        // directly.
        if (changed) {
            layoutPreview();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        log(LogListener.LogLevel.DEBUG, "Size changed: " + w + "x" + h + " previous size: " + oldw + "x" + oldh);
        layoutPreview();
    }

    private void layoutPreview() {
        // Until a preview size is known, the texture simply covers the whole view.
        if (previewSize == null) {
            textureView.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
            return;
        }
        int width = getWidth();
        int height = getHeight();
        log(LogListener.LogLevel.DEBUG, "Laying out view with size: " + width + "x" + height + " and previewSize: " + previewSize.width + "x" + previewSize.height + " fillmode: " + fillMode.name());
        int left = 0;
        int top = 0;
        int right;
        int bottom;
        int newHeight;
        int newWidth;
        // The preview's height:width is compared with the view's width:height, so the preview is
        // treated with its axes swapped.
        double ratioWidth = (double) previewSize.height / (double) previewSize.width;
        double ratioHeight = (double) width / height;
        // ASPECT_FILL example: preview 640x480 (0.75) in a 1080x1920 view (0.5625) takes the else
        // branch, height 1920 and width 1440, spanning -180 to 1260 so the excess overhangs both
        // sides.
        if (fillMode == FillMode.ASPECT_FILL) {
            if (ratioWidth < ratioHeight) {
                right = getMeasuredWidth();
                newHeight = (int) (right / ratioWidth);
                // Centres the scaled content by splitting the overflow or the gap evenly between
                // both edges.
                top = getMeasuredHeight() / 2 - newHeight / 2;
                bottom = getMeasuredHeight() / 2 + newHeight / 2;
            } else {
                bottom = getMeasuredHeight();
                newWidth = (int) (bottom * ratioWidth);
                left = getMeasuredWidth() / 2 - newWidth / 2;
                right = getMeasuredWidth() / 2 + newWidth / 2;
            }
        } else {
            if (ratioWidth > ratioHeight) {
                right = getMeasuredWidth();
                newHeight = (int) (right / ratioWidth);
                top = getMeasuredHeight() / 2 - newHeight / 2;
                bottom = getMeasuredHeight() / 2 + newHeight / 2;
            } else {
                bottom = getMeasuredHeight();
                newWidth = (int) (bottom * ratioWidth);
                left = getMeasuredWidth() / 2 - newWidth / 2;
                right = getMeasuredWidth() / 2 + newWidth / 2;
            }
        }
        textureView.layout(left, top, right, bottom);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        log(LogListener.LogLevel.DEBUG, "Surface Texture Available");
        setState(CameraViewState.READY);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
        log(LogListener.LogLevel.DEBUG, "Surface Texture Size Changed");
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        log(LogListener.LogLevel.DEBUG, "Surface Texture Destroyed");
        // Returning true lets the TextureView release the SurfaceTexture itself.
        setState(CameraViewState.NONE);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    public SurfaceTexture getSurfaceTexture() {
        return textureView.getSurfaceTexture();
    }

    private void setState(CameraViewState state) {
        // Repeated callbacks with the same state produce no log and no notification; previous is
        // captured before the field is overwritten.
        if (this.state != state) {
            log(LogListener.LogLevel.DEBUG, "Camera view state: " + state.name() + " previous: " + this.state);
            CameraViewState previous = this.state;
            this.state = state;
            if (listener != null) {
                this.listener.onCameraViewStateChanged(previous, this.state);
            }
        }
    }

    public void setPreviewSize(CameraHelper.CameraSize previewSize) {
        this.previewSize = previewSize;
        layoutPreview();
    }

    public void setCameraViewListener(CameraViewListener listener) {
        this.listener = listener;
    }

    public void setLogListener(LogListener logListener) {
        this.logListener = logListener;
    }

    private void log(LogListener.LogLevel level, String message) {
        if (logListener != null) {
            logListener.log(level, message, null);
        }
    }

    public void setFillMode(FillMode filleMode) {
        this.fillMode = filleMode;
        layoutPreview();
    }

}
