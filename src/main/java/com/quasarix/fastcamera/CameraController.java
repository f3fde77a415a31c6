package com.quasarix.fastcamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Owns one Android camera and drives it through CameraState. Public calls must come from the UI
 * thread, and every state change happens there too. Slow camera work runs on one background
 * thread, one task at a time.
 */
public class CameraController implements Camera.PreviewCallback, CameraView2.CameraViewListener, VideoRecorder.VideoRecorderListener {
    private final ThreadHelper threadHelper;

    /**
     * Passes the log listener on to the view and recorder that exist now. A recorder created later
     * gets it in startRecordingVideo.
     */
    public void setLogListener(LogListener logListener) {
        this.logListener = logListener;

        if (cameraView != null) {
            cameraView.setLogListener(logListener);
        }

        if (videoRecorder != null) {
            videoRecorder.setLogListener(logListener);
        }

        threadHelper.setLogListener(logListener);
    }

    /**
     * Holds one start or stop request that arrived while the camera was busy. A later request
     * overwrites an earlier one. performNextAction runs it once the state settles.
     */
    enum NextAction {
        NONE, START, STOP;
    }

    /**
     * This state is useful when executing tasks in sequence that follow state logic.
     */
    public enum CameraState {
        /**
         * Camera is stopped.
         */
        NONE,
        /**
         * Preparing camera for use.
         */
        PREPARING,
        /**
         * Camera is ready to take pictures, record video and/or start/stop previews.
         */
        IDLE,
        /**
         * Switching from front to back cameras or vice-versa.
         */
        SWITCHING,
        /**
         * Camera not ready to record video, but it should be very soon.
         */
        PREPARING_VIDEO,
        /**
         * Camera is actually recording video.
         */
        RECORDING_VIDEO,
        /**
         * Camera no longer records video, but it is finishing the video recording process.
         */
        FINISHING_VIDEO,
        /**
         * The camera is capturing an image. When it is over, the state will be updated to IDLE.
         */
        CAPTURING_IMAGE,
        /**
         * Camera failed while starting.
         */
        FAILED,
        /**
         * Releasing camera resources.
         */
        STOPPING,
        /**
         * Resetting preview after video recording.
         */
        RESETTING,

    }

    public interface CameraControllerListener {

        /**
         * Notify users that a picture has been captured.
         * This callback is made on Android's main UI thread.
         * If the picture has not been captured successfully, then image value may be null.
         *
         * @param tag
         * @param image
         */
        void onImageCaptured(Object tag, Bitmap image);

        /**
         * Notify users that a video has been recorded.
         * If recording was unsuccessful or cancelled, the video file is null.
         * This callback is made on Android's main UI thread.
         *
         * @param tag
         * @param video
         */
        void onVideoRecorded(Object tag, File video);

        /**
         * Notify users if CameraController state changed.
         *
         * @param newState
         * @param oldState
         */
        void onCameraStateChanged(CameraState newState, CameraState oldState);
    }

    private final Context context;
    private Camera camera;
    private int cameraId;
    /**
     * This executor has a single thread. Opening, releasing, recording start and stop, and frame
     * processing therefore run in the order they were queued, never at the same time.
     */
    private final ExecutorService executor;
    private CameraView2 cameraView;
    private byte[] previewBuffer;
    private CameraHelper.CameraSize previewSize;
    /**
     * Built without a Looper argument, so it binds to the thread that constructs the controller.
     * runOnMainThread depends on that thread being the UI thread.
     */
    private final Handler handler = new Handler();
    private VideoRecorder videoRecorder;
    private CameraState cameraState;
    public CameraControllerListener cameraListener;
    private Object captureTag;
    private CameraController.NextAction nextAction;
    private Runnable captureTimeout;
    private long recordingStartTime;
    public LogListener logListener;

    public CameraController(Context context) {
        this.context = context;
        cameraState = CameraState.NONE;
        // Uncaught exceptions on the worker thread are only logged. A failed task does not crash
        // the app, but the executor replaces the dead thread with a new one.
        executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                logMessage(LogListener.LogLevel.DEBUG, "newThread()");

                Thread thread = new Thread(r);
                thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread thread, Throwable ex) {
                        logException(LogListener.LogLevel.ERROR, ex);
                    }
                });

                return thread;
            }
        });
        threadHelper = new ThreadHelper(context);
    }


    /**
     * Opens the camera and configures it to match the preview size and the camera view.
     * When the camera view is not ready yet or the camera is busy, the start is
     * postponed until the next state change.
     */
    public void start() {
        threadHelper.assertOnUiThread("startCamera");
        logMessage(LogListener.LogLevel.INFO, "Starting camera");

        // A missing or unready view means there is no SurfaceTexture for the preview yet. The
        // start is queued, and setCameraView or the view's state callback runs it later.
        if (cameraView == null || cameraView.state == CameraView2.CameraViewState.NONE) {
            if (cameraView == null) {
                logMessage(LogListener.LogLevel.WARNING, "Camera view is null");
            } else {
                logMessage(LogListener.LogLevel.DEBUG, "Waiting for camera view to be ready");
            }

            nextAction = NextAction.START;
            return;
        }

        // Only NONE and FAILED actually open the camera. Busy states queue the start so it runs
        // when setCameraState reaches a settled state.
        switch (cameraState) {
            case NONE:
            case FAILED:
                setCameraState(CameraState.PREPARING);
                openDefaultCamera();
                break;
            case IDLE:
                // Camera is already started.
                logMessage(LogListener.LogLevel.DEBUG, "Camera is already started");
                break;
            case PREPARING_VIDEO:
            case RECORDING_VIDEO:
            case FINISHING_VIDEO:
            case CAPTURING_IMAGE:
            case PREPARING:
            case STOPPING:
            case RESETTING:
            case SWITCHING:
                logMessage(LogListener.LogLevel.DEBUG, "Waiting for camera to finish: " + cameraState.name());
                nextAction = NextAction.START;
                break;
        }
    }

    /**
     * Release camera resources.
     * <p/>
     * When the camera is busy, the stop is postponed until the next state change.
     */
    public void stop() {
        threadHelper.assertOnUiThread("stopCamera");
        logMessage(LogListener.LogLevel.INFO, "Stopping camera");

        switch (cameraState) {
            case NONE:
                // Do nothing because the camera is already stopped.
                logMessage(LogListener.LogLevel.DEBUG, "Camera is already stopped");
                break;
            // FAILED is released as well, because a failed configure may still have left the
            // camera open. STOPPING holds off other requests until the background release has
            // finished.
            case FAILED:
            case IDLE:
                // Release camera in the background, then set state to NONE
                setCameraState(CameraState.STOPPING);
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        releaseCamera();
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                setCameraState(CameraState.NONE);
                            }
                        });
                    }
                });
                break;
            // Cancels the recording and releases the camera on the UI thread, without using the
            // executor. nextAction is set to STOP first, so onRecordingFinished skips the
            // reconnect and reset. Entering NONE then runs that STOP once, which is a no-op in
            // NONE.
            case RECORDING_VIDEO:
                if (videoRecorder != null) {
                    logMessage(LogListener.LogLevel.DEBUG, "Stopping camera on main thread while video recording in progress");

                    // Cancel the video recording and release the camera right away.
                    nextAction = NextAction.STOP;
                    setCameraState(CameraState.FINISHING_VIDEO);
                    videoRecorder.stopRecording(true);

                    releaseCamera();
                    setCameraState(CameraState.NONE);
                }
                break;
            case PREPARING_VIDEO:
            case CAPTURING_IMAGE:
            case PREPARING:
            case FINISHING_VIDEO:
            case STOPPING:
            case RESETTING:
            case SWITCHING:
                logMessage(LogListener.LogLevel.DEBUG, "Waiting for camera to finish " + cameraState.name());
                nextAction = NextAction.STOP;
                break;
        }
    }

    /**
     * From NONE or FAILED this just starts the camera. From IDLE it cycles to the next camera ID.
     * In every other state the request is dropped rather than queued.
     */
    public void switchCamera() {
        threadHelper.assertOnUiThread("switchCamera");
        logMessage(LogListener.LogLevel.INFO, "Switching camera");

        switch (cameraState) {
            case NONE:
            case FAILED:
                start();
                break;
            case IDLE:
                int cameraCount = Camera.getNumberOfCameras();
                if (cameraCount < 2) {
                    logMessage(LogListener.LogLevel.DEBUG, "Dropping switch: the device has only " + cameraCount + " camera(s).");
                    return;
                }

                setCameraState(CameraState.SWITCHING);

                // Cycles through camera IDs. With two cameras, ID 1 becomes (1 + 1) % 2 = 0.
                int newCameraId = (cameraId + 1) % cameraCount;
                configureCamera(Integer.valueOf(newCameraId));
                break;
            case PREPARING_VIDEO:
            case CAPTURING_IMAGE:
            case RECORDING_VIDEO:
            case FINISHING_VIDEO:
            case PREPARING:
            case STOPPING:
            case RESETTING:
            case SWITCHING:
                logMessage(LogListener.LogLevel.DEBUG, "Camera switching is not supported when cameraState is " + cameraState.name());
                break;
        }
    }

    /**
     * Captures an image and notifies the creator of this object about the result.
     */
    public boolean captureImage(Object tag) {
        threadHelper.assertOnUiThread("captureImage");
        logMessage(LogListener.LogLevel.INFO, "Capturing image");

        if (cameraState != CameraState.IDLE) {
            logMessage(LogListener.LogLevel.DEBUG, "Capturing image is not supported when cameraState is " + cameraState.name());
            return false;
        }

        // The tag is used again in onPreviewFrame.
        this.captureTag = tag;
        setCameraState(CameraState.CAPTURING_IMAGE);

        // With setPreviewCallbackWithBuffer, a frame is delivered only when a buffer has been
        // queued. Adding this single buffer asks for exactly one frame in onPreviewFrame.
        if (camera != null && previewBuffer != null) {
            camera.addCallbackBuffer(previewBuffer);
        } else {
            notifyPictureCaptured(null, tag);
        }

        // Give up on the capture if no preview frame arrives in time.
        captureTimeout = new ImageCaptureTimeout(tag);
        // The tag is used as the message token. ImageProcessingTask removes the timeout by this
        // token once it has a bitmap. If a result comes after the timeout, notifyPictureCaptured
        // drops it because the state is no longer CAPTURING_IMAGE.
        handler.postAtTime(captureTimeout, tag, SystemClock.uptimeMillis() + 2000);
        return true;
    }

    /**
     * Start recording video into the given file.
     * <p/>
     * The state enters PREPARING_VIDEO and, after a short delay, RECORDING_VIDEO.
     * If the state has changed to FINISHING_VIDEO before that, the delayed change is ignored.
     * <p/>
     * When recording finishes, the video file (or null if recording was cancelled or failed)
     * and its tag are passed to onVideoRecorded.
     *
     * @param videoFile
     * @param tag
     */
    public void startRecordingVideo(final File videoFile, Object tag) {
        threadHelper.assertOnUiThread("startRecordingVideo");
        logMessage(LogListener.LogLevel.INFO, "Start Recording video");

        if (cameraState != CameraState.IDLE) {
            logMessage(LogListener.LogLevel.DEBUG, "Recording video is not supported when cameraState is " + cameraState.name());
            return;
        }

        // The tag is used again in notifyVideoRecorded().
        this.captureTag = tag;
        setCameraState(CameraState.PREPARING_VIDEO);

        videoRecorder = new VideoRecorder();
        videoRecorder.setRecorderListener(this);
        videoRecorder.setLogListener(logListener);

        // Enter RECORDING_VIDEO after a while, unless the recording has already been stopped.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cameraState == CameraState.PREPARING_VIDEO) {
                    setCameraState(CameraState.RECORDING_VIDEO);
                }
            }
        }, 1000);

        // Recorded on the UI thread when the start is queued, not when the recorder actually
        // starts. The minimum-duration check in stopRecording measures from this moment.
        recordingStartTime = System.currentTimeMillis();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Reads the camera field when the task runs, so it uses whatever camera earlier
                // queued tasks opened.
                videoRecorder.startRecording(camera, cameraId, videoFile);
            }
        });
    }

    /**
     * A stop is accepted only while preparing or recording with a recorder present. A cancel acts
     * at once. A normal stop is held back until the recording is at least 1500 ms old.
     */
    public void stopRecording(final boolean cancel) {
        threadHelper.assertOnUiThread("stopRecordVideo");

        if (videoRecorder == null) {
            logMessage(LogListener.LogLevel.INFO, "Expecting videoRecorder to stop video recording while in state: " + cameraState.name());
            return;
        }

        if (cameraState != CameraState.RECORDING_VIDEO && cameraState != CameraState.PREPARING_VIDEO) {
            logMessage(LogListener.LogLevel.INFO, "Expecting camera to be recording instead of: " + cameraState.name());
            return;
        }

        if (cancel) {
            logMessage(LogListener.LogLevel.INFO, "Recording video cancelled");
        } else {
            logMessage(LogListener.LogLevel.INFO, "Recording video finishing");
        }

        long recordingTime = System.currentTimeMillis() - recordingStartTime;
        long minimumRecordingTime = 1500;
        // A stop after 400 ms, for example, is posted 1500 - 400 + 10 = 1110 ms later. The state
        // stays unchanged until then, so a second stop in that window is accepted too.
        if (recordingTime < minimumRecordingTime && !cancel) {
            // Delay finishing until the minimum recording time has passed.
            logMessage(LogListener.LogLevel.INFO, "Recording video finishing delayed for " + recordingTime + " ms");

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (cameraState != CameraState.RECORDING_VIDEO && cameraState != CameraState.PREPARING_VIDEO) {
                        return;
                    }
                    setCameraState(CameraState.FINISHING_VIDEO);
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            videoRecorder.stopRecording(cancel);
                        }
                    });
                }
            }, minimumRecordingTime - recordingTime + 10);
        } else {
            setCameraState(CameraState.FINISHING_VIDEO);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    videoRecorder.stopRecording(cancel);
                }
            });
        }
    }

    @Override
    public void onMaxDurationReached() {
        stopRecording(false);
    }

    @Override
    public void onRecordingFinished(final File videoFile) {
        if (videoFile != null) {
            logMessage(LogListener.LogLevel.INFO, "Recording video finished with file size: " + (videoFile.length() / 1024) + " kB path: " + videoFile.getPath());
        } else {
            logMessage(LogListener.LogLevel.INFO, "Recording video cancelled or failed");
        }

        videoRecorder = null;
        // STOP is pending when stop cancelled the recording. In that case the camera is being
        // released, so it is neither reconnected nor reset.
        final boolean stopPending = (nextAction == NextAction.STOP);

        if (!stopPending && camera != null) {
            try {
                logMessage(LogListener.LogLevel.DEBUG, "Reconnecting camera with ID: " + cameraId);
                // Reconnects the camera after recording; a failure here is only logged.
                camera.reconnect();
            } catch (Exception ex) {
                if (logListener != null) {
                    logListener.log(LogListener.LogLevel.ERROR, "", ex);
                }
            }
        }

        // On the stop path this already runs on the UI thread, so the listener is notified
        // directly. notifyVideoRecorded only acts in FINISHING_VIDEO.
        if (ThreadHelper.isMainThread(context) && stopPending) {
            notifyVideoRecorded(videoFile);
        } else {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    notifyVideoRecorded(videoFile);

                    if (!stopPending) {
                        // The reset decision is made after notifyVideoRecorded. That call has
                        // already moved the state from FINISHING_VIDEO to IDLE, which RESETTING
                        // then replaces.
                        boolean forceReset = CameraHelper.isMotorolaXt1052();
                        boolean needToResetCamera = true;

                        // No reset is needed if the preview size has not changed.
                        Camera.Parameters parameters = camera.getParameters();
                        // If the parameters or the stored size are missing, the size check is
                        // skipped and a reset happens.
                        if (parameters != null && previewSize != null) {
                            Camera.Size size = parameters.getPreviewSize();
                            if (size != null && size.width == previewSize.width && size.height == previewSize.height) {
                                needToResetCamera = false;
                                logMessage(LogListener.LogLevel.INFO, "No need to reset camera with preview size: " + size.width + "x" + size.height);
                            } else if (size != null) {
                                logMessage(LogListener.LogLevel.INFO, "Resetting camera because preview size changed: " + size.width + "x" + size.height + " should be: " + previewSize.width + "x" + previewSize.height);
                            }
                        }

                        if (forceReset) {
                            needToResetCamera = true;
                            logMessage(LogListener.LogLevel.INFO, "Forcing camera reset because of specific device: " + Build.MANUFACTURER + " " + Build.MODEL);
                        }

                        if (needToResetCamera) {
                            // Reopening goes through configureCamera, which releases the old
                            // camera first. The state returns to IDLE or FAILED when it is done.
                            setCameraState(CameraState.RESETTING);
                            openDefaultCamera();
                        }
                    }
                }
            });
        }
    }


    /**
     * Reopen the camera with the current camera ID.
     */
    private void openDefaultCamera() {
        configureCamera(null);
    }

    /**
     * Open requested camera or the current camera.
     *
     * @param newCameraId ID of the camera to open, or null to keep the current one
     */
    private void configureCamera(final Integer newCameraId) {
        threadHelper.assertOnUiThread("configureCamera");
        logMessage(LogListener.LogLevel.DEBUG, "Configuring camera");

        executor.execute(new Runnable() {
            // These are fields of the task, so the main-thread callback below can read the result.
            // This previewSize is separate from the controller's field of the same name.
            boolean success = true;
            CameraHelper.CameraSize previewSize;

            @Override
            public void run() {
                try {
                    // Release any camera that is still open.
                    releaseCamera();

                    if (newCameraId != null) {
                        // The new ID is stored before the open. If the open fails, cameraId
                        // already points at the new camera.
                        cameraId = newCameraId;
                    }

                    logMessage(LogListener.LogLevel.DEBUG, "About to open camera with ID: " + cameraId);
                    camera = Camera.open(cameraId);

                    logMessage(LogListener.LogLevel.DEBUG, "Camera opened successfully with ID: " + cameraId);
                    // A fixed 90 degrees, matching the rotation ImageProcessingTask applies to
                    // captured frames.
                    camera.setDisplayOrientation(90);
                    // Frames come only through buffers added with addCallbackBuffer, which is how
                    // captureImage asks for a single frame.
                    camera.setPreviewCallbackWithBuffer(CameraController.this);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        camera.enableShutterSound(false);
                    } else {
                        logMessage(LogListener.LogLevel.DEBUG, "enableShutterSound(false) not supported");
                    }

                    Camera.Parameters params = camera.getParameters();
                    if (params != null) {
                        boolean recordingHint = CameraHelper.isBuggyDevice(logListener);
                        params.setRecordingHint(recordingHint);
                        logMessage(LogListener.LogLevel.INFO, "Selected recording hint: " + recordingHint);

                        // Use the last supported fps range.
                        List<int[]> ranges = params.getSupportedPreviewFpsRange();
                        // Takes the last entry of the supported list for both the minimum and the
                        // maximum. An empty list throws, and the catch marks the camera FAILED.
                        int minFps = ranges.get(ranges.size() - 1)[Camera.Parameters.PREVIEW_FPS_MIN_INDEX];
                        int maxFps = ranges.get(ranges.size() - 1)[Camera.Parameters.PREVIEW_FPS_MAX_INDEX];

                        params.setPreviewFpsRange(minFps, maxFps);
                        logMessage(LogListener.LogLevel.INFO, "Selected fps range: " + minFps + ", " + maxFps);

                        // Pick a video size and a matching preview size.
                        CameraHelper.CameraSize videoSize = CameraHelper.getMaxVideoSize(camera, 320, 240, logListener);
                        // Needs cameraView to be non-null. start only configures once a view
                        // exists.
                        previewSize = CameraHelper.findClosestPreviewSize(camera, videoSize, cameraView.getHeight(), logListener);

                        params.setPreviewSize(previewSize.width, previewSize.height);
                        logMessage(LogListener.LogLevel.INFO, "Selected preview size: " + previewSize.width + "x" + previewSize.height + " for video size: " + videoSize.width + "x" + videoSize.height);

                        // Configure previewCallbackBuffer.
                        boolean previewSizeChanged = (CameraController.this.previewSize != null) && ((CameraController.this.previewSize.width != previewSize.width) || (CameraController.this.previewSize.height != previewSize.height));

                        CameraController.this.previewSize = previewSize;

                        if (previewBuffer == null || previewSizeChanged) {
                            int imageFormat = params.getPreviewFormat();

                            // Fall back to NV21 when the preview format is unknown.
                            if (imageFormat == 0) {
                                imageFormat = ImageFormat.NV21;
                            }

                            logMessage(LogListener.LogLevel.INFO, "Chosen preview format number representation is " + imageFormat);

                            int bitsPerPixel = ImageFormat.getBitsPerPixel(imageFormat);
                            // For NV21, at 12 bits per pixel, a 640x480 preview needs 640 * 480 *
                            // 1.5 = 460800 bytes.
                            int bufferSize = (int) (previewSize.width * previewSize.height * (bitsPerPixel / 8.0f));
                            previewBuffer = new byte[bufferSize];
                        }

                        camera.setParameters(params);
                        // The preview must be attached and started after setParameters, so the new
                        // preview size is in effect.
                        camera.setPreviewTexture(cameraView.getSurfaceTexture());
                        camera.startPreview();

                        // Search for continuous video mode and enable it if it exists.
                        List<String> modes = params.getSupportedFocusModes();
                        // Continuous video focus is applied with a second setParameters after the
                        // preview has started. When the mode is unsupported, the default focus
                        // mode stays.
                        for (String mode : modes) {
                            if (mode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                                logMessage(LogListener.LogLevel.INFO, "Setting auto focus mode to FOCUS_MODE_CONTINUOUS_VIDEO");
                                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                                camera.setParameters(params);
                                break;
                            }
                        }

                        logMessage(LogListener.LogLevel.DEBUG, "Camera parameters:\n" + params.flatten().replace(";", "\n"));
                    } else {
                        logMessage(LogListener.LogLevel.WARNING, "Expecting camera parameters");
                        releaseCamera();
                        success = false;
                    }
                } catch (Exception ex) {
                    if (logListener != null) {
                        logListener.log(LogListener.LogLevel.ERROR, "", ex);
                    }
                    releaseCamera();
                    success = false;
                }

                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Passes the size chosen by this task to the view. After a failure before
                        // the size was chosen, that is null.
                        if (cameraView != null) {
                            cameraView.setPreviewSize(previewSize);
                        }

                        if (success) {
                            setCameraState(CameraState.IDLE);
                        } else {
                            setCameraState(CameraState.FAILED);
                        }
                    }
                });
            }
        });
    }

    /**
     * Receives the preview frame requested by captureImage and processes it in the background.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        logMessage(LogListener.LogLevel.INFO, "onPreviewFrame");

        // A frame arrived, so cancel the capture timeout.
        handler.removeCallbacks(captureTimeout);

        if (data == null) {
            logMessage(LogListener.LogLevel.ERROR, "Preview frame data is null");
            notifyPictureCaptured(null, captureTag);
        } else {
            executor.execute(new ImageProcessingTask(previewSize, data, captureTag));
        }
    }

    /**
     * Returns the power-free sample factor: the smaller of the two rounded ratios, and 1 when the
     * image fits. For example, 1280x720 against 640x640 gives round(720/640) = 1 and
     * round(1280/640) = 2, so the factor is 1.
     */
    static int calculateSampleSize(int reqWidth, int reqHeight, int width, int height) {
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    /**
     * Converts an NV21 preview frame into a 640x640 square bitmap: JPEG encode, subsampled decode,
     * scale, center crop, then rotate and mirror.
     */
    class ImageProcessingTask implements  Runnable {
        private byte[] data;
        private final Object tag;
        private final CameraHelper.CameraSize previewSize;
        private Bitmap bitmap;

        ImageProcessingTask(CameraHelper.CameraSize previewSize, byte[] data, Object tag) {
            this.data = data;
            this.tag = tag;
            this.previewSize = previewSize;
        }

        @Override
        public void run() {
            try {
                long startTime = System.currentTimeMillis();

                if (previewSize == null) {
                    logMessage(LogListener.LogLevel.WARNING, "Expecting a previewSize to process image.");
                    notifyPictureCaptured(null, tag);
                } else {
                    YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, previewSize.width, previewSize.height, null);
                    Rect rect = new Rect(0, 0, previewSize.width, previewSize.height);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // JPEG quality 100. The frame is compressed only so that BitmapFactory can
                    // decode it with inSampleSize.
                    yuvImage.compressToJpeg(rect, 100, stream);
                    byte[] jpegData = stream.toByteArray();

                    // Decode bounds only for sample size
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length, options);
                    int reqWidth = 640;
                    int reqHeight = 640;
                    options.inSampleSize = calculateSampleSize(reqWidth, reqHeight, options.outWidth, options.outHeight);

                    // Decode the downsampled image.
                    options.inJustDecodeBounds = false;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length, options);

                    try {
                        stream.close();
                    } catch (IOException e) {
                        logException(LogListener.LogLevel.WARNING, e);
                    }

                    Matrix matrix = new Matrix();


                    // Camera 0 is rotated by 90 and every other ID by -90. Camera 1 is also
                    // mirrored horizontally.
                    matrix.postRotate(CameraController.this.cameraId == 0 ? 90 : -90);

                    if (CameraController.this.cameraId == 1) {
                        // Mirror the image when with front camera.
                        matrix.postScale(-1, 1);

                    }


                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    double aspectRatio = (double) bitmapWidth / bitmapHeight;
                    int newWidth;
                    int newHeight;
                    int startY;
                    int startX;
                    // A 1280x720 bitmap, for example, has a ratio of about 1.78. It scales to
                    // 1137x640, and the crop starts at x = (1137 - 640) / 2 = 248.
                    if (bitmapWidth > bitmapHeight) {
                        newWidth = (int) (640 * aspectRatio);
                        newHeight = 640;
                        startX = (newWidth - 640) / 2;
                        startY = 0;
                    } else {
                        newHeight = (int) (640 / aspectRatio);
                        newWidth = 640;
                        startX = 0;
                        startY = (newHeight - 640) / 2;
                    }

                    // Scale the shorter side to 640, then crop a centered 640x640 square.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
                    // createScaledBitmap may return the same object, so the source is recycled
                    // only when it differs from the result. The same holds for createBitmap below.
                    if (scaledBitmap != bitmap) {
                        bitmap.recycle();
                    }

                    // The matrix is applied to the 640x640 crop, so rotation and mirroring happen
                    // after the crop has been taken from the unrotated image.
                    this.bitmap = Bitmap.createBitmap(scaledBitmap, startX, startY, 640, 640, matrix, false);
                    if (this.bitmap != scaledBitmap) {
                        scaledBitmap.recycle();
                    }

                    // Cancels the capture timeout posted with this tag, so it cannot report null
                    // on top of a finished bitmap.
                    handler.removeCallbacksAndMessages(tag);
                }
                long endTime = System.currentTimeMillis();
                logMessage(LogListener.LogLevel.DEBUG, "Bench: takingPic = " + (endTime - startTime));
            } catch (Exception ex) {
                logException(LogListener.LogLevel.ERROR, ex);
                bitmap = null;
            } catch (OutOfMemoryError ex) {
                logException(LogListener.LogLevel.ERROR, ex);
                bitmap = null;
            }

            // Always reports back, with a null bitmap after a failure. The listener is called on
            // the UI thread.
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    notifyPictureCaptured(bitmap, tag);
                }
            });
        }
    }

    /**
     * Acts only in CAPTURING_IMAGE and returns the state to IDLE. Any second result for the same
     * capture, from the timeout or a late frame, is ignored.
     */
    private void notifyPictureCaptured(Bitmap bitmap, Object tag) {
        threadHelper.assertOnUiThread("callPictureListener");

        if (cameraState == CameraState.CAPTURING_IMAGE) {

            int width = 0;
            int height = 0;

            if (bitmap != null) {
                width = bitmap.getWidth();
                height = bitmap.getHeight();
            }

            logMessage(LogListener.LogLevel.INFO, "Image captured with size: " + width + " x " + height + " and tag = " + tag);

            if (cameraListener != null) {
                cameraListener.onImageCaptured(tag, bitmap);
            }

            setCameraState(CameraState.IDLE);
        }
    }


    /**
     * Runs on the UI handler 2 s after a capture starts and reports a null image unless a result
     * has already arrived.
     */
    class ImageCaptureTimeout implements Runnable {
        private Object tag;

        private ImageCaptureTimeout(Object tag) {
            this.tag = tag;
        }

        @Override
        public void run() {
            logMessage(LogListener.LogLevel.INFO, "Capturing image timed out with tag = " + tag);
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    notifyPictureCaptured(null, tag);
                }
            });
        }
    }

    /**
     * Acts only in FINISHING_VIDEO. If stop has already moved the state to NONE, the listener is
     * not called.
     */
    private void notifyVideoRecorded(File videoFile) {
        threadHelper.assertOnUiThread("callVideoListener");

        if (cameraState == CameraState.FINISHING_VIDEO) {
            logMessage(LogListener.LogLevel.DEBUG, "Recording done with tag: " + captureTag);

            if (cameraListener != null) {
                cameraListener.onVideoRecorded(captureTag, videoFile);
            }

            setCameraState(CameraState.IDLE);
        }
    }

    @Override
    public void onCameraViewStateChanged(CameraView2.CameraViewState oldState, CameraView2.CameraViewState newState) {
        // This method might be called several times.
        performNextAction();
    }

    /**
     * Can run on the worker thread or on the UI thread. If release throws, the field keeps its old
     * camera.
     */
    private void releaseCamera() {
        if (camera != null) {
            logMessage(LogListener.LogLevel.DEBUG, "Releasing camera with ID: " + cameraId);
            try {
                camera.setPreviewCallbackWithBuffer(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            } catch (Exception ex) {
                logMessage(LogListener.LogLevel.WARNING, "Camera was released. Ignoring: " + ex);
            }
        }
    }

    /**
     * Change current state the camera manager is operating.
     *
     * @param state
     */
    private void setCameraState(CameraState state) {
        // Listeners are notified only when the state actually changes. Arriving at NONE, FAILED or
        // IDLE runs any queued start or stop.
        threadHelper.assertOnUiThread("setCameraState");

        if (this.cameraState != state) {
            CameraState previous = this.cameraState;
            logMessage(LogListener.LogLevel.DEBUG, "CameraController state: " + state.name() + " previous: " + this.cameraState.name());
            this.cameraState = state;

            if (cameraListener != null) {
                cameraListener.onCameraStateChanged(state, previous);
            }

            if (state == CameraState.NONE || state == CameraState.FAILED || state == CameraState.IDLE) {
                performNextAction();
            }
        }
    }

    public CameraState getCameraState() {
        return cameraState;
    }

    /**
     * nextAction is cleared before start or stop runs. Those calls can then queue a new action
     * without it being wiped afterwards.
     */
    private void performNextAction() {
        if (nextAction != null) {
            logMessage(LogListener.LogLevel.DEBUG, "Performing next action: " + nextAction.name());
        }

        if (nextAction == NextAction.START) {
            nextAction = NextAction.NONE;
            start();
        } else if (nextAction == NextAction.STOP) {
            nextAction = NextAction.NONE;
            stop();
        }
    }

    private void runOnMainThread(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Registers the controller as the view's listener and runs a start that was queued while no
     * view was set.
     */
    public void setCameraView(CameraView2 cameraView) {
        this.cameraView = cameraView;

        if (cameraView != null) {
            cameraView.setCameraViewListener(this);
            cameraView.setLogListener(logListener);
            performNextAction();
        }
    }

    public void setCameraListener(CameraControllerListener listener) {
        this.cameraListener = listener;
    }

    private void logMessage(LogListener.LogLevel logLevel, String message) {
        if (logListener != null) {
            logListener.log(logLevel, message, null);
        }
    }

    private void logException(LogListener.LogLevel logLevel, Throwable exception) {
        if (logListener != null) {
            logListener.log(logLevel, null, exception);
        }
    }

    public int getCameraId() {
        return cameraId;
    }
}
