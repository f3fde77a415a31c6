/*
 * Sends one Pin to the server as a queued job and keeps the stored transmission state and the
 * posted events in step. onAdded gives the pin a token and, unless the pin has a friend-add or
 * friend-suggest medium, saves it as SENDING. onRun checks the access token, builds the upload
 * from the pin's media (encrypting file media into temporary copies under a fresh random key),
 * picks one of three RestServices calls, and then records success. A thrown error is never
 * retried, so the queue calls onCancel, which marks the pin FAILED unless the error path already
 * deleted it.
 */
package com.quasarix.chocodile.job;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.annotation.ForApplication;
import com.quasarix.chocodile.event.AllPinsSentEvent;
import com.quasarix.chocodile.event.FriendSuggestionFailedEvent;
import com.quasarix.chocodile.event.FriendSuggestionSucceedEvent;
import com.quasarix.chocodile.event.OnePinDroppingEvent;
import com.quasarix.chocodile.event.OnePinFailedEvent;
import com.quasarix.chocodile.event.OnePinSentEvent;
import com.quasarix.chocodile.event.OnlyFriendsErrorEvent;
import com.quasarix.chocodile.event.PinsFailedEvent;
import com.quasarix.chocodile.event.TooManyPinsErrorEvent;
import com.quasarix.chocodile.model.Pin;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.network.AccessTokenChecker;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.rest.model.ErrorResponse;
import com.quasarix.chocodile.tracker.GlobalTracker;
import com.quasarix.chocodile.util.NetworkUtils;
import com.quasarix.chocodile.util.Priority;
import com.quasarix.chocodile.util.TokenGenerator;

import de.greenrobot.event.EventBus;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import nl.qbusict.cupboard.CupboardFactory;

import org.apache.log4j.Logger;

import retrofit.RetrofitError;
import retrofit.mime.TypedFile;

public class DropPinsJob extends Job {

    @Inject RestServices restServices;
    @Inject EventBus eventBus;
    @Inject SQLiteDatabase database;
    @ForApplication @Inject Context context;
    @Inject DbOperations dbOperations;
    @Inject AccessTokenChecker accessTokenChecker;
    @Inject GlobalTracker tracker;

    /**
     * Shared by all instances. Each friend-suggest job takes the next value in prepareMedia, so
     * only the job holding the latest value reports its outcome.
     */
    private static final AtomicInteger suggestionCounter = new AtomicInteger(0);

    private final Pin pin;
    private Logger logger = Logger.getLogger("DropPinsJob");

    /**
     * True when the pin carries a friend-add or friend-suggest medium, and such pins are kept out
     * of the SENDING/SENT/FAILED bookkeeping. Set in onAdded and reassigned in prepareMedia, where
     * the last INVITE or friend medium in the list decides.
     */
    private boolean friendMediaOnly;
    private TypedFile imageFile;
    private TypedFile videoFile;
    private TypedFile overlayFile;
    private String mediumJson;
    private String text;
    /**
     * Taken from the media list, with the last matching medium winning; OVERLAY and TEXT leave it
     * unchanged. It selects the request in onRun and the tracker event.
     */
    private Pin.MediumHolder.Type mediumType;
    private int suggestionId;
    /**
     * A 44-character URL-safe Base64 string made in prepareMedia. Files are encrypted with it, and
     * it is passed to the image and video requests.
     */
    private String encryptionKey;
    /**
     * Set when the error path deletes the pin row, so that onCancel does not write the pin back as
     * FAILED.
     */
    private boolean pinDeleted;



    public DropPinsJob(Pin pin) {
        super(new Params(Priority.medium));
        this.pin = pin;
    }

    @Override
    public void onAdded() {
        logger.debug("drop pin added");
        // A fresh token is assigned on each add. It is the lookup key in isPinAlreadySending and
        // is passed to every RestServices call.
        pin.token = TokenGenerator.generateToken();

        if (isPinAlreadySending()) {
            return;
        }

        // Friend-only pins are neither stored nor announced. Other pins are saved as SENDING
        // first, so that onCancel and hasSendingPins can see them.
        friendMediaOnly = hasFriendMedium();
        if (!friendMediaOnly) {
            markSending();
            eventBus.post(new OnePinDroppingEvent());
        }
    }

    @Override
    public void onRun() {

        accessTokenChecker.checkAccessToken("DropPinsJob");

        // Collects the encrypted temporary copies, so the finally block deletes them whether the
        // upload succeeds or throws.
        List<File> tempFiles = new ArrayList<>();
        try {

            prepareMedia(tempFiles);

            // INVITE sends its JSON together with the image. Any other JSON (friend add or
            // suggest) goes through createPin. With no JSON, the image, video, overlay and text go
            // to createPinWithVideo, where parts that were not set stay null.
            if (mediumType == Pin.MediumHolder.Type.INVITE) {
                restServices.createPinWithImage(mediumJson, imageFile, pin.token, pin.receiver.token, pin.location, pin.time, encryptionKey);
            } else if (mediumJson != null) {
                restServices.createPin(mediumJson, pin.token, pin.receiver.token, pin.time);
            } else {
                restServices.createPinWithVideo(imageFile, videoFile, overlayFile, text, pin.location, pin.token, pin.receiver.token, pin.time, encryptionKey);
            }

            trackGridMessageSend();

        } catch (RetrofitError e) {
            int reason = NetworkUtils.getErrorCode(e);
            // Only these two refusals on a normal pin get special handling: the receiver's name is
            // looked up for the message and the pin row is deleted. Other errors are only
            // rethrown.
            if ((reason == ErrorResponse.ERROR_FRIENDS_ONLY || reason == ErrorResponse.ERROR_TO_MANY_PINS)
                    && !friendMediaOnly) {
                User user = CupboardFactory.cupboard().withDatabase(database)
                        .query(User.class).withSelection("token = ?", pin.receiver.token).get();
                if (user != null && user.displayName != null) {
                    pin.receiver.displayName = user.displayName;
                } else {
                    // Falls back to a fixed label when the receiver is missing from the local User
                    // table or has no name.
                    pin.receiver.displayName = "User";
                }
                if (reason == ErrorResponse.ERROR_FRIENDS_ONLY) {
                    eventBus.post(new OnlyFriendsErrorEvent(pin.receiver.displayName));
                } else if (reason == ErrorResponse.ERROR_TO_MANY_PINS) {
                    eventBus.post(new TooManyPinsErrorEvent(pin.receiver.displayName));
                }
                CupboardFactory.cupboard().withDatabase(database).delete(Pin.class, pin._id);
                pinDeleted = true;
            }
            // Rethrown in every case. Because shouldReRunOnThrowable returns false, the queue
            // cancels the job and calls onCancel.
            throw e;
        } finally {
            for (File file : tempFiles) {
                file.delete();
            }
        }

        if (!friendMediaOnly) {
            markSent();
            dbOperations.postFriendsFetched();
            eventBus.post(new OnePinSentEvent(pin));
            // Posted only when no stored pin is still SENDING, that is, when this was the last one
            // in flight.
            if (!dbOperations.hasSendingPins()) {
                eventBus.post(new AllPinsSentEvent());
            }
        }

        // Example: jobs A and B each carry a suggestion and get ids 1 and 2. When A finishes, the
        // counter reads 2, so only B posts success.
        if (mediumType == Pin.MediumHolder.Type.FRIEND_SUGGEST && isFriendSuggestionCurrent()) {
            logger.debug("FriendSuggestionSucceedEvent");
            eventBus.post(new FriendSuggestionSucceedEvent());
        }
    }

    private void trackGridMessageSend() {
        // Friend media are not counted. Of the rest, only IMAGE and VIDEO produce events, so
        // INVITE pins go untracked.
        if (mediumType == Pin.MediumHolder.Type.FRIEND_ADD || mediumType == Pin.MediumHolder.Type.FRIEND_SUGGEST) {
            return;
        }
        if (mediumType == Pin.MediumHolder.Type.IMAGE) {

            tracker.trackEvent("GridMessageSendFirstTime");
            tracker.trackEventWithValue("GridMessageSend", "Image");

        } else if (mediumType == Pin.MediumHolder.Type.VIDEO) {

            tracker.trackEvent("GridMessageSendFirstTime");
            tracker.trackEventWithValue("GridMessageSend", "Video");

        }
    }

    @Override
    protected void onCancel() {
        // Friend-only pins report a failed suggestion only if no newer suggestion job exists.
        // Other pins are stored as FAILED, and failure events are posted.
        if (friendMediaOnly) {
            if (mediumType == Pin.MediumHolder.Type.FRIEND_SUGGEST && isFriendSuggestionCurrent()) {
                eventBus.post(new FriendSuggestionFailedEvent());
            }
        } else {
            if (!pinDeleted) {
                pin.transmissionState = Pin.TransmissionState.FAILED;
                CupboardFactory.cupboard().withDatabase(database).put(pin);
            }
            // Checked after this pin has been written as FAILED or deleted, so it no longer counts
            // as sending.
            if (!dbOperations.hasSendingPins()) {
                eventBus.post(new PinsFailedEvent());
            }
            dbOperations.postFoundFailedPins();
            eventBus.post(new OnePinFailedEvent());
        }
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable e) {
        return false;
    }

    private void prepareMedia(List<File> tempFiles) {

        // A new key for each run, made before the loop so that every file medium of this pin uses
        // the same key that is sent with the request.
        encryptionKey = generateEncryptionKey();

        // Each medium fills its own field, so a repeated type overwrites the earlier one.
        for (Pin.MediumHolder medium : pin.media) {

            switch (medium.type) {

                case INVITE:
                    mediumType = Pin.MediumHolder.Type.INVITE;
                    friendMediaOnly = false;
                    mediumJson = medium.toJson();
                    break;

                case IMAGE: {
                    mediumType = Pin.MediumHolder.Type.IMAGE;
                    File file = medium.getFileMedia().getFile(context);
                    if (encryptionKey != null) {
                        file = encryptFile(file, encryptionKey);
                        tempFiles.add(file);
                    }
                    imageFile = new TypedFile("application/octet-stream", file);
                    // Size in decimal kilobytes for the log, for example 250000 bytes gives 250.0
                    // kB.
                    float size = imageFile.length() / (float) 1000;
                    logger.debug("image file size = " + size + " kB");
                    break;
                }

                case VIDEO: {
                    mediumType = Pin.MediumHolder.Type.VIDEO;
                    File file = medium.getFileMedia().getFile(context);
                    if (encryptionKey != null) {
                        file = encryptFile(file, encryptionKey);
                        tempFiles.add(file);
                    }
                    videoFile = new TypedFile("application/octet-stream", file);
                    float size = videoFile.length() / (float) 1000;
                    logger.debug("video file size = " + size + " kB");
                    break;
                }

                case OVERLAY: {
                    File file = medium.getFileMedia().getFile(context);
                    if (encryptionKey != null) {
                        file = encryptFile(file, encryptionKey);
                        tempFiles.add(file);
                    }
                    overlayFile = new TypedFile("application/octet-stream", file);
                    float size = overlayFile.length() / (float) 1000;
                    logger.debug("overlay file size = " + size + " kB");
                    break;
                }

                case TEXT:
                    text = medium.text;
                    break;

                case FRIEND_ADD:
                    mediumType = Pin.MediumHolder.Type.FRIEND_ADD;
                    friendMediaOnly = true;
                    mediumJson = medium.toJson();
                    break;

                case FRIEND_SUGGEST:
                    // Takes a new id on each run, so any later suggestion job makes this one stale
                    // for isFriendSuggestionCurrent.
                    suggestionId = suggestionCounter.incrementAndGet();
                    mediumType = Pin.MediumHolder.Type.FRIEND_SUGGEST;
                    friendMediaOnly = true;
                    mediumJson = medium.toJson();
                    break;

            }

            logger.debug("Sending Pin. Media url: " + pin.token);
        }
    }

    private File encryptFile(final File file, final String encryptionKey) {
        InputStream is = null;
        OutputStream os = null;
        File tempFile = null;
        try {
            is = new BufferedInputStream(new FileInputStream(file));
            // The temporary file uses the source name as its prefix. The caller adds it to the
            // cleanup list, and it is deleted here if encryption fails.
            tempFile = File.createTempFile(file.getName(), ".tmp");
            os = new BufferedOutputStream(new FileOutputStream(tempFile));
            SecureRandom secureRandom = new SecureRandom();
            // A new random 16-byte IV for each file, matching the AES block size. It is written
            // unencrypted, so it travels with the ciphertext.
            byte[] iv = new byte[16];
            secureRandom.nextBytes(iv);
            // The 44-character key decodes to 33 bytes, and copyOf keeps the first 32, giving a
            // 256-bit AES key.
            byte[] rawKey = Arrays.copyOf(Base64.decode(encryptionKey, Base64.URL_SAFE), 32);
            SecretKeySpec sks = new SecretKeySpec(rawKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, sks, new IvParameterSpec(iv));
            // two header bytes, then the IV, then the encrypted content
            os.write(0);
            os.write(65);
            os.write(iv);
            // A 64 KiB read buffer: 8 * 8 * 1024 = 65536 bytes.
            int bufferSize = 8 * 8 * 1024;
            byte[] buffer = new byte[bufferSize];
            int length;
            while ((length = is.read(buffer)) != -1) {
                // update may hold back bytes until a whole block is available, in which case it
                // returns null or an empty array. doFinal later emits the rest.
                byte[] out = cipher.update(buffer, 0, length);
                if (out != null) {
                    os.write(out);
                }
            }
            // doFinal adds PKCS7 padding. Example: a 100-byte file becomes 112 bytes of
            // ciphertext, so the output is 2 + 16 + 112 = 130 bytes.
            os.write(cipher.doFinal());
            os.flush();
            return tempFile;
        } catch (IOException | GeneralSecurityException e) {
            if (tempFile != null) {
                tempFile.delete();
            }
            // Failures are wrapped as unchecked. Thrown from onRun, this cancels the job without
            // retry, like a network error.
            throw new RuntimeException(e);
        } finally {
            // Runs on both paths. Closing the buffered output also writes any bytes still
            // buffered.
            closeQuietly(is);
            closeQuietly(os);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    private String generateEncryptionKey() {
        SecureRandom secureRandom = new SecureRandom();
        // 33 random bytes encode to exactly 44 Base64 characters with no padding. substring(0, 44)
        // drops the line break that Android's encoder appends when NO_WRAP is not given.
        byte[] keyBuffer = new byte[33];
        secureRandom.nextBytes(keyBuffer);
        String encryptionKey = Base64.encodeToString(keyBuffer, Base64.URL_SAFE).substring(0, 44);
        return encryptionKey;
    }

    private void markSending() {
        pin.transmissionState = Pin.TransmissionState.SENDING;
        // put returns the row id. Storing it in _id makes markSent, the FAILED update and the
        // error-path delete act on the same row.
        long id = CupboardFactory.cupboard().withDatabase(database).put(pin);
        pin._id = id;
    }

    private void markSent() {
        pin.transmissionState = Pin.TransmissionState.SENT;
        CupboardFactory.cupboard().withDatabase(database).put(pin);
    }

    private boolean hasFriendMedium() {
        for (Pin.MediumHolder medium : pin.media) {
            if (medium.type == Pin.MediumHolder.Type.FRIEND_ADD || medium.type == Pin.MediumHolder.Type.FRIEND_SUGGEST) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only if no friend-suggest job has taken a newer id since this job ran prepareMedia.
     */
    private boolean isFriendSuggestionCurrent() {
        return suggestionId == suggestionCounter.get();
    }

    /**
     * Looks for a stored row with this pin's token that is still in the SENDING state. onAdded
     * stops early when one exists.
     */
    public boolean isPinAlreadySending() {
        Pin sendingPin = CupboardFactory.cupboard()
                .withDatabase(database)
                .query(Pin.class)
                .withSelection("token = ? AND transmissionState = ?", pin.token, Pin.TransmissionState.SENDING.name())
                .get();

        return sendingPin != null;
    }
}
