/*
 * Background job that finds stored pins waiting for download, fetches each pin's sender profile
 * and media, decrypts encrypted file media into local files, and records the outcome in the pin's
 * inbox state. Dagger fills the package-private injected fields through the generated adapter.
 * onAdded computes the image size that every picture preload uses. onRun selects the pins, and
 * processPin takes each one through the deletion and blocked-sender checks, the LOADING mark, the
 * media and address steps, and a final NEW, FAILED or READ state. A static counter shared by all
 * instances lets only the newest job act.
 */
package com.quasarix.chocodile.job;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.bumptech.glide.Glide;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.quasarix.chocodile.annotation.ForApplication;
import com.quasarix.chocodile.excetion.BrokenPinException;
import com.quasarix.chocodile.model.Pin;
import com.quasarix.chocodile.model.Pin.InboxState;
import com.quasarix.chocodile.model.Pin.MediumHolder;
import com.quasarix.chocodile.model.Pin.MediumHolder.FileMedia;
import com.quasarix.chocodile.model.Pin.MediumHolder.Type;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.network.AccessTokenChecker;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.rest.model.FriendsResponse;
import com.quasarix.chocodile.util.ImageUtils;
import com.quasarix.chocodile.util.Priority;
import com.quasarix.chocodile.util.UiUtils;
import com.quasarix.chocodile.util.Utils;

import de.greenrobot.event.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import org.apache.log4j.Logger;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;

public class DownloadAllAssetsJob extends Job {

    /**
     * Incremented once per construction; each instance keeps the value it got, so comparing it
     * with the current value shows whether a newer job has been created since.
     */
    private static final AtomicInteger instanceCounter = new AtomicInteger(0);
    /**
     * Package-private so the generated adapter can assign these fields directly in injectFields.
     */
    @Inject @ForApplication Context context;
    @Inject SQLiteDatabase database;
    @Inject EventBus eventBus;
    @Inject Session session;
    @Inject Preferences preferences;
    @Inject DbOperations dbOperations;
    @Inject OkHttpClient okHttpClient;
    @Inject AccessTokenChecker accessTokenChecker;
    @Inject RestServices restServices;
    private Logger logger = Logger.getLogger(DownloadAllAssetsJob.class.getSimpleName());
    private int uiSize;
    /**
     * Pixel width and height passed to Glide for every picture preload; set in onAdded from the
     * stored screen size.
     */
    private int imageSize;
    private final int instanceId = instanceCounter.incrementAndGet();

    public DownloadAllAssetsJob() {
        super(new Params(Priority.low));
    }

    @Override
    public void onAdded() {
        // Computed when the job is added, so imageSize is set before onRun starts any preload.
        imageSize = ImageUtils.getMaxWidth(preferences.getScreenSize());
    }

    @Override
    public void onRun() {
        // only the most recently created job does the work
        if (instanceId != instanceCounter.get()) {
            // Example: creating three jobs gives ids 1, 2 and 3 and leaves the counter at 3, so
            // jobs 1 and 2 return here and only job 3 downloads.
            return;
        }
        // Called before any network work, with the class name as the caller tag.
        accessTokenChecker.checkAccessToken(DownloadAllAssetsJob.class.getSimpleName());

        uiSize = UiUtils.getThumbnailSize(preferences.getScreenSize());

        // Only pins in NONE or FAILED inbox state with NONE transmission state are downloaded.
        Cursor cursor = cupboard().withDatabase(database).query(Pin.class)
                .withSelection("( inboxState = ? OR inboxState = ? ) AND transmissionState = ?",
                        Pin.InboxState.NONE.name(), Pin.InboxState.FAILED.name(),
                        Pin.TransmissionState.NONE.name())
                .orderBy("creationId ASC").getCursor();
        // FAILED is part of the selection, so pins left FAILED by an earlier run are retried;
        // creationId ASC handles the oldest pins first.
        try {
            for (Pin pin : cupboard().withCursor(cursor).iterate(Pin.class)) {
                processPin(pin);
            }
        } finally {
            // Closed in finally so the cursor is released even if iteration throws.
            cursor.close();
        }
    }

    private void processPin(Pin pin) {
        try {
            // Re-reads the pin by token because the cursor row may be stale; a missing or DELETED
            // row stops the pin before any state change.
            if (isPinDeleted(pin)) {
                logger.debug("Pin was deleted. Dropping assets loading job");
                return;
            }

            // Runs before the LOADING mark; a failed profile fetch or picture preload lands in the
            // generic catch and leaves the pin FAILED.
            User senderUser = fetchSenderUser(pin);

            if (senderUser != null && senderUser.isBlocked) {
                logger.info("user " + senderUser.username + " is blocked. Dropping loading of his pin");
                return;
            }

            // LOADING is not in onRun's selection, so the stored state keeps this pin from being
            // picked up while it is in progress.
            markPinLoading(pin);
            beginTask();

            downloadMedia(pin);
            updateAddress(pin);
            // NEW is stored only after every media item and the address step returned without
            // throwing.
            updatePinInboxState(pin, true);
            endTask();
        } catch (BrokenPinException e) {
            logger.error(e);
            markPinRead(pin);
        } catch (Exception e) {
            logger.error("pin assets download failed", e);
            // FAILED keeps the pin eligible for the next run's query; postFailedAssets then
            // reports the failure.
            updatePinInboxState(pin, false);
            cleanupAfterFailure();
        }
        // Reached after success and after either catch, but not after the deleted or blocked early
        // returns.
        beginTask();
    }

    private boolean isPinDeleted(Pin pin) {
        Pin dbPin = cupboard().withDatabase(database).query(Pin.class)
                .withSelection("token = ?", pin.token).get();
        return dbPin == null || dbPin.inboxState == InboxState.DELETED;
    }

    private void markPinLoading(Pin pin) {
        pin.inboxState = InboxState.LOADING;
        cupboard().withDatabase(database).put(pin);
    }

    private void downloadMedia(Pin pin) throws IOException {
        // Items are handled by type and other non-file types are left untouched; an IOException
        // from any file stops the remaining items.
        for (MediumHolder mediaHolder : pin.media) {
            if(mediaHolder.type == null) {
                logger.error("media was dropped because of unrecognized type. Media = " + mediaHolder);
                continue;
            }
            if(mediaHolder.isFileType()) {
                downloadFile(pin, mediaHolder);
            } else if(mediaHolder.type == MediumHolder.Type.FRIEND_SUGGEST) {
                // Suggestion and friend-add items only fill Glide's cache with the matching
                // profile picture, using image revision 0.
                preloadImage(User.getPictureUrl(mediaHolder.getSuggestionMedia().friendToken, 0L));
            } else if(mediaHolder.type == MediumHolder.Type.FRIEND_ADD) {
                preloadImage(User.getPictureUrl(pin.sender.token, 0L));
            }
        }
    }

    private void updateAddress(Pin pin) {
        // The pin is rewritten only when an address comes back, so otherwise the stored address is
        // kept.
        String address = Utils.getAddressFromLocation(context, okHttpClient, pin);
        if(address != null) {
            pin.address = address;
            cupboard().withDatabase(database).put(pin);
        }
    }

    private void downloadFile(Pin pin, MediumHolder mediaHolder) throws IOException {
        FileMedia fileMedia = mediaHolder.getFileMedia();
        File file = fileMedia.getFile(context);

        logger.debug("Downloading fileName: " + fileMedia.getFileUrl());
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            URL url = new URL(fileMedia.getFileUrl());
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            // Synchronous call, so the job blocks until the response arrives.
            Response response = okHttpClient.newCall(request).execute();

            if(!response.isSuccessful()) {
                logger.error("Error when downloading file: code = " + response.code() + " message = " + response.message());
                // A 403 becomes BrokenPinException; any other error code returns without throwing
                // and processing moves on to the next item.
                if(response.code() == 403) {
                    throw new BrokenPinException();
                }
                return;
            }

            inputStream = response.body().byteStream();
            // The output file is opened only after a successful response, so error responses never
            // create it.
            outputStream = new BufferedOutputStream(new FileOutputStream(file));

            MediumHolder keyHolder = pin.getMediaByType(Type.KEY);
            String encodedKey = keyHolder != null ? keyHolder.keyValue : null;
            // When the pin's KEY item holds a 33-byte key this consumes the 18-byte header, so the
            // loop below reads only ciphertext; otherwise the body is copied unchanged.
            Cipher cipher = createDecryptCipher(encodedKey, inputStream);

            byte[] buffer = new byte[65536];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                if(cipher != null) {
                    byte[] decrypted = cipher.update(buffer, 0, read);
                    // update returns null while less than a full block is buffered, so nothing is
                    // written for that chunk.
                    if(decrypted != null) {
                        outputStream.write(decrypted);
                    }
                } else {
                    outputStream.write(buffer, 0, read);
                }
            }
            if(cipher != null) {
                // doFinal decrypts the last buffered block and strips the PKCS7 padding; a wrong
                // key or truncated data fails here with a GeneralSecurityException.
                outputStream.write(cipher.doFinal());
            }
        } catch (IOException e) {
            logger.error(e);
            // The partly written file is deleted before rethrowing, so the next run's retry of the
            // FAILED pin starts without it.
            if(file.exists()) {
                file.delete();
            }
            throw e;
        } catch (GeneralSecurityException e) {
            logger.error(e);
            if(file.exists()) {
                file.delete();
            }
            // Decryption failures become BrokenPinException, which makes processPin mark the pin
            // READ instead of FAILED.
            throw new BrokenPinException();
        } finally {
            // Closing the output stream flushes the buffer; close errors are only logged so they
            // do not replace an exception already thrown.
            try {
                if(outputStream != null) {
                    outputStream.close();
                }
                if(inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                logger.error(e);
            }
        }
    }

    /**
     * Builds an AES decrypting cipher when a 33-byte key is given and the stream starts with
     * the 0x00 0x41 marker followed by a 16-byte IV. Returns null when no 33-byte key is given,
     * and throws when such a key is given but the header is missing.
     */
    private Cipher createDecryptCipher(String encodedKey, InputStream inputStream) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        if(encodedKey != null) {
            byte[] key = Base64.decode(encodedKey, Base64.URL_SAFE);
            if(key.length == 33) {
                // The 33rd byte is dropped; the first 32 bytes form a 256-bit AES key.
                key = Arrays.copyOf(key, 32);
                byte[] ivKey = new byte[18];
                // All 18 header bytes must arrive; a shorter stream or other leading bytes fall
                // through to the exception.
                if(readFully(inputStream, ivKey) == ivKey.length && ivKey[0] == 0x00 && ivKey[1] == 0x41) {
                    byte[] ivBytes = Arrays.copyOfRange(ivKey, 2, 18);
                    SecretKey secret = new SecretKeySpec(key, "AES");
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                    cipher.init(Cipher.DECRYPT_MODE, secret, new IvParameterSpec(ivBytes));
                    return cipher;
                }
                throw new InvalidAlgorithmParameterException("Unrecognized stream header");
            }
        }
        return null;
    }

    private static int readFully(InputStream in, byte[] b) throws IOException {
        int total = 0;
        while (total < b.length) {
            // read may return fewer bytes than asked, so the loop requests the remainder. Example:
            // a 10-byte stream gives total 10 for an 18-byte array, and the caller's length check
            // fails.
            int n = in.read(b, total, b.length - total);
            if (n == -1) {
                break;
            }
            total += n;
        }
        return total;
    }

    private void preloadImage(String pictureUrl) {
        try {
            // get blocks until Glide has fetched the picture into its cache at imageSize by
            // imageSize; failures are rethrown unchecked and end in processPin's generic catch.
            Glide.with(context)
                    .load(pictureUrl)
                    .downloadOnly(imageSize, imageSize)
                    .get();
        } catch (Exception e) {
            logger.error(e);
            throw new RuntimeException(e);
        }
    }

    private User fetchSenderUser(Pin pin) {
        User user = cupboard().withDatabase(database).query(User.class)
                .withSelection("token = ?", pin.sender.token).get();

        if(user == null) {
            user = new User();
        }

        // The server is asked only when the user is unsaved or has no display name; an empty
        // result leaves the local or new user unchanged.
        if(user._id == null || user.displayName == null || user.displayName.isEmpty()) {
            FriendsResponse result = restServices.showFriends(pin.sender.token);
            if(result.users != null && result.users.size() > 0) {
                copyUserFields(user, result.users.get(0));
                cupboard().withDatabase(database).put(user);
            }
        }

        // Built from the sender token and the imageRevisionId, which the fetch above may have
        // refreshed.
        String pictureUrl = User.getPictureUrl(pin.sender.token, user.imageRevisionId);
        logger.debug("Downloading userToken picture: " + pictureUrl);
        preloadImage(pictureUrl);

        // May be an unsaved new User when neither the database nor the server returned the sender;
        // processPin then reads its default isBlocked.
        return user;
    }

    private void copyUserFields(User src, User dest) {
        // The first parameter receives the values: fields are copied from dest into src only when
        // dest's revisionId is equal or newer. Example: local 5, server 7 copies; local 8, server
        // 7 keeps the local user.
        if(src.revisionId <= dest.revisionId) {
            src.token = dest.token;
            src.revisionId = dest.revisionId;
            src.imageRevisionId = dest.imageRevisionId;
            src.displayName = dest.displayName;
            src.transmissionId = dest.transmissionId;
            src.reverseTransmissionId = dest.reverseTransmissionId;
            src.username = dest.username;
            src.isFriend = dest.isFriend;
            src.isBlocked = dest.isBlocked;
            src.hatchStage = dest.hatchStage;
        }
    }

    private void markPinRead(Pin pin) {
        pin.inboxState = InboxState.READ;
        cupboard().withDatabase(database).put(pin);
    }

    private void updatePinInboxState(Pin pin, boolean success) {
        pin.inboxState = success ? InboxState.NEW : InboxState.FAILED;
        cupboard().withDatabase(database).put(pin);
    }

    private void cleanupAfterFailure() {
        dbOperations.postFailedAssets();
    }

    @Override
    protected void onCancel() { }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Returning false tells the job queue not to run this job again after an exception escapes
        // onRun, such as one from the access-token check or the pin query.
        return false;
    }

    private void beginTask() {
        // Called before a pin's downloads and again after it is finished.
        dbOperations.postAssetsLoadingStatus();
    }

    private void endTask() {
        // Called only after a pin's download succeeded, passing false.
        dbOperations.publishUnreadPins(false);
    }
}
