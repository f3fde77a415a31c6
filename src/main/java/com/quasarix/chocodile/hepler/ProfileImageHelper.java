/*
 * Lets an activity get a profile picture from the camera or the gallery, re-encode it as a JPEG
 * file and announce that file on the EventBus. The dispatch methods start the external app with
 * request code 500 for the camera or 600 for the gallery. The owning activity must forward its
 * onActivityResult to this helper. For the camera, the output file is created before launch and
 * kept in takenPictureFile, so the same instance has to receive the result. Decoding and writing
 * run in an AsyncTask, and a ProfileImageReadyEvent is posted with the file, or with null when
 * processing fails.
 */
package com.quasarix.chocodile.hepler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.quasarix.chocodile.annotation.ForApplication;
import com.quasarix.chocodile.event.ProfileImageReadyEvent;
import com.quasarix.chocodile.excetion.CaughtException;
import com.quasarix.chocodile.tracker.GlobalTracker;
import com.quasarix.chocodile.tracker.TrackUtil;
import com.quasarix.chocodile.util.ImageUtils;
import com.quasarix.taptalk.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.log4j.Logger;

@Singleton
public class ProfileImageHelper {
    private static final Logger logger = Logger.getLogger("ProfileImageHelper");

    @Inject
    CrashReportHelper crashReportHelper;
    @ForApplication @Inject Context context;
    @Inject TrackUtil trackUtil;
    @Inject EventBus eventBus;
    @Inject GlobalTracker globalTracker;

    private final Activity activity;
    /**
     * Only one camera capture is tracked at a time: set in dispatchCameraIntent and read on the
     * background thread in processResult, so a second dispatch before the result arrives replaces
     * it.
     */
    private File takenPictureFile;

    @Inject
    public ProfileImageHelper(Activity activity) {
        this.activity = activity;
    }

    public void dispatchCameraIntent() {
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // Ask for the front camera
            takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);

            // The file must exist before launch because EXTRA_OUTPUT tells the camera app to write
            // the full photo into it.
            takenPictureFile = createImageFile();

            if (takenPictureFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(takenPictureFile));
                activity.startActivityForResult(takePictureIntent, 500);
            } else {
                logger.error("Error creating file. takenPictureFile is NULL");
            }

            // Runs whether or not the camera was launched, since a null file only logs an error.
            globalTracker.trackEventWithValue("AccountCreateProfileImage", "Camera");
        } catch (ActivityNotFoundException e) {
            logger.error(e);
            crashReportHelper.handleException(new CaughtException(e));
            Toast.makeText(activity, activity.getString(R.string.error_couldnt_open_camera_app), Toast.LENGTH_SHORT).show();
        }
    }

    public void dispatchGalleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        try {
            intent.setType("image/*");
            // 600 is the gallery request code that onActivityResult and processResult check for.
            activity.startActivityForResult(intent, 600);

            globalTracker.trackEventWithValue("AccountCreateProfileImage", "Gallery");
        } catch(ActivityNotFoundException e) {
            logger.error(e);
            crashReportHelper.handleException(new CaughtException(e));
            Toast.makeText(activity, activity.getString(R.string.error_failed_taking_a_picture), Toast.LENGTH_SHORT).show();
        }
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Cancelled results and other request codes return before the task starts, so no
        // ProfileImageReadyEvent is posted at all in those cases.
        if (resultCode != Activity.RESULT_OK || (requestCode != 600 && requestCode != 500)) {
            return;
        }

        // Bitmap decoding and JPEG writing stay off the main thread, and the event is posted from
        // onPostExecute on the main thread even when the result is null.
        new AsyncTask<Void, Void, File>() {
            @Override
            protected File doInBackground(Void... voids) {
                return processInBackground(voids);
            }

            @Override
            protected void onPostExecute(File workerResult) {
                notifyImageReady(workerResult);
            }

            protected File processInBackground(Void... voids) {
                return processResult(requestCode, data);
            }

            protected void notifyImageReady(File workerResult) {
                eventBus.post(new ProfileImageReadyEvent(workerResult));
            }
        }.execute();
    }

    /**
     * Returns null on every failure path: missing file, decode failure, failed write or
     * OutOfMemoryError.
     */
    private File processResult(final int requestCode, Intent data) {
        final File outputFile;

        try {
            if (requestCode == 500) {
                if (data != null && data.getExtras() != null) {
                    Bundle extras = data.getExtras();

                    Bitmap bitmap = (Bitmap) extras.get("data");

                    // No need to do anything on this bitmap. Recycle it!
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }

                // Can be null if file creation failed at dispatch time.
                if (takenPictureFile == null) {
                    logger.error("REQUEST_CODE_CAMERA: takenPictureFile is NULL");
                    return null;
                }

                // The decoded bitmap is written back over the same capture file, so the camera's
                // original full-size image is replaced on success.
                Bitmap squareBitmap = ImageUtils.loadBitmap(context, Uri.fromFile(takenPictureFile), 640);

                if (squareBitmap == null) {
                    logger.error("REQUEST_CODE_CAMERA: Decoded square bitmap is NULL");
                    return null;
                }

                //write photo to existing takePhotoPath
                if (!ImageUtils.writeBitmapToFile(takenPictureFile, squareBitmap, Bitmap.CompressFormat.JPEG)) {
                    logger.error("REQUEST_CODE_CAMERA: Image compressing didn't work out");
                    return null;
                } else {
                    if (squareBitmap != null) {
                        squareBitmap.recycle();
                    }
                }

                // Integer division rounds down, so 1500 bytes logs as 1 kB.
                logger.info("takenPictureFile size = " + takenPictureFile.length() / 1000 + " kB");
                outputFile = takenPictureFile;
            } else if (requestCode == 600) {
                // The picked image's content URI comes from the result intent.
                Uri imageUri = data.getData();

                Bitmap squareBitmap = ImageUtils.loadBitmap(context, imageUri, 640);
                if (squareBitmap == null) {
                    logger.error("REQUEST_CODE_GALLERY: Decoded square bitmap is NULL");
                    return null;
                }

                //write gallery photo to new file
                File galleryImage = createImageFile();

                if (galleryImage == null) {
                    logger.error("REQUEST_CODE_GALLERY: galleryImage is NULL");
                    return null;
                }

                if (!ImageUtils.writeBitmapToFile(galleryImage, squareBitmap, Bitmap.CompressFormat.JPEG)) {
                    logger.error("REQUEST_CODE_GALLERY: Image compressing didn't work out");
                    return null;
                } else {
                    if (squareBitmap != null) {
                        squareBitmap.recycle();
                    }
                }

                logger.info("galleryImage size = " + galleryImage.length() / 1000 + " kB");
                outputFile = galleryImage;
            } else {
                outputFile = null;
            }
        } catch (OutOfMemoryError error) {
            logger.error("Ignored", error);
            trackUtil.warn("ProfileImageHelper:handleOnActivityResult:OOM", "Ignored exception during OOM");
            System.gc();

            return null;
        }

        return outputFile;
    }

    private File createImageFile() {
        try {
            // Create an image file name
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String timeStamp = timeStampFormat.format(new Date());
            // createTempFile puts random characters between this prefix and ".jpg", so two files
            // created in the same second still get distinct names.
            String imageFileName = "avatar_" + timeStamp + "_";

            // Use external storage if this is available.
            // Use local storage only if external is not available
            File storageDir;
            // Uses the shared public Pictures directory when external storage is mounted, and the
            // app's private files directory otherwise.
            if (isExternalStorageMounted()) {
                logger.info("creating file on external storage");
                storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            } else {
                logger.info("creating file on internal storage");
                storageDir = context.getFilesDir();
            }
            // The result of mkdirs is ignored; if the directory still doesn't exist,
            // createTempFile throws IOException and the method returns null.
            storageDir.mkdirs();

            return File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
        } catch (IOException e) {
            logger.error(e.getMessage(), e);
            return null;
        }
    }

    /**
     * Checks if external storage is available for read and write
     */
    private static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts, so read-only external storage falls back to internal storage.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }
}
