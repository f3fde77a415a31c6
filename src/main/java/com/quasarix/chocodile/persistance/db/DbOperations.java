/*
 * Runs the app's Pin and User queries and updates against the shared SQLite database through the
 * global Cupboard instance. Most results are not returned but posted on the EventBus, as events
 * such as UnreadPinsFetchedEvent or FriendsFetchedEvent. Some are sticky, so later subscribers
 * still receive the last one until clearAllData removes all sticky events. Pin states are matched
 * by their enum constant names stored as text, and User flags by the strings "1" and "0". The
 * injected Session is used only by clearAllData.
 */
package com.quasarix.chocodile.persistance.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quasarix.chocodile.command.FetchFriendsGridFromDbCommand;
import com.quasarix.chocodile.event.AssetsLoadingEvent;
import com.quasarix.chocodile.event.AssetsNotLoadingEvent;
import com.quasarix.chocodile.event.FailedAssetsEvent;
import com.quasarix.chocodile.event.FeatureDiscoveredEvent;
import com.quasarix.chocodile.event.FoundFailedPinsEvent;
import com.quasarix.chocodile.event.FriendsFetchedEvent;
import com.quasarix.chocodile.event.FriendsListFetchedEvent;
import com.quasarix.chocodile.event.PinSendingEvent;
import com.quasarix.chocodile.event.UnreadPinsFetchedEvent;
import com.quasarix.chocodile.model.PageHolder;
import com.quasarix.chocodile.model.Pin;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.persistance.prefernces.Session;

import de.greenrobot.event.EventBus;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import nl.qbusict.cupboard.CupboardFactory;

import org.apache.log4j.Logger;

@Singleton
public class DbOperations {

	private final SQLiteDatabase database;
    private final EventBus eventBus;

    @Inject
    Session session;

	private Logger logger = Logger.getLogger("DbOperations");

	@Inject
	public DbOperations(SQLiteDatabase database, EventBus eventBus) {
		this.database = database;
        this.eventBus = eventBus;
    }

    public void publishUnreadPins(boolean isActionBarVisible) {
        List<Pin> pins = getUnreadPins();
        // Posted with postSticky while most other results use post; keep the method each event subscriber
        // expects.
        eventBus.postSticky(new UnreadPinsFetchedEvent(pins, isActionBarVisible));
    }

    public List<Pin> getUnreadPins() {
        // Matches the stored enum name exactly, so a pin counts as unread only while its
        // inboxState is NEW.
        return CupboardFactory.cupboard().withDatabase(database).query(Pin.class).withSelection("inboxState = ?", Pin.InboxState.NEW.name()).list();
    }

    public void postAssetsLoadingStatus() {
		// get() yields the first matching row or null, so a single LOADING pin is enough for
		// AssetsLoadingEvent; exactly one of the two events is posted on every call.
		if (CupboardFactory.cupboard().withDatabase(database).query(Pin.class).withSelection("inboxState = ?", Pin.InboxState.LOADING.name()).get() != null) {
			eventBus.post(new AssetsLoadingEvent());
		} else {
			eventBus.post(new AssetsNotLoadingEvent());
		}
    }

	public boolean hasSendingPins() {
		// list().size() loads every sending pin just to test whether there is at least one.
		return CupboardFactory.cupboard().withDatabase(database).query(Pin.class).withSelection("transmissionState = ?", Pin.TransmissionState.SENDING.name()).list().size() != 0;
	}

    public void postPinsSending() {
        int size = CupboardFactory.cupboard().withDatabase(database).query(Pin.class).withSelection("transmissionState = ?", Pin.TransmissionState.SENDING.name()).list().size();

		// With zero sending pins no event is posted at all.
		if (size != 0) {
			eventBus.post(new PinSendingEvent(size));
		}
    }

    public void postFriendsFetched() {
        // Keeps friends that are neither blocked nor deleted. The most recent sender comes first;
        // two friends with the same lastReceivedDate are ordered by the higher
        // reverseTransmissionId, then by name ignoring case.
        List<User> friends = CupboardFactory.cupboard().withDatabase(database).query(User.class)
                .withSelection("isFriend = ? AND isBlocked = ? AND isDeleted = ?", "1", "0", "0")
                .orderBy("lastReceivedDate DESC, reverseTransmissionId DESC, displayName COLLATE NOCASE ASC")
                .list();

        eventBus.postSticky(new FriendsFetchedEvent(friends));
    }

    public void postFriendsListFetched() {
        // Unlike postFriendsFetched, this keeps blocked friends and sorts by name only. It hands
        // an open Cursor to the event without closing it, so whoever consumes the event owns the
        // cursor.
        Cursor myFriends = CupboardFactory.cupboard().withDatabase(database).query(User.class)
                .withSelection("isFriend = ? AND isDeleted = ?", "1", "0")
                .orderBy("displayName COLLATE NOCASE ASC")
                .getCursor();

        eventBus.post(new FriendsListFetchedEvent(myFriends));
    }

    public void postFailedAssets() {
		// Posts only when at least one failed pin exists; no event reports that none remain.
		if (CupboardFactory.cupboard().withDatabase(database).query(Pin.class).withSelection("inboxState = ?", Pin.InboxState.FAILED.name()).get() != null) {
			eventBus.post(new FailedAssetsEvent());
        }
    }

    public void postFoundFailedPins() {
		// Sticky, so a subscriber registered later still learns that failed transmissions exist.
		if (CupboardFactory.cupboard().withDatabase(database).query(Pin.class).withSelection("transmissionState = ?", Pin.TransmissionState.FAILED.name()).get() != null) {
			eventBus.postSticky(new FoundFailedPinsEvent());
        }
    }

    public void clearAllData() {
        // Session is cleared first, then the three entity tables, then the sticky events, so a
        // later subscriber cannot receive unread pins or friends cached from before the reset.
        session.clear();
        CupboardFactory.cupboard().withDatabase(database).delete(Pin.class, "", new String[0]);
        CupboardFactory.cupboard().withDatabase(database).delete(User.class, "", new String[0]);
        CupboardFactory.cupboard().withDatabase(database).delete(PageHolder.class, "", new String[0]);
        eventBus.removeAllStickyEvents();
    }

    public void markUserHotByToken(String senderToken) {
        User user = CupboardFactory.cupboard().withDatabase(database).query(User.class)
                .withSelection("token = ?", senderToken)
                .get();
        // Unknown tokens and non-friends are ignored; only an actual change is saved, and it is
        // followed by a FetchFriendsGridFromDbCommand on the bus.
        if (user != null && user.isFriend) {
            user.status = User.UserStatus.HOT;
            CupboardFactory.cupboard().withDatabase(database).put(user);
            eventBus.post(new FetchFriendsGridFromDbCommand());
        }
    }

    public void clearHotStatus(User user) {
        // user must not be null, or reading status throws; only HOT is reset to NONE, and unlike
        // markUserHotByToken no event is posted.
        if (user.status == User.UserStatus.HOT) {
            user.status = User.UserStatus.NONE;
            CupboardFactory.cupboard().withDatabase(database).put(user);
        }
    }

	public int countPendingPins() {
		// Counts pins whose inboxState is NONE or NEW and whose transmissionState is NONE; the
		// finally block closes the cursor even if getCount throws.
		Cursor cursor = CupboardFactory.cupboard().withDatabase(database).query(Pin.class)
				.withSelection("(inboxState = ? OR inboxState = ?) AND transmissionState = ?", Pin.InboxState.NONE.name(), Pin.InboxState.NEW.name(), Pin.TransmissionState.NONE.name())
				.getCursor();
		try {
			return cursor.getCount();
		} finally {
			cursor.close();
		}
	}

    public void markCoachMarkShown(User user) {
        // A null user, or one whose flag is already set, is skipped, so the write and the
        // FeatureDiscoveredEvent happen at most once per stored user.
        if (user == null || user.didShowIsNewCoachMark) return;

        user.didShowIsNewCoachMark = true;
        CupboardFactory.cupboard().withDatabase(database).put(user);
        eventBus.post(new FeatureDiscoveredEvent());
    }

    // Builds a selection with one "token = ?" placeholder per token, joined by OR
    public static String buildTokenSelection(String... tokens) {
        if (tokens.length == 1)
            return "token = ?";

        StringBuilder selectStringBuilder = new StringBuilder();

        // count is one less than the number of tokens because the last placeholder is appended
        // without a trailing OR. For three tokens the loop runs twice, giving "token = ? OR token
        // = ? OR token = ?". With zero tokens count is -1, the loop is skipped and one placeholder
        // is still returned.
        int count = tokens.length - 1;
        for (int i = 0; i < count; i++) {
            selectStringBuilder.append("token = ? OR ");
        }

        selectStringBuilder.append("token = ?");

        return selectStringBuilder.toString();
    }
}
