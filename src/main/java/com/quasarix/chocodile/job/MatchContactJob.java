package com.quasarix.chocodile.job;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.annotation.ForApplication;
import com.quasarix.chocodile.event.MatchedFriendsFetchedEvent;
import com.quasarix.chocodile.event.MatchingFinishedEvent;
import com.quasarix.chocodile.hepler.CountryCodeHelper;
import com.quasarix.chocodile.hepler.PhoneHelper;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.network.AccessTokenChecker;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.rest.model.ErrorResponse;
import com.quasarix.chocodile.util.NetworkUtils;
import com.quasarix.chocodile.util.Priority;
import com.quasarix.chocodile.util.TimestampUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import nl.qbusict.cupboard.CupboardFactory;

import org.apache.log4j.Logger;

import retrofit.RetrofitError;

/**
 * Loads contact-matched users from the database, and at most once a day sends the device's phone
 * numbers and emails to the server to match more. All work runs in onAdded, so it happens on the
 * thread that adds the job.
 */
public class MatchContactJob extends Job {

    private final Logger logger = Logger.getLogger("MatchContactJob");

    @Inject
    SQLiteDatabase database;
    @Inject
    EventBus eventBus;
    @Inject
    RestServices restServices;
    @Inject
    Session session;
    @Inject
    CountryCodeHelper countryCodeHelper;
    @Inject
    PhoneNumberUtil phoneNumberUtil;
    @Inject
    PhoneHelper phoneHelper;
    @Inject
    AccessTokenChecker accessTokenChecker;
    @ForApplication
    @Inject
    Context context;

    public MatchContactJob() {
        super(new Params(Priority.medium));
    }

    @Override
    public void onAdded() {
        // The token check runs before any request is sent.
        accessTokenChecker.checkAccessToken("MatchContactJob");
        List<User> uloaded = loadFriends();
        // Publishes the cached matches first so the UI has something before the network calls
        // finish.
        eventBus.post(new MatchedFriendsFetchedEvent(uloaded));
        // Without a stored phone number no matching call is made; only the cached list is sent.
        if (session.getPhoneNumber() == null) {
            logger.error("Empty phone number. Dropping matching");
        } else {
            // The timestamp is updated only after both loops succeed, so a failed call is tried
            // again on the next run.
            if (TimestampUtils.create(session)
                    .getChecker("match_friends_call")
                    .hasElapsed(TimeUnit.DAYS.toMillis(1))) {
                logger.info("Match contact call");
                String[] phoneNumbers = readContactPhones();
                String[] contactEmails = readContactEmails();
                try {
                    // Sends at most 2000 entries per request; for example 4500 numbers become
                    // requests of 2000, 2000 and 500.
                    for (int i = 0; i < phoneNumbers.length; i += 2000) {
                        // readContactPhones can leave null slots at the end of the array, and
                        // those are sent as well.
                        String[] nextChunk = Arrays.copyOfRange(phoneNumbers, i, Math.min(phoneNumbers.length, i + 2000));
                        List<User> usersFromPhone = restServices.matchFriendsByPhone(nextChunk).users;
                        uloaded = mergeContacts(uloaded, usersFromPhone);
                    }
                    for (int i = 0; i < contactEmails.length; i += 2000) {
                        String[] nextChunk = Arrays.copyOfRange(contactEmails, i, Math.min(contactEmails.length, i + 2000));
                        List<User> usersFromEmail = restServices.matchFriendsByEmail(nextChunk).users;
                        uloaded = mergeContacts(uloaded, usersFromEmail);
                    }
                    // Reloads from the database, because mergeContacts writes the merged users
                    // there and returns the list it was given.
                    uloaded = loadFriends();
                    eventBus.post(new MatchedFriendsFetchedEvent(loadFriends()));
                    TimestampUtils.create(session).store("match_friends_call");
                } catch (RetrofitError error) {
                    logger.error(error);
                    // Error code 6000 clears the stored phone number, which stops matching on
                    // later runs until a number is set again.
                    if (NetworkUtils.getErrorCode(error) == ErrorResponse.ERROR_NEEDS_TO_VERIFY_PHONE_NUMBER) {
                        session.setPhoneNumber(null);
                    }
                }
            } else {
                logger.info("Match contact call was made less than a day before");
            }
        }
        // Always sent, with the cached list if the server call was skipped or failed.
        eventBus.post(new MatchingFinishedEvent(uloaded));
    }

    @Override
    public void onRun() {

    }

    @Override
    protected void onCancel() {
        // The null list tells listeners that matching ended without a result.
        eventBus.post(new MatchingFinishedEvent(null));
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }

    /**
     * Selects contact-sourced users who are not yet friends, not deleted or blocked, and are
     * neither the current user nor the "_THE_MAIN_FRAME_" token. Sorted by display name, ignoring
     * case.
     */
    private List<User> loadFriends() {
        List<User> uloaded = CupboardFactory.cupboard().withDatabase(database)
                .query(User.class)
                .withSelection("isFriend = ? AND " +
                                "source = ? AND " +
                                "isDeleted = ? AND " +
                                "isBlocked = ? AND " +
                                "token != ? AND " +
                                "token != ?",
                        "0",
                        User.Source.CONTACTS.name(),
                        "0",
                        "0",
                        session.getUserToken(),
                        "_THE_MAIN_FRAME_")
                .orderBy("displayName COLLATE NOCASE ASC")
                .list();

        // Updates the session flag as a side effect of every load.
        session.setHasContactsMatch(uloaded != null && uloaded.size() > 0);

        return uloaded;
    }

    private String[] readContactPhones() {
        String[] projection = new String[]{Phone.NUMBER};
        String selection = Phone.HAS_PHONE_NUMBER + " = ?";
        String[] selectionArgs = new String[]{"1"};
        Cursor cursor = context.getContentResolver()
                .query(Phone.CONTENT_URI,
                        projection,
                        selection,
                        selectionArgs,
                        null);
        int index = cursor.getColumnIndex(Phone.NUMBER);
        // Sized to the row count; numbers that fail E.164 conversion or the length check leave
        // null slots at the end.
        String[] phoneNumbers = new String[cursor.getCount()];
        int i = 0;
        while (cursor.moveToNext()) {
            String rawPhone = cursor.getString(index);
            if (rawPhone != null) {
                rawPhone = phoneHelper.toE164(rawPhone);

                if (rawPhone != null && PhoneHelper.isPlausibleLength(rawPhone)) {
                    phoneNumbers[i++] = rawPhone;
                }
            }
        }
        cursor.close();

        return phoneNumbers;
    }

    private String[] readContactEmails() {
        String[] projection = new String[]{Email.ADDRESS};
        Cursor cursor = context.getContentResolver()
                .query(Email.CONTENT_URI,
                        projection,
                        Email.ADDRESS + " NOT NULL",
                        null,
                        null);
        int index = cursor.getColumnIndex(Email.ADDRESS);
        String[] contactEmails = new String[cursor.getCount()];
        while (cursor.moveToNext()) {
            String email = cursor.getString(index);
            if (email != null) {
                // Indexed by cursor position, so rows with a null address leave a null slot in
                // their place.
                contactEmails[cursor.getPosition()] = email.toLowerCase(Locale.ROOT).trim();
            }
        }
        cursor.close();
        return contactEmails;
    }

    /**
     * Saves each returned user, merged into any known local copy, with source set to CONTACTS.
     * Returns oldFriends unchanged.
     */
    private List<User> mergeContacts(List<User> oldFriends, List<User> newFriends) {
        List<User> usersToUpdate = new ArrayList<>();
        for (User newFriend : newFriends) {
            // Relies on User.equals; findMatching then fetches the equal element from the list.
            if (oldFriends.contains(newFriend)) {
                User existingUser = findMatching(oldFriends, newFriend);
                mergeUser(existingUser, newFriend);
                usersToUpdate.add(existingUser);
                existingUser.source = User.Source.CONTACTS;
            } else {
                //check if with this token exists AND merge
                User res = CupboardFactory.cupboard().withDatabase(database)
                        .query(User.class)
                        .withSelection("token = ?", newFriend.token)
                        .get();
                // Falls back to a database lookup by token for users that are not in the cached
                // friend list.
                if (res != null) {
                    res = mergeUser(res, newFriend);
                    res.source = User.Source.CONTACTS;
                    usersToUpdate.add(res);
                } else {
                    newFriend.source = User.Source.CONTACTS;
                    usersToUpdate.add(newFriend);
                }
            }
        }
        // Writes all merged users in one batch call after the loop.
        CupboardFactory.cupboard().withDatabase(database).put(usersToUpdate);
        return oldFriends;
    }

    private User mergeUser(User to, User from) {
        // Copies the profile fields only when the incoming revision is the same or newer; equal
        // revisions also overwrite.
        if (to.revisionId <= from.revisionId) {
            to.revisionId = from.revisionId;
            to.imageRevisionId = from.imageRevisionId;
            to.displayName = from.displayName;
            to.username = from.username;
            to.email = from.email;
            to.hatchStage = from.hatchStage;
        }
        return to;
    }

    private User findMatching(List<User> users, User user) {
        // indexOf returns -1 if the user is absent, so callers must check contains first.
        return users.get(users.indexOf(user));
    }
}
