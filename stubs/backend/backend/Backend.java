// Stand-in for the app's backend, written for tests and local runs: the state (devices, accounts,
// friend relations, pins, media, outbox) and what each call does to it. Callers hold its lock.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class Backend {

    // error codes the app reads (its rest/model/ErrorResponse), and two of this server's own
    static final int BAD_REQUEST = 4000;
    static final int NOT_FOUND = 4004;
    static final int SERVER_FAILURE = 4500;
    static final int WRONG_PHONE_NUMBER = 5000;
    static final int INVALID_VERIFICATION_CODE = 5002;
    static final int USERNAME_ALREADY_EXISTS = 5006;
    static final int EMAIL_ALREADY_EXISTS = 5007;
    static final int DISPLAY_NAME_MISSING = 5008;
    static final int FRIENDS_ONLY = 5009;
    static final int TOO_MANY_PINS = 5010;
    static final int TOO_MANY_ATTEMPTS = 5011;
    static final int NEEDS_TO_VERIFY_PHONE_NUMBER = 6000;
    static final int SIGNED_OUT = 6006;
    static final int ACCOUNT_NOT_REGISTERED = 6007;
    static final int ALREADY_LOGGED_IN = 6009;
    static final int ACCOUNT_WAS_DELETED = 6010;

    static final String INVITATION = "_THE_INVITATION_";
    private static final int CODE_LENGTH = 6;
    private static final int MAX_CODE_TRIES = 5;
    private static final int MAX_SENDS_PER_HOUR = 10;
    private static final int MAX_PENDING_PINS = 100;
    private static final int PAGE_SIZE = 50;
    private static final long CODE_LIFETIME = TimeUnit.MINUTES.toMillis(15);
    private static final Pattern USERNAME = Pattern.compile("[0-9a-z]{4,15}");
    private static final Pattern E164 = Pattern.compile("\\+[1-9][0-9]{6,14}");
    private static final Set<String> HATCH_STAGES = Set.of("lobby", "in_app", "imago");
    private static final DateTimeFormatter TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    static final class Device {
        final String token;
        Account account;
        String appToken, userAgent, language, pushToken, timeZone, clockTime;
        final List<String> tracks = new ArrayList<>();

        Device(String token) {
            this.token = token;
        }
    }

    static final class Account {
        final String token;
        String username, email, displayName, phone, hatchStage;
        boolean emailVerified, phoneVerified, deleted;
        byte[] image;
        long imageRevisionId, seq;

        Account(String token) {
            this.token = token;
        }
    }

    /** What one user did to another: the viewer's side only. */
    static final class Relation {
        boolean friended, blocked, everFriended;
        long seq;
    }

    static final class PinRecord {
        final String token, receiverToken;
        final Account sender;
        final String time, location;
        final List<Object> media;
        final List<String> files;
        final Set<String> invitedPhones = new HashSet<>();
        final long creationId;
        boolean deleted;
        long seq;

        PinRecord(String token, Account sender, String receiverToken, String time, String location,
                  List<Object> media, List<String> files, long creationId) {
            this.token = token;
            this.sender = sender;
            this.receiverToken = receiverToken;
            this.time = time;
            this.location = location;
            this.media = media;
            this.files = files;
            this.creationId = creationId;
        }
    }

    private static final class Challenge {
        final String subject, code;
        final long expires;
        int tries;

        Challenge(String subject, String code, long expires) {
            this.subject = subject;
            this.code = code;
            this.expires = expires;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final String baseUrl;
    private final Map<String, Device> devices = new HashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Map<String, Relation>> relations = new HashMap<>();
    private final Map<String, Long> transmissions = new HashMap<>();
    private final Map<String, PinRecord> pins = new HashMap<>();
    /** Media blobs by name; a null value is media whose pin was deleted. */
    private final Map<String, byte[]> blobs = new HashMap<>();
    private final Map<String, Challenge> challenges = new HashMap<>();
    private final Map<String, Runnable> links = new HashMap<>();
    private final Map<String, List<Long>> sends = new HashMap<>();
    final List<Mail> outbox = new ArrayList<>();
    /** The operator's message that /device/show hands every device, or null. */
    Map<String, Object> message;
    private final byte[] defaultPicture = defaultPicture();
    private long seq;

    Backend(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** Runs one JSON call and returns the object to send back. */
    Object handle(Request r) {
        String call = r.method + " " + r.path;
        if (call.equals("POST /device/create")) {
            Device device = new Device(randomToken(24));
            device.appToken = r.require("app_token");
            device.userAgent = r.get("user_agent");
            device.language = r.get("language");
            devices.put(device.token, device);
            return obj("access_token", device.token);
        }
        Device device = device(r.accessToken);
        switch (call) {
            case "POST /device/update":
                device.clockTime = r.get("clock_time");
                device.language = r.get("language");
                device.timeZone = r.get("time_zone");
                device.userAgent = r.get("user_agent");
                if (r.get("push_token") != null) {
                    device.pushToken = r.get("push_token");
                }
                return obj("access_token", device.token);
            case "GET /device/show":
                return obj("settings", obj("pin_media_base_url", List.of(baseUrl, "media"),
                                "profile_image_base_url", List.of(baseUrl, "profile"), "message", message),
                        "access_token", device.token, "push_token", device.pushToken);
            case "POST /device/track":
                device.tracks.addAll(r.all("dict[]"));
                return obj();
            case "POST /account/send_verification":
                return sendSignInCode(r);
            case "POST /account/sign_in":
                return signIn(device, r);
            case "POST /account/create":
                return createAccount(device, r);
            case "GET /account/check": {
                String username = r.require("username");
                return obj("available", USERNAME.matcher(username).matches()
                        && find(a -> a.username, username) == null);
            }
            default:
                break;
        }
        Account me = device.account;
        if (me == null) {
            throw new ApiError(401, SIGNED_OUT, "this device is signed out");
        }
        switch (call) {
            case "GET /account/show":
                return obj("user_token", me.token, "username", me.username, "email", me.email,
                        "email_verified", me.emailVerified, "display_name", me.displayName,
                        "image_revision_id", me.imageRevisionId, "hatch_stage", me.hatchStage,
                        "phone", me.phone, "phone_verified", me.phoneVerified);
            case "POST /account/update":
                return updateAccount(me, r);
            case "POST /account/send_phone_verification": {
                String phone = r.require("phone");
                if (!E164.matcher(phone).matches()) {
                    throw new ApiError(WRONG_PHONE_NUMBER, "not an E.164 phone number: " + phone);
                }
                return sendCode("phone " + me.token + " " + phone, phone, phone);
            }
            case "POST /account/send_email_change": {
                String email = r.require("email").trim().toLowerCase();
                Account owner = find(a -> a.email, email);
                if (!email.contains("@") || (owner != null && owner != me)) {
                    throw new ApiError(EMAIL_ALREADY_EXISTS, "email in use or invalid: " + email);
                }
                sendEmailVerification(me, email);
                me.email = email;
                me.emailVerified = false;
                me.seq = next();
                return obj();
            }
            case "POST /account/send_email_verification":
                sendEmailVerification(me, me.email);
                return obj();
            case "POST /account/send_account_deletion":
                sendLink(me.email, me.username, "Confirm deleting your account", () -> deleteAccount(me));
                device.account = null;
                return obj();
            case "POST /account/sign_out":
                device.account = null;
                return obj();
            case "GET /friends/check": {
                Account user = find(a -> a.username, r.require("username").toLowerCase());
                return user == null || user.deleted ? obj("exists", false)
                        : obj("exists", true, "user", userJson(me, user));
            }
            case "POST /friends/add":
                return addFriends(me, r);
            case "POST /friends/remove":
                return changeRelations(me, r, rel -> rel.friended = false);
            case "POST /friends/block":
                return changeRelations(me, r, rel -> rel.blocked = true);
            case "POST /friends/unblock":
                return changeRelations(me, r, rel -> rel.blocked = false);
            case "GET /friends/list": {
                TreeMap<Long, Object> feed = new TreeMap<>();
                relations.getOrDefault(me.token, Map.of()).forEach((token, rel) -> {
                    Account user = accounts.get(token);
                    feed.put(Math.max(rel.seq, user.seq), userJson(me, user));
                });
                return page(me, r, "users", feed);
            }
            case "GET /friends/show": {
                Account user = accounts.get(r.require("user_token"));
                return obj("user_token", me.token, "next_page_start", "0",
                        "users", user == null ? List.of() : List.of(userJson(me, user)));
            }
            case "POST /friends/match":
                return matchFriends(me, r);
            case "POST /pins/create":
                return createPin(me, r);
            case "GET /pins/list": {
                TreeMap<Long, Object> feed = new TreeMap<>();
                long lastCreationId = 0;
                for (PinRecord pin : pins.values()) {
                    if (pin.receiverToken.equals(me.token)) {
                        feed.put(pin.seq, pinJson(pin));
                        lastCreationId = Math.max(lastCreationId, pin.creationId);
                    }
                }
                Map<String, Object> page = page(me, r, "pins", feed);
                page.put("last_pin_creation_id", lastCreationId);
                return page;
            }
            case "POST /pins/delete":
                for (String token : r.all("pin_token[]")) {
                    PinRecord pin = pins.get(token);
                    if (pin != null && !pin.deleted
                            && (pin.sender == me || pin.receiverToken.equals(me.token))) {
                        pin.deleted = true;
                        pin.seq = next();
                        pin.files.forEach(name -> blobs.put(name, null));
                    }
                }
                return obj();
            default:
                throw new ApiError(404, NOT_FOUND, "no such call: " + call);
        }
    }

    /** GET /media/name: 404 for an unknown name, 403 once its pin is deleted. */
    byte[] media(String name) {
        if (!blobs.containsKey(name)) {
            throw new ApiError(404, NOT_FOUND, "no such media");
        }
        byte[] blob = blobs.get(name);
        if (blob == null) {
            throw new ApiError(403, NOT_FOUND, "media of a deleted pin");
        }
        return blob;
    }

    /** GET /profile/userToken: the current picture, or the default one. */
    byte[] profilePicture(String userToken) {
        Account account = accounts.get(userToken);
        if (account == null) {
            throw new ApiError(404, NOT_FOUND, "no such user");
        }
        return account.image != null ? account.image : defaultPicture;
    }

    /** GET /confirm/secret: follows a link from the outbox once. */
    void confirm(String secret) {
        Runnable action = links.remove(secret);
        if (action == null) {
            throw new ApiError(404, NOT_FOUND, "unknown or used link");
        }
        action.run();
    }

    /** A ready account, as if made through the app, with its phone verified when given. */
    String createUser(String username, String displayName, String email, String phone) {
        username = username.toLowerCase();
        email = email.toLowerCase();
        if (find(a -> a.username, username) != null || find(a -> a.email, email) != null) {
            throw new IllegalArgumentException("username or email already taken");
        }
        Account account = newAccount(username, displayName, email);
        account.hatchStage = "in_app";
        if (phone != null) {
            setVerifiedPhone(account, phone);
        }
        return account.token;
    }

    /** A new device signed in as the user; returns its access token. */
    String accessTokenFor(String userToken) {
        Device device = device(randomToken(24));
        device.account = accounts.get(userToken);
        if (device.account == null) {
            throw new IllegalArgumentException("no such user");
        }
        return device.token;
    }

    void makeFriends(String userTokenA, String userTokenB) {
        for (String[] pair : new String[][]{{userTokenA, userTokenB}, {userTokenB, userTokenA}}) {
            Relation rel = relation(accounts.get(pair[0]), accounts.get(pair[1]));
            rel.friended = rel.everFriended = true;
            rel.seq = next();
        }
    }

    /** The device with that access token, or null when it never called. */
    Device knownDevice(String accessToken) {
        return devices.get(accessToken);
    }

    String lastCodeFor(String who) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            Mail mail = outbox.get(i);
            if (mail.code() != null && (who.equals(mail.to()) || who.equals(mail.about()))) {
                return mail.code();
            }
        }
        return null;
    }

    String lastLinkFor(String who) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            Mail mail = outbox.get(i);
            if (mail.link() != null && (who.equals(mail.to()) || who.equals(mail.about()))) {
                return mail.link();
            }
        }
        return null;
    }

    // --- accounts and verification

    private Device device(String accessToken) {
        if (accessToken == null || accessToken.isEmpty()) {
            throw new ApiError(401, BAD_REQUEST, "missing Authorization: Chocodile <token>");
        }
        // an unknown token is taken as a new device, so a restarted server keeps old clients
        return devices.computeIfAbsent(accessToken, Device::new);
    }

    private Object sendSignInCode(Request r) {
        String username = r.get("username");
        String email = r.get("email");
        String asked = username != null ? username.trim().toLowerCase()
                : email != null ? email.trim().toLowerCase() : null;
        if (asked == null) {
            throw new ApiError(BAD_REQUEST, "missing field username or email");
        }
        Account account = username != null ? find(a -> a.username, asked) : find(a -> a.email, asked);
        if (account == null) {
            throw new ApiError(ACCOUNT_NOT_REGISTERED, "no account for " + asked);
        }
        String to = account.phoneVerified ? account.phone : account.email;
        return sendCode("sign-in " + account.token, to, asked);
    }

    private Object signIn(Device device, Request r) {
        String username = r.get("username");
        Account account = username != null ? find(a -> a.username, username.trim().toLowerCase())
                : find(a -> a.email, r.require("email").trim().toLowerCase());
        if (account == null) {
            throw new ApiError(ACCOUNT_NOT_REGISTERED, "no such account");
        }
        if (device.account == account) {
            throw new ApiError(ALREADY_LOGGED_IN, "this device is already signed in");
        }
        if (account.deleted) {
            throw new ApiError(ACCOUNT_WAS_DELETED, "the account was deleted");
        }
        checkCode(r.get("verification_secret"), r.get("verification_code"), "sign-in " + account.token);
        device.account = account;
        return obj("user_token", account.token, "username", account.username, "email", account.email,
                "display_name", account.displayName, "hatch_stage", account.hatchStage);
    }

    private Object createAccount(Device device, Request r) {
        if (device.account != null) {
            throw new ApiError(ALREADY_LOGGED_IN, "this device is already signed in");
        }
        String username = r.require("username").trim().toLowerCase();
        String email = r.require("email").trim().toLowerCase();
        String displayName = r.get("display_name");
        if (!USERNAME.matcher(username).matches() || !email.contains("@")) {
            throw new ApiError(BAD_REQUEST, "username must be 4-15 of [0-9a-z], email needs an @");
        }
        if (displayName == null || displayName.trim().isEmpty()) {
            throw new ApiError(DISPLAY_NAME_MISSING, "missing display name");
        }
        if (find(a -> a.username, username) != null) {
            throw new ApiError(USERNAME_ALREADY_EXISTS, "username taken: " + username);
        }
        if (find(a -> a.email, email) != null) {
            throw new ApiError(EMAIL_ALREADY_EXISTS, "email taken: " + email);
        }
        Account account = newAccount(username, displayName.trim(), email);
        if (r.files.get("image") != null) {
            account.image = r.files.get("image");
            account.imageRevisionId = 1;
        }
        device.account = account;
        return obj("user_token", account.token);
    }

    private Object updateAccount(Account me, Request r) {
        String stage = r.get("hatch_stage");
        String displayName = r.get("display_name");
        String phone = r.get("phone");
        if (stage != null && !HATCH_STAGES.contains(stage)) {
            throw new ApiError(BAD_REQUEST, "unknown hatch_stage " + stage);
        }
        if (displayName != null && displayName.trim().isEmpty()) {
            throw new ApiError(DISPLAY_NAME_MISSING, "empty display name");
        }
        if (phone != null) {
            checkCode(r.get("verification_secret"), r.get("verification_code"), "phone " + me.token + " " + phone);
            setVerifiedPhone(me, phone);
        }
        if (stage != null) {
            me.hatchStage = stage;
        }
        if (displayName != null) {
            me.displayName = displayName.trim();
        }
        if (r.files.get("image") != null) {
            me.image = r.files.get("image");
            me.imageRevisionId++;
        }
        me.seq = next();
        return obj();
    }

    private Account newAccount(String username, String displayName, String email) {
        Account account = new Account(randomToken(12));
        account.username = username;
        account.displayName = displayName;
        account.email = email;
        account.seq = next();
        accounts.put(account.token, account);
        return account;
    }

    /** The phone moves to this account; invitations sent to it arrive as pins. */
    private void setVerifiedPhone(Account me, String phone) {
        for (Account other : accounts.values()) {
            if (other != me && phone.equals(other.phone)) {
                other.phone = null;
                other.phoneVerified = false;
                other.seq = next();
            }
        }
        me.phone = phone;
        me.phoneVerified = true;
        for (PinRecord invitation : new ArrayList<>(pins.values())) {
            if (invitation.receiverToken.equals(INVITATION) && !invitation.deleted
                    && invitation.sender != me && invitation.invitedPhones.remove(phone)) {
                addPin(new PinRecord(randomToken(12), invitation.sender, me.token, invitation.time,
                        invitation.location, invitation.media, List.of(), next()));
            }
        }
    }

    private void deleteAccount(Account account) {
        account.deleted = true;
        account.seq = next();
        for (Device device : devices.values()) {
            if (device.account == account) {
                device.account = null;
            }
        }
    }

    private void sendEmailVerification(Account me, String email) {
        sendLink(email, me.username, "Confirm your email address", () -> {
            if (email.equals(me.email)) {
                me.emailVerified = true;
                me.seq = next();
            }
        });
    }

    private Map<String, Object> sendCode(String subject, String to, String about) {
        countSend(to);
        String code = String.format("%06d", random.nextInt(1_000_000));
        String secret = randomToken(16);
        challenges.put(secret, new Challenge(subject, code, System.currentTimeMillis() + CODE_LIFETIME));
        deliver(new Mail(to, about, "Your verification code is " + code, code, null));
        return obj("code_length", CODE_LENGTH, "secret", secret);
    }

    private void sendLink(String to, String about, String text, Runnable action) {
        countSend(to);
        String secret = randomToken(24);
        links.put(secret, action);
        String link = baseUrl + "/confirm/" + secret;
        deliver(new Mail(to, about, text + ": " + link, null, link));
    }

    private void countSend(String to) {
        long now = System.currentTimeMillis();
        List<Long> times = sends.computeIfAbsent(to, k -> new ArrayList<>());
        times.removeIf(t -> t < now - TimeUnit.HOURS.toMillis(1));
        if (times.size() >= MAX_SENDS_PER_HOUR) {
            throw new ApiError(TOO_MANY_ATTEMPTS, "too many messages to " + to);
        }
        times.add(now);
    }

    private void deliver(Mail mail) {
        outbox.add(mail);
        System.out.println("[outbox] to " + mail.to() + ": " + mail.text());
    }

    /** A code is good once, within its lifetime and its tries, for the subject it was sent for. */
    private void checkCode(String secret, String code, String subject) {
        Challenge challenge = secret == null ? null : challenges.get(secret);
        if (challenge == null || !challenge.subject.equals(subject)
                || challenge.expires < System.currentTimeMillis() || challenge.tries >= MAX_CODE_TRIES) {
            throw new ApiError(INVALID_VERIFICATION_CODE, "no valid code was sent for this");
        }
        if (!challenge.code.equals(code)) {
            challenge.tries++;
            throw new ApiError(INVALID_VERIFICATION_CODE, "wrong verification code");
        }
        challenges.remove(secret);
    }

    // --- friends

    private Relation relation(Account viewer, Account user) {
        return relations.computeIfAbsent(viewer.token, k -> new HashMap<>())
                .computeIfAbsent(user.token, k -> new Relation());
    }

    private Relation existingRelation(Account viewer, String userToken) {
        return relations.getOrDefault(viewer.token, Map.of()).get(userToken);
    }

    private Object addFriends(Account me, Request r) {
        List<Object> users = new ArrayList<>();
        for (String token : r.all("user_token[]")) {
            Account user = accounts.get(token);
            if (user == null || user == me || user.deleted) {
                continue;
            }
            Relation rel = relation(me, user);
            boolean firstTime = !rel.everFriended;
            rel.friended = rel.everFriended = true;
            rel.blocked = false;
            rel.seq = next();
            Map<String, Object> json = userJson(me, user);
            json.put("first_time", firstTime);
            users.add(json);
        }
        return obj("user_token", me.token, "users", users);
    }

    private Object changeRelations(Account me, Request r, Consumer<Relation> change) {
        for (String token : r.all("user_token[]")) {
            Account user = accounts.get(token);
            if (user != null && user != me) {
                Relation rel = relation(me, user);
                change.accept(rel);
                rel.seq = next();
            }
        }
        return obj();
    }

    private Object matchFriends(Account me, Request r) {
        if (!me.phoneVerified) {
            throw new ApiError(NEEDS_TO_VERIFY_PHONE_NUMBER, "verify your phone number first");
        }
        Set<String> phones = new HashSet<>(r.all("phone[]"));
        Set<String> emails = new HashSet<>();
        r.all("email[]").forEach(email -> emails.add(email.trim().toLowerCase()));
        List<Object> users = new ArrayList<>();
        for (Account user : accounts.values()) {
            boolean byPhone = user.phoneVerified && phones.contains(user.phone);
            boolean byEmail = emails.contains(user.email);
            if (user != me && !user.deleted && (byPhone || byEmail)) {
                Map<String, Object> json = userJson(me, user);
                if (byEmail) {
                    json.put("email", user.email);
                }
                users.add(json);
            }
        }
        return obj("user_token", me.token, "next_page_start", "0", "users", users);
    }

    /** A user as the viewer sees them; revision_id grows with any change to either. */
    private Map<String, Object> userJson(Account viewer, Account user) {
        Relation rel = existingRelation(viewer, user.token);
        return obj("token", user.token, "username", user.username, "display_name", user.displayName,
                "image_revision_id", user.imageRevisionId,
                "hatch_stage", user.hatchStage == null ? "none" : user.hatchStage,
                "deleted", user.deleted, "friended", rel != null && rel.friended,
                "blocked", rel != null && rel.blocked, "first_time", false,
                "transmission_id", transmissions.getOrDefault(viewer.token + ">" + user.token, 0L),
                "reverse_transmission_id", transmissions.getOrDefault(user.token + ">" + viewer.token, 0L),
                "revision_id", Math.max(user.seq, rel == null ? 0 : rel.seq));
    }

    // --- pins

    private Object createPin(Account me, Request r) {
        String pinToken = r.require("pin_token");
        String receiverToken = r.require("receiver_token");
        if (pins.containsKey(pinToken)) {
            throw new ApiError(BAD_REQUEST, "pin_token already used");
        }
        if (!receiverToken.equals(INVITATION)) {
            Account receiver = accounts.get(receiverToken);
            if (receiver == null || receiver.deleted) {
                throw new ApiError(NOT_FOUND, "no such receiver");
            }
            Relation back = existingRelation(receiver, me.token);
            if (back != null && back.blocked) {
                throw new ApiError(FRIENDS_ONLY, "the receiver does not take pins from you");
            }
            long pending = pins.values().stream()
                    .filter(p -> p.sender == me && p.receiverToken.equals(receiverToken) && !p.deleted).count();
            if (pending >= MAX_PENDING_PINS) {
                throw new ApiError(TOO_MANY_PINS, "too many unread pins for this receiver");
            }
        }
        List<Object> media = new ArrayList<>();
        List<String> files = new ArrayList<>();
        JsonObject medium = null;
        if (r.get("medium") != null) {
            JsonElement parsed = new JsonParser().parse(r.get("medium"));
            if (!parsed.isJsonObject()) {
                throw new ApiError(BAD_REQUEST, "medium is not a JSON object");
            }
            medium = parsed.getAsJsonObject();
            media.add(medium);
        }
        for (String type : List.of("image", "video", "overlay")) {
            byte[] blob = r.files.get(type);
            if (blob != null) {
                String name = randomToken(24);
                blobs.put(name, blob);
                files.add(name);
                media.add(obj("type", type, "file", name));
            }
        }
        if (r.get("text") != null) {
            media.add(obj("type", "text", "text", r.get("text")));
        }
        if (media.isEmpty()) {
            throw new ApiError(BAD_REQUEST, "a pin needs a medium, a file or a text");
        }
        if (r.get("key") != null) {
            media.add(obj("type", "key", "value", r.get("key")));
        }
        String time = r.get("time") != null ? r.get("time") : TIME.format(Instant.now());
        PinRecord pin = new PinRecord(pinToken, me, receiverToken, time, r.get("location"), media, files, next());
        if (medium != null && medium.has("phones") && medium.get("phones").isJsonArray()) {
            medium.getAsJsonArray("phones").forEach(phone -> {
                if (!phone.isJsonNull()) {
                    pin.invitedPhones.add(phone.getAsString());
                }
            });
        }
        addPin(pin);
        return obj("user_token", me.token, "mediumHolder", media);
    }

    private void addPin(PinRecord pin) {
        pin.seq = next();
        pins.put(pin.token, pin);
        transmissions.put(pin.sender.token + ">" + pin.receiverToken, pin.creationId);
        // both sides' friend feeds carry the new transmission ids
        Relation forth = existingRelation(pin.sender, pin.receiverToken);
        Account receiver = accounts.get(pin.receiverToken);
        Relation back = receiver == null ? null : existingRelation(receiver, pin.sender.token);
        for (Relation rel : new Relation[]{forth, back}) {
            if (rel != null) {
                rel.seq = next();
            }
        }
    }

    private Map<String, Object> pinJson(PinRecord pin) {
        Account receiver = accounts.get(pin.receiverToken);
        return obj("token", pin.token, "sender", obj("token", pin.sender.token, "display_name", name(pin.sender)),
                "receiver", obj("token", pin.receiverToken, "display_name", receiver == null ? null : name(receiver)),
                "time", pin.time, "location", pin.location, "revision_id", pin.seq,
                "creation_id", pin.creationId, "deleted", pin.deleted, "media", pin.media);
    }

    // --- helpers

    /**
     * A page of a change feed: the items after the cursor page_start (missing or unreadable means
     * 0), and the cursor to ask with next, which is never null.
     */
    private Map<String, Object> page(Account me, Request r, String listName, TreeMap<Long, Object> feed) {
        long cursor;
        try {
            cursor = Math.max(0, Long.parseLong(r.get("page_start")));
        } catch (NumberFormatException e) {
            cursor = 0;
        }
        SortedMap<Long, Object> rest = feed.tailMap(cursor, false);
        List<Object> items = new ArrayList<>();
        long next = cursor;
        for (Map.Entry<Long, Object> item : rest.entrySet()) {
            if (items.size() == PAGE_SIZE) {
                break;
            }
            items.add(item.getValue());
            next = item.getKey();
        }
        return obj("user_token", me.token, listName, items, "page_start", String.valueOf(cursor),
                "page_limit", String.valueOf(PAGE_SIZE), "page_order", "asc",
                "next_page_available", rest.size() > items.size(), "next_page_start", String.valueOf(next));
    }

    private Account find(Function<Account, String> field, String value) {
        for (Account account : accounts.values()) {
            if (value.equals(field.apply(account))) {
                return account;
            }
        }
        return null;
    }

    private static String name(Account account) {
        return account.displayName != null ? account.displayName : account.username;
    }

    private long next() {
        return ++seq;
    }

    /** URL-safe random text: 12 bytes give 16 characters. */
    private String randomToken(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** A plain grey square, for users who never uploaded a picture. */
    private static byte[] defaultPicture() {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, 0x8899AA);
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
