/*
 * MediaRecorder subclass that records camera video with sound to a file, using settings chosen by
 * CameraHelper. startRecording unlocks the camera, configures the recorder in the order
 * MediaRecorder requires and starts it. stopRecording or a failed start resets and releases the
 * recorder, so each instance records at most once. The recorder listener receives the file, or
 * null on failure, plus a notice when the duration limit stops recording; it must be set before
 * either method runs.
 */
package com.quasarix.fastcamera;

import android.hardware.Camera;
import android.media.MediaRecorder;

import java.io.File;

@SuppressWarnings("deprecation")
public class VideoRecorder extends MediaRecorder implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener {

    private VideoRecorderListener recorderListener;
    private LogListener logListener;
    File outputFile;

    public boolean startRecording(Camera camera, int orientation, File outputFile) {
        if (camera == null) {
            log(LogListener.LogLevel.WARNING, "Expecting camera to prepare media recorder");
            recorderListener.onRecordingFinished(null);
            return false;
        }
        this.outputFile = outputFile;
        // The video size is capped at 320x240 by getMaxVideoSize.
        CameraHelper.CameraSize videoSize = CameraHelper.getMaxVideoSize(camera, 320, 240, logListener);
        log(LogListener.LogLevel.INFO, "Selected video size: " + videoSize.width + "x" + videoSize.height);
        int audioSamplingRate = CameraHelper.getAudioSamplingRate();
        log(LogListener.LogLevel.INFO, "Selected sampling rate: " + audioSamplingRate);
        int videoFrameRate = CameraHelper.getMaxPreviewFrameRate(camera, logListener);
        log(LogListener.LogLevel.INFO, "Selected video frame rate: " + videoFrameRate);
        // A frame rate of 0 means none could be found, so setVideoFrameRate is skipped and the
        // recorder's default is kept.
        boolean modifySetFrameRate = videoFrameRate == 0;
        // The camera must be unlocked before the recorder can take it over; the failure path
        // relocks it.
        camera.unlock();
        setCamera(camera);
        // Orientation 0 maps to a 90-degree hint, and any other value maps to 270.
        setOrientationHint(orientation == 0 ? 90 : 270);
        // Sources come before the output format, and encoders and sizes come after it, as
        // MediaRecorder requires.
        setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        setVideoSource(MediaRecorder.VideoSource.CAMERA);
        setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        setAudioSamplingRate(audioSamplingRate);
        setAudioEncodingBitRate(64000);
        setAudioChannels(1);
        if (!modifySetFrameRate) {
            setVideoFrameRate(videoFrameRate);
        }
        setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        setVideoSize(videoSize.width, videoSize.height);
        setVideoEncodingBitRate(194400);
        // After 10 seconds the recorder stops on its own and reports this through onInfo.
        setMaxDuration(10000);
        setOnErrorListener(this);
        setOnInfoListener(this);
        log(LogListener.LogLevel.INFO,"Recording to file: " + outputFile.getPath());
        setOutputFile(outputFile.getPath());
        boolean recordingStarted = true;
        try {
            prepare();
            start();
        } catch (Exception e) {
            log(LogListener.LogLevel.WARNING, "Exception start recording video: " + e.getMessage());
            // On failure, the recorder is released and the camera is relocked before the listener
            // hears null, so the camera can be used again.
            reset();
            release();
            camera.lock();
            recorderListener.onRecordingFinished(null);
            recordingStarted = false;
        }
        return recordingStarted;
    }

    public void stopRecording(boolean abortRecording) {
        boolean recordingSuccessful = true;
        // An abort skips stop() and reports null even if data was written.
        if (abortRecording) {
            recordingSuccessful = false;
        } else {
            try {
                stop();
            } catch (Exception e) {
                log(LogListener.LogLevel.WARNING, "Stopping of video recording failed with ex: " + e.getMessage());
                recordingSuccessful = false;
            }
            // A stop without an exception still counts as a failure if the output file is absent.
            if (outputFile == null || !outputFile.exists()) {
                recordingSuccessful = false;
            }
        }
        // The recorder is released on every path, so this instance cannot record again.
        reset();
        release();
        if (recordingSuccessful) {
            recorderListener.onRecordingFinished(outputFile);
        } else {
            recorderListener.onRecordingFinished(null);
        }
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        String errorCaption;
        switch (what) {
            case MEDIA_RECORDER_ERROR_UNKNOWN:
                errorCaption = "MEDIA_RECORDER_ERROR_UNKNOWN";
                break;
            case MEDIA_ERROR_SERVER_DIED:
                errorCaption = "MEDIA_ERROR_SERVER_DIED";
                break;
            default:
                errorCaption = "UNKNOWN_ERROR";
                break;
        }
        log(LogListener.LogLevel.WARNING, "MediaRecorder Error: " + errorCaption + ": " + what + " extra: " + extra);
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        String infoCaption;
        switch (what) {
            case MEDIA_RECORDER_INFO_UNKNOWN:
                infoCaption = "MEDIA_RECORDER_INFO_UNKNOWN";
                break;
            // Only this info code is forwarded to the recorder listener; the others are only
            // logged.
            case MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
                infoCaption = "MEDIA_RECORDER_INFO_MAX_DURATION_REACHED";
                recorderListener.onMaxDurationReached();
                break;
            case MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
                infoCaption = "MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED";
                break;
            default:
                infoCaption = "UNKNOWN_INFO";
                break;
        }
        log(LogListener.LogLevel.INFO, "MediaRecorder Info: " + infoCaption + ": " + what + " extra: " + extra);
    }

    public void setRecorderListener(VideoRecorderListener videoRecorderListener) {
        this.recorderListener = videoRecorderListener;
    }

    public interface VideoRecorderListener {
        void onRecordingFinished(File videoFile);
        void onMaxDurationReached();
    }

    private void log(LogListener.LogLevel level, String message) {
        if (logListener != null) {
            logListener.log(level, message, null);
        }
    }

    public void setLogListener(LogListener logListener) {
        this.logListener = logListener;
    }
}
