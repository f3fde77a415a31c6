/*
 * Bitmap helpers. They write a bitmap to a file with size-driven recompression, load an image from
 * a Uri as a square center-cropped bitmap through Glide, render a View into a bitmap, and derive a
 * maximum image width from the screen size. getMaxWidth caches its first result in a static field,
 * so the width from the first ScreenSize passed is reused on later calls.
 */
package com.quasarix.chocodile.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quasarix.chocodile.model.ScreenSize;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.log4j.Logger;

public class ImageUtils {
    private static Logger logger = Logger.getLogger("ImageUtils");

    private static int maxWidth;

    /**
     * First compresses at quality 40. For JPEG output of 150000 bytes or more, it compresses again
     * at quality 0 into a new stream, so the second image replaces the first.
     */
    public static boolean writeBitmapToFile(File file, Bitmap bitmap, Bitmap.CompressFormat format) {
        boolean success = false;
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 40 is a hint for lossy formats, and only JPEG output goes through the size
            // check and retry.
            success = bitmap.compress(format, 40, bos);
            if (success && format == Bitmap.CompressFormat.JPEG) {
                // file.length() reflects only bytes already flushed from the buffer, so the
                // buffer is flushed first.
                bos.flush();
                if (file.length() >= (150 * 1000)) {
                    logger.info("writeBitmapToFile(): used 100% compression since image is to large");
                    bos.close();
                    // Opening a new FileOutputStream truncates the file before the second write,
                    // and this new stream is the one the finally block closes.
                    bos = new BufferedOutputStream(new FileOutputStream(file));
                    success = bitmap.compress(format, 0, bos);
                }
            }

        } catch (Exception e) {
            // Any failure, including a write error or a null bitmap, is logged and reported as
            // false.
            logger.error(e);
            success = false;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    logger.error(e);
                }
            }
        }
        return success;
    }

    public static Bitmap loadBitmap(Context context, Uri imageUri, int maxWidth) {
        try {
            // get() blocks until Glide finishes, so the load is synchronous. The maxWidth
            // parameter, not the static field, sets the size of the square crop. The memory cache
            // is skipped, and only the transformed result is cached on disk.
            return Glide.with(context)
                        .load(imageUri)
                        .asBitmap()
                        .centerCrop()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(maxWidth, maxWidth).get();
        } catch (Exception e) {
            logger.error("failed to load image", e);
            return null;
        }
    }

    public static Bitmap captureView(View view){
        // Uses the view's current size. A view that has not been laid out has a width or height of
        // 0, and createBitmap rejects that with an exception.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);

        // Laying the view out at the origin with the same size makes draw() render from the
        // bitmap's top-left corner.
        view.layout(0, 0, view.getWidth(), view.getHeight());
        view.draw(canvas);
        return returnedBitmap;
    }


    public static int getMaxWidth(ScreenSize screenSize) {
        // 0 means unset, so the first ScreenSize seen caps the width at 640: 1080 gives 640 and
        // 480 gives 480. Later arguments are ignored.
        if (maxWidth == 0) {
            maxWidth = Math.min(640, screenSize.width);
        }
        return maxWidth;
    }
}
