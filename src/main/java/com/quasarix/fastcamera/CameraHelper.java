/*
 * Static helpers that choose recording settings from a legacy Camera's reported capabilities and
 * from the device's build strings. Preview and video sizes are chosen by aspect ratio and height,
 * or by a width and height cap. Frame rate and audio sample rate are chosen by walking the
 * supported values. Device checks compare manufacturer and model after both are stripped to
 * letters, digits and dots and lowercased. Most failures are logged through the supplied
 * LogListener and answered with a fallback value rather than an exception.
 */
package com.quasarix.fastcamera;

import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Build;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("deprecation")
public class CameraHelper {

    /**
     * Computed once when the class loads and shared by isMotorolaXt1052 and
     * getMaxPreviewFrameRate; isBuggyDevice builds its own local copies instead.
     */
    private static String manufacturer = removeInvalidChars(Build.MANUFACTURER).toLowerCase();
    private static String model = removeInvalidChars(Build.MODEL).toLowerCase();

    /**
     * finds the closest preview size relative to targetSize by comparing the height
     */
    public static CameraSize findClosestPreviewSize(Camera camera, CameraSize targetSize, int targetHeight, LogListener logListener) {
        // A missing camera or target yields a fixed 640x480, but unreadable parameters yield null,
        // so callers must handle both outcomes.
        if (targetSize == null || camera == null) {
            return new CameraSize(640,480);
        }
        // Example: a 1280x720 target gives a ratio of about 1.778.
        double targetRatio = (double) targetSize.width / targetSize.height;
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        Camera.Parameters parameters;
        try {
            parameters = camera.getParameters();
        } catch (Exception exception) {
            logListener.log(LogListener.LogLevel.WARNING, null, exception);
            return null;
        }
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        // Without a supported list, the target's own dimensions are returned unchecked.
        if (sizes == null) return new CameraSize(targetSize.width,targetSize.height);
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            // Sizes whose width:height ratio differs from the target's by more than 0.1 are
            // skipped; for a 1.778 target, 1920x1080 passes while 640x480 (1.333) does not.
            if (Math.abs(ratio - targetRatio) > 0.1) continue;
            // The strict comparison keeps the earlier listed size when two heights are equally
            // close to targetHeight.
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }
        // No size had a matching ratio, so the nearest height wins regardless of shape.
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return new CameraSize(optimalSize.width, optimalSize.height);
    }

    /**
     * Picks the largest supported size, then steps down to smaller ones until the width is within
     * maxWidth and, among sizes of that width, the height is within maxHeight.
     */
    public static CameraSize getMaxVideoSize(Camera camera, int maxWidth, int maxHeight, LogListener logListener) {
        Camera.Parameters params = null;
        if (camera != null) {
            try {
                // The camera is reconnected before its parameters are read; any failure returns
                // the cap itself as the size.
                camera.reconnect();
                params = camera.getParameters();
            } catch (Exception e) {
                logListener.log(LogListener.LogLevel.ERROR, e.getMessage(), null);
                return new CameraSize(maxWidth, maxHeight);
            }
        }
        List<Camera.Size> sortedSizes = null;
        if (params != null) {
            sortedSizes = params.getSupportedVideoSizes();
        }
        // A null video list means the camera reports no separate video sizes, so preview sizes are
        // used; with no camera, both lists stay null and the cap is returned.
        if (sortedSizes == null) {
            sortedSizes = params != null ? params.getSupportedPreviewSizes() : null;
            if (sortedSizes == null) {
                logListener.log(LogListener.LogLevel.WARNING, "Didn't find supported preview sizes. Choose " + maxWidth + "x" + maxHeight, null);
                return new CameraSize(maxWidth, maxHeight);
            }
        }

        // Sorts the camera's list in place, largest area first.
        Collections.sort(sortedSizes, new Comparator<Object>() {
            public int compare(Object o1, Object o2) {
                return compareSizes((Camera.Size) o1, (Camera.Size) o2);
            }

            public int compareSizes(Camera.Size left, Camera.Size right) {
                return right.width * right.height - left.width * left.height;
            }
        });
        CameraSize maxSize = null;
        // Example with cap 320x240 and sizes 1920x1080, 1280x720, 640x480, 320x240, 176x144: each
        // too-wide size yields to the next narrower one, ending at 320x240; 176x144 is ignored
        // because 320 no longer exceeds the cap.
        for (Camera.Size size : sortedSizes) {
            if (maxSize == null) {
                maxSize = new CameraSize(size.width,size.height);
            } else {
                if ((maxSize.width > maxWidth && maxSize.width > size.width) || (maxSize.width == size.width && maxSize.height > maxHeight)) {
                    maxSize = new CameraSize(size.width,size.height);
                }
            }
        }
        return maxSize;
    }

    public static boolean isBuggyDevice(LogListener logListener) {
        String manufacturer = removeInvalidChars(Build.MANUFACTURER).toLowerCase();
        String model = removeInvalidChars(Build.MODEL).toLowerCase();
        if (logListener != null) {
            logListener.log(LogListener.LogLevel.INFO, "MANUFACTURER & MODEL: " + manufacturer + " " + model, null);
        }
        // Matches only on the lowercased, stripped strings, so "HTC One" must arrive as exactly
        // "htcone".
        return (manufacturer.contains("lge") && model.contains("nexus4")) ||
                (manufacturer.contains("lge") && model.contains("nexus5")) ||
                (manufacturer.contains("htc") && model.equals("htcone"));
    }

    public static boolean isMotorolaXt1052() {
        return (manufacturer.contains("motorola") && model.contains("xt1052"));
    }

    /**
     * Returns the highest candidate rate for which AudioRecord reports a usable buffer for 16-bit
     * PCM, or 0 if none qualifies.
     */
    public static int getAudioSamplingRate() {
        int sampling_rate = 0;
        int[] trySampleRates = new int[]{8000, 11025, 16000, 22050, 44100};
        for (int trySampleRate : trySampleRates) {
            int bufSize = AudioRecord.getMinBufferSize(trySampleRate, AudioFormat.CHANNEL_IN_DEFAULT,
                    AudioFormat.ENCODING_PCM_16BIT);
            // getMinBufferSize returns a negative error code for unsupported settings, so only
            // positive sizes count.
            if (bufSize > 0) {
                // The candidates ascend, so each supported rate replaces the previous one.
                if (sampling_rate < trySampleRate) {
                    sampling_rate = trySampleRate;
                }
            }
        }
        return sampling_rate;
    }

    /**
     * Returns 0 for the xt910 or when parameters can't be read; VideoRecorder then leaves the
     * frame rate unset.
     */
    public static int getMaxPreviewFrameRate(Camera camera, LogListener logListener) {
        int maxFrameRate = 0;
        if (!(manufacturer.equals("motorola") && model.equals("xt910"))) {
            Camera.Parameters parameters = null;
            try {
                parameters = camera.getParameters();
            } catch (Exception e) {
                logListener.log(LogListener.LogLevel.WARNING, null, e);
            }
            if (parameters != null) {
                List<Integer> frameRateList = parameters.getSupportedPreviewFrameRates();
                // Walking ascending rates stops at the first one of at least 20; for [15, 24, 30]
                // the result is 24, and for [10, 15] it is 15.
                Collections.sort(frameRateList);
                for (int frameRate : frameRateList) {
                    if (frameRate > maxFrameRate) {
                        maxFrameRate = frameRate;
                        // take the lowest supported rate of at least 20
                        if (maxFrameRate >= 20) {
                            break;
                        }
                    }
                }
            }
        }
        return maxFrameRate;
    }

    /**
     * Example: "HTC One" becomes "HTCOne"; callers then lowercase it.
     */
    public static String removeInvalidChars(String string) {
        return string.replaceAll("[^A-Za-z0-9.]+", "");
    }

    /**
     * Mutable width and height pair; the no-argument constructor leaves both at 0.
     */
    public static class CameraSize {
        public int width;
        public int height;

        public CameraSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public CameraSize() {

        }
    }

}
