/*
 * Static helpers for the app's client-side chores. They build the version, device and user-agent
 * strings, zip the log file and attach it to a feedback email, open store pages, turn a pin's
 * coordinates into a street and city label, build SMS intents, and delete cached media. The
 * user-agent chain runs getUserAgent, then buildUserAgent, then normalizeVersion, formatDeviceName
 * and getFlavorVersion, and getFlavorVersion calls joinVersionBuild. The feedback flow uses
 * getUserAgent, clearDirectory and compressFile in that order. The only shared state is the cached
 * user-agent string.
 */
package com.quasarix.chocodile.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.provider.Telephony;
import android.support.v4.content.FileProvider;
import android.util.Patterns;
import android.widget.Toast;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.phrase.Phrase;
import com.quasarix.chocodile.model.HatchStage;
import com.quasarix.chocodile.model.Pin;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.tracker.TrackUtil;
import com.quasarix.taptalk.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okio.BufferedSource;
import okio.Okio;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class Utils {

    private static Logger logger =
            Logger.getLogger(Utils.class.getSimpleName());

    /**
     * Builds an offset string from the zone's raw offset, so daylight saving is ignored and
     * minutes are cut off by the hour conversion. For example, -18000000 ms becomes -5 hours,
     * giving "-05:00:00". A zero offset gives "-00:00:00" because only a positive hour count gets
     * "+".
     */
    public static String getTimezoneOffset() {

        GregorianCalendar gc = new GregorianCalendar();
        int offsetMillis = gc.getTimeZone().getRawOffset();

        long hours = TimeUnit.HOURS.convert(offsetMillis, TimeUnit.MILLISECONDS);

        String plusOrMinus = "-";
        if (hours > 0) {
            plusOrMinus = "+";
        }

        return plusOrMinus + String.format("%02d", Math.abs(hours)) + ":00:00";
    }

    /**
     * Lazily filled cache for getUserAgent, built once per process from the fixed app values and
     * the Build fields.
     */
    private static String userAgent;
    public static String getUserAgent() {

        if (userAgent != null) {
            return userAgent;
        }

        // With the values shown, the result looks like "Taptalk/0.15.2b108 Android/7.1.1
        // AcmeCo/X1Pro".
        userAgent = buildUserAgent("taptalk", "0.15.2", Integer.toString(108), android.os.Build.VERSION.RELEASE, android.os.Build.MANUFACTURER, android.os.Build.MODEL);
        return userAgent;
    }

    /**
     * Build a user agent string with the given values.
     *
     * @return user agent
     */
    public static String buildUserAgent(String flavor, String versionName, String versionCode, String rawOSVersion, String manufacturer, String model) {

        // Each part is sanitized on its own before the parts are put into the single-space
        // template, so no part can add extra spaces or separators.
        String normalizedOSVersion = normalizeVersion(rawOSVersion);
        String deviceName = formatDeviceName(manufacturer, model);

        String currentVersionWithFlavor = getFlavorVersion(flavor, versionName, versionCode);

        Phrase phrase = Phrase.from("{current_version_with_flavor} Android/{android_version} {device_name}");

        phrase.put("current_version_with_flavor", currentVersionWithFlavor);
        phrase.put("android_version", normalizedOSVersion);
        phrase.put("device_name", deviceName);

        return phrase.format().toString();
    }

    public static String normalizeVersion(String rawVersion) {

        // The single letter "L" is mapped to "4.99" before filtering, so it still reads as a
        // numeric version.
        if(rawVersion.equalsIgnoreCase("L")) {
            rawVersion = "4.99";
        }

        // Lowercases first, then strips everything except digits, lowercase letters and dots. For
        // example, "O-MR1" becomes "omr1" and " 7.1.1" becomes "7.1.1".
        return rawVersion
                .toLowerCase()
                .replaceAll("[^0-9a-z.]", "");
    }

    public static String getAppVersion() {
        return getFlavorVersion("taptalk", "0.15.2", Integer.toString(108));
    }

    /**
     * For example, ("taptalk", "0.15.2", "108") gives "Taptalk/0.15.2b108". A flavor with no
     * letters is empty after the first step, and charAt(0) then throws
     * StringIndexOutOfBoundsException.
     */
    public static String getFlavorVersion(String flavor, String versionName, String versionCode) {

        // remove non letter chars
        flavor = flavor.replaceAll("[^a-zA-Z]", "");
        // make capital
        flavor = Character.toUpperCase(flavor.charAt(0)) + flavor.substring(1, flavor.length());

        Phrase phrase = Phrase.from("{flavor}/{app_version_with_build}");
        phrase.put("flavor", flavor);
        phrase.put("app_version_with_build", joinVersionBuild(versionName, versionCode));

        return phrase.format().toString();
    }

    public static String getVersionWithBuild() {
        return joinVersionBuild("0.15.2", Integer.toString(108));
    }

    public static String joinVersionBuild(String versionName, String versionCode) {
        // The literal "b" separates name from code, and only digits, dots and "b" survive the
        // filter. For example, "0.15.2" and "108" give "0.15.2b108".
        String result = versionName + "b" + versionCode;
        result = result.replaceAll("[^0-9.b]", "");

        return result;
    }

    public static String getDeviceName() {
        return formatDeviceName(android.os.Build.MANUFACTURER, android.os.Build.MODEL);
    }

    public static String formatDeviceName(String manufacturer, String model) {

        // Filtering comes first, so a value made only of symbols ends up empty and is replaced by
        // "unknown" below.
        manufacturer = manufacturer.replaceAll("[^a-zA-Z0-9]", "");
        model = model.replaceAll("[^0-9A-Za-z.]", "");

        if (manufacturer == null || manufacturer.length() == 0) {
            manufacturer = "unknown";
        }
        if (model == null || model.length() == 0) {
            model = "unknown";
        }

        // Models longer than 32 characters are cut to their first 32, which keeps the user-agent
        // bounded. For example, a manufacturer "Acme Co." and a model "X-1 Pro" give
        // "AcmeCo/X1Pro".
        if (model.length() >= 32) {
            model = model.substring(0, 32);
        }
        Phrase phrase = Phrase.from("{manufacturer}/{model}");

        phrase.put("manufacturer", manufacturer);
        phrase.put("model", model);

        return phrase.format().toString();
    }

    public static String getLocaleString() {
        Locale locale = Locale.getDefault();
        if (locale != null) {
            // Locale.toString joins language and country with an underscore, so this yields a form
            // like "en_us".
            return locale.toString().toLowerCase();
        }
        return null;
    }
    public static boolean isValidEmail(String target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Writes a zip with one entry, named after the last "/" segment of the source path, and copies
     * the file in 8192-byte chunks. Closing the zip stream is what writes the archive's central
     * directory. Any exception is reported through trackUtil and the logger, and the method then
     * returns false, so callers can skip attaching the archive.
     */
    public static boolean compressFile(File file, File compressedFile, TrackUtil trackUtil) {

        try {
            FileOutputStream mFileOutputStream = new FileOutputStream(compressedFile);
            ZipOutputStream mZipOutputStream = new ZipOutputStream(new BufferedOutputStream(mFileOutputStream));

            byte[] mBuffer = new byte[8192];
            FileInputStream mFileInputSream = new FileInputStream(file);
            BufferedInputStream mInputBufferStream = new BufferedInputStream(mFileInputSream, 8192);

            String path = file.getPath();
            String filename = path.substring(path.lastIndexOf("/") + 1);
            ZipEntry ze = new ZipEntry(filename);
            mZipOutputStream.putNextEntry(ze);

            int len = 0;

            while ((len = mInputBufferStream.read(mBuffer, 0, 8192)) != -1) {
                mZipOutputStream.write(mBuffer, 0, len);
            }

            mInputBufferStream.close();
            mZipOutputStream.close();
            return true;
        } catch (Exception e) {
            trackUtil.warn("compressFile", "file: " + (compressedFile != null ? compressedFile.getName() : "null") + "; ex: " + e.toString());
            logger.error("Error compressing log fileName: " + e);
            return false;
        }
    }

    /**
     * Creates a new email intent and sends the intent to a new activity for user input.
     */
    public static void sendFeedbackEmail(Activity activity, Preferences preferences, TrackUtil trackUtil) {

        // The body carries only the first 28 characters of the access token, or a placeholder when
        // none is stored.
        String token = preferences.getAccessToken();
        String access_token;

        if (token == null) {
            access_token = "{empty access token}";
        } else {
            access_token = token.substring(0, 28);
        }

        String user_agent = Utils.getUserAgent();

        // ACTION_SENDTO with a mailto URI limits the chooser to email apps, and the extras below
        // prefill the subject and a debug header.
        final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@support.example"));

        intent.putExtra(Intent.EXTRA_SUBJECT, "Android Feedback");
        intent.putExtra(
                Intent.EXTRA_TEXT, "Debug Info:\n\n"
                        + user_agent + "\n"
                        + System.getProperty("os.version") + "\n"
                        + access_token + "\n"
                        + "3570a20" + "\n\n"
                        + "\n\n\n\n\n\n\n\n\n\n"
                        + "\nMy question is...\n\n"
        );

        File log = Log4JConfigurator.getLogFile();
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss").format(new Date());
        // The log directory is created if missing and then emptied before the new zip is written,
        // so it holds at most this one archive.
        File mLogDir = new File(activity.getFilesDir(), "taptalk_logs_dir");
        mLogDir.mkdir();
        clearDirectory(mLogDir);

        File compressedLog = new File(mLogDir, "log_" + timeStamp + ".zip");

        if (compressFile(log, compressedLog, trackUtil)) {
            // A FileProvider content URI is used, so the receiving app can read the file only
            // through the explicit read grants below. Each activity that resolves the intent gets
            // a grant, since the chooser may pick any of them.
            Uri uri = FileProvider.getUriForFile(activity, activity.getResources().getString(R.string.file_provider_authority), compressedLog);
            List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                activity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // The zip is attached only when compression succeeded; otherwise the email still
            // opens, without an attachment.
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        activity.startActivity(intent);
    }

    public static void openPlayStore(Activity activity) {

        // Tries the store app's market scheme first, then the web page, and shows a toast if
        // neither can be handled.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.app")));
        } catch (android.content.ActivityNotFoundException ex) {
            logger.error(ex);
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.app")));
            } catch (android.content.ActivityNotFoundException ex1) {
                logger.error(ex1);
                Toast.makeText(activity, "Couldn't open Play Store.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private static void clearDirectory(File dir) {
        // listFiles returns null when the path is not a readable directory, which makes this a
        // no-op. Only direct children are removed, and a non-empty subdirectory would fail to
        // delete.
        if (dir.listFiles() == null) return;

        File[] files = dir.listFiles();
        for (File f : files) {
            f.delete();
        }
    }

    public static String getAddressFromLocation(Context context, OkHttpClient okHttpClient, Pin pin) {

        // Index 0 is passed to the Geocoder as latitude and index 1 as longitude.
        double[] location = FormatUtils.parseCoordinates(pin.location);
        if (!FormatUtils.isValidCoordinate(location[0], location[1])) {
            return null;
        }

        String streetName = null, cityName = null;

        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            // The device Geocoder is tried first with at most one result. An empty result returns
            // null at once, and only an IOException leads to the HTTP geocoding fallback below.
            List<Address> addressList = geocoder.getFromLocation(location[0], location[1], 1);
            if (addressList != null && !addressList.isEmpty()) {
                streetName = addressList.get(0).getThoroughfare();
                cityName = addressList.get(0).getLocality();
            } else {
                return null;
            }
        } catch (IOException e) {
            logger.error("Couldn't retrieve address from Geocoder", e);

            // For OK HTTP
            Request request = new Request.Builder()
                    .url(String.format("http://maps.googleapis.com/maps/api/geocode/json?latlng=%f,%f", location[0], location[1]))
                    .build();
            try {
                Response response = okHttpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    BufferedSource source = Okio.buffer(Okio.source(response.body().byteStream()));
                    String jsonString = source.readByteString().utf8();
                    JSONObject jsonResults = new JSONObject(jsonString);
                    // Only the first result's address_components are read.
                    JSONArray addressComponent = jsonResults.getJSONArray("results").getJSONObject(0).getJSONArray("address_components");

                    for (int i = 0; i < addressComponent.length(); i++) {
                        JSONObject obj = addressComponent.getJSONObject(i);
                        // "types" is a JSON array read back as its text, so these checks are
                        // substring tests. Locality is matched with its quotes so that a
                        // "sublocality" entry is not taken as the city. The loop stops once both
                        // names are found.
                        if (obj.getString("types").contains("route")) {
                            streetName = obj.getString("long_name");
                        }
                        if (obj.getString("types").contains("\"locality\"")) {
                            cityName = obj.getString("long_name");
                        }
                        if (streetName != null && cityName != null) {
                            break;
                        }
                    }
                } else {
                    logger.error("Couldn't retrieve address from GoogleMaps too");
                }
            } catch (Exception ex) {
                logger.error("Couldn't retrieve address from GoogleMaps too", ex);
            }
        }

        if (streetName == null && cityName == null) {
            return null;
        }

        // Joins what was found. A street and a city give "Main St, Springfield", while a city
        // alone gives "Springfield".
        StringBuilder pinLocationBuilder = new StringBuilder();
        if (streetName != null) {
            pinLocationBuilder.append(streetName);
        }
        if (cityName != null) {
            if (streetName != null) {
                pinLocationBuilder.append(", ");
            }
            pinLocationBuilder.append(cityName);
        }

        String address = pinLocationBuilder.toString();
        return address == null || address.length() == 0 ? null : address;
    }

    public static boolean isLowEndDevice() {
        // Devices with two or fewer available cores count as low-end.
        return Runtime.getRuntime().availableProcessors() <= 2;
    }

    public static void killApp() {
        // Kills the app's own process. System.exit with code 10 follows as a second means of
        // ending the process.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    public static Intent createSmsIntent(Context context, String text) {
        // On KitKat and later, the text is sent with ACTION_SEND straight to the default SMS app.
        // With no default app, or on older releases, the method falls back to the generic mms-sms
        // view intent with an "sms_body" extra.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(context);
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, text);
            if (defaultSmsPackage != null) {
                sendIntent.setPackage(defaultSmsPackage);
                return sendIntent;
            }
        }

        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.putExtra("sms_body", text);
        sendIntent.setType("vnd.android-dir/mms-sms");

        return sendIntent;
    }

    public static Intent createMultiRecipientSmsIntent(String text, List<String> numbers) {
        StringBuilder builder = new StringBuilder();
        for (String s : numbers) {
            // Every number is followed by ";", so ["111", "222"] gives "smsto:111;222;", and an
            // empty list gives a bare "smsto:".
            builder.append(s).append(";");
        }
        Uri smsUri = Uri.parse("smsto:" + builder);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
        intent.putExtra("sms_body", text);
        return intent;
    }

    public static boolean isInAppSession(Session session) {
        HatchStage hatchStage = session.getHatchStage();
        // Enum compareTo follows declaration order, so this is true for IN_APP and every stage
        // declared after it.
        return hatchStage.compareTo(HatchStage.IN_APP) >= 0;
    }

    public static boolean isGenymotion() {
        // Checks the sanitized, lowercased manufacturer/model string, so a match in either part
        // counts.
        return getDeviceName().toLowerCase().contains("genymotion");
    }

    public static void deleteMediaFiles(Context context) {

        // Each media type has its own folder, and only the direct files of the image, video and
        // overlay folders are removed.
        final File[] imageFiles = Pin.MediumHolder.FileMedia.getTypeFolder(context, Pin.MediumHolder.Type.IMAGE).listFiles();
        final File[] videoFiles = Pin.MediumHolder.FileMedia.getTypeFolder(context, Pin.MediumHolder.Type.VIDEO).listFiles();
        final File[] overlayFiles = Pin.MediumHolder.FileMedia.getTypeFolder(context, Pin.MediumHolder.Type.OVERLAY).listFiles();

        deleteFiles(imageFiles);
        deleteFiles(videoFiles);
        deleteFiles(overlayFiles);
    }

    private static void deleteFiles(File[] files) {
        // The log line is written for every file, whatever the result of delete.
        for (File file : files) {
            file.delete();
            logger.info("deleted media file " + file.getAbsolutePath());
        }
    }
}
