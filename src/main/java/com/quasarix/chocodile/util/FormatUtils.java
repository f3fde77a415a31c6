/*
 * Converts dates, coordinates, elapsed times and distances between their in-app values and fixed
 * text forms. Dates use a UTC pattern with milliseconds. Locations use a fixed-width string
 * holding latitude, a hemisphere letter, longitude, a direction letter and an accuracy ending in
 * 'A', and parseCoordinates reads it back by character position. Validity checks guard both
 * directions: formatters write fixed sentinel strings for invalid input, and parsers return null
 * or a sentinel array instead of out-of-range values. Distance units switch between metric and
 * imperial based on the default locale's country.
 */
package com.quasarix.chocodile.util;

import android.location.Location;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public abstract class FormatUtils {
    private static Logger logger = Logger.getLogger("FormatUtils");
    /**
     * Both bounds are inclusive epoch milliseconds. A null date is invalid, and so is any date
     * outside the range; formatDate and parseDate treat such dates as missing.
     */
    public static boolean isValidDate(Date date) {
        return (date != null && date.getTime() >= 946684800000l && date.getTime() <= 2147483647000l);
    }

    public static String formatDate(Date date) {
        if (isValidDate(date)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            // SimpleDateFormat is not thread-safe, so a new one is built on each call. The zone is
            // forced to UTC so that the literal 'Z' matches the printed time.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            return simpleDateFormat.format(date);
        } else {
            // An invalid or null date is written as the epoch instant instead of failing. That
            // instant is below isValidDate's lower bound, so parseDate returns null for it.
            return "1970-01-01T00:00:00.000Z";
        }
    }

    public static Date parseDate(String dateString) {
        if (dateString == null) {
            return null;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date serverDate;
        try {
            serverDate = simpleDateFormat.parse(dateString);
        } catch (ParseException e) {
            // Null input gives null. A non-null string that does not match the pattern throws
            // IllegalArgumentException. A string that parses to a date outside isValidDate's range
            // gives null.
            throw new IllegalArgumentException("Date could not be parsed: " + dateString);
        }
        if (FormatUtils.isValidDate(serverDate)) {
            return serverDate;
        } else {
            return null;
        }
    }

    public static boolean isValidCoordinate(double latitude, double longitude) {
        // Bounds are inclusive, and the exact point (0, 0) is rejected as well.
        return latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180 && !(latitude == 0 && longitude == 0);
    }

    public static boolean isValidLocation(Location location) {
        return location != null && isValidCoordinate(location.getLatitude(), location.getLongitude());
    }

    public static boolean isValidCoordinateArray(double[] coordinates) {
        // Only indexes 0 and 1 are read, so the array needs at least two elements;
        // parseCoordinates always returns three.
        return coordinates != null && isValidCoordinate(coordinates[0], coordinates[1]);
    }

    /**
     * + latitude: 12 chars
     * + delimiter 'N' or 'S': 1 char (between 12 and 13, 0 based)
     * + longitude: 12 chars (between 13 and 25, 0 based)
     * + direction: 1 char (between 25 and 26, 0 based)
     * + accuracy: 8 chars (26 to 33,0 based)
     * + should end with an A (for indicating Accuracy in meters)
     */
    public static String formatLocation(Location location) {
        if (isValidLocation(location)) {
            // Example: latitude -33.5, longitude 151.25 and accuracy 12.5 give
            // "033.50000000S151.25000000E0012.500A". The absolute values are zero-padded to width
            // 12 with 8 decimals, the letters come from the signs, and accuracy is padded to width
            // 8 with 3 decimals.
            return String.format(Locale.US, "%012.8f%c%012.8f%c%08.3fA",
                    Math.abs(location.getLatitude()),
                    location.getLatitude() < 0 ? 'S' : 'N',
                    Math.abs(location.getLongitude()),
                    location.getLongitude() < 0 ? 'W' : 'E',
                    location.getAccuracy());
        } else {
            // Fallback for null or invalid locations. parseCoordinates reads it as latitude -180,
            // which fails isValidCoordinate, so it comes back as the sentinel array and
            // parseLocation returns null.
            return "180.00000000S180.00000000W0000.000A";
        }
    }

    /**
     * Returns latitude, longitude, and accuracy
     *
     * @param locationString
     * @return double[] array with 3 values lat, long, accuracy
     */
    public static double[] parseCoordinates(String locationString) {
        if (locationString != null) {
            double latitude = 0;
            // Fields are read by fixed position: latitude from characters 0-11 with its letter at
            // 12, longitude from 13-24 with its letter at 25, and accuracy from 26-33. Only 'S'
            // and 'W' flip the sign; any other letter leaves the value positive.
            latitude = Double.parseDouble(locationString.substring(0, 12));
            if (locationString.charAt(12) == 'S') {
                latitude = -latitude;
            }

            double longitude = 0;
            longitude = Double.parseDouble(locationString.substring(13, 25));
            if (locationString.charAt(25) == 'W') {
                longitude = -longitude;
            }

            double accuracy = 0;
            // A string shorter than 34 characters, or a non-numeric field, throws here or above,
            // and parseLocation catches it.
            accuracy = Double.parseDouble(locationString.substring(26, 34));

            if (isValidCoordinate(latitude, longitude)) {
                return new double[]{latitude, longitude, accuracy};
            }
        }

        // Sentinel for null input or for coordinates that fail isValidCoordinate. Latitude -180 is
        // out of range, so isValidCoordinateArray detects it.
        return new double[]{-180, -180, 0};
    }

    public static Location parseLocation(String locationString) {
        try {

            double[] coordinates = parseCoordinates(locationString);
            if (!isValidCoordinateArray(coordinates)) return null;

            double latitude = coordinates[0];
            double longitude = coordinates[1];
            double accuracy = coordinates[2];

            if (isValidCoordinate(latitude, longitude)) {
                Location location = new Location("");
                location.setLatitude(latitude);
                location.setLongitude(longitude);
                location.setAccuracy((float) accuracy);

                return location;
            } else {
                return null;
            }
        } catch (Exception e) {
            // Any parsing exception, such as a too-short string or a non-numeric field, is logged
            // and turned into null.
            logger.error("can't parse location", e);
            return null;
        }
    }

    public static String formatTimeAgo(String time) {
        Date date = parseDate(time);

        if (date == null) {
            return null;
        }

        // A date in the future gives a negative count, which falls into "Just now".
        long seconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - date.getTime());

        Calendar calendar = Calendar.getInstance();
        calendar.get(Calendar.SECOND);

        if (seconds < (60)) {
            return "Just now";
        }
        if (seconds < (60 * 60)) {
            // Each unit is rounded, not truncated. 90 seconds is 1.5 minutes and shows "2m ago",
            // and 3599 seconds shows "60m ago" instead of switching to hours.
            return Math.round(seconds / 60f) + "m ago";
        }
        if (seconds < (60 * 60 * 24)) {
            return Math.round(seconds / 60f / 60f) + "h ago";
        }
        if (seconds < (60 * 60 * 24 * 7)) {
            return Math.round(seconds / 60f / 60f / 24f) + "d ago";
        }
        // Weeks are shown below 30 days and months below 365 days. Months use "mo ago" so they
        // are not confused with "m ago" for minutes.
        if (seconds < (60 * 60 * 24 * 30)) {
            // Example: 10 days is 864000 seconds, and 864000 / 604800 ≈ 1.43 shows "1w ago". 364
            // days goes to the next branch and shows "12mo ago", because months count as 30 days.
            return Math.round(seconds / 60f / 60f / 24f / 7f) + "w ago";
        }
        if (seconds < (60 * 60 * 24 * 365)) {
            return Math.round(seconds / 60f / 60f / 24f / 30f) + "mo ago";
        }

        // Years count as 365 days.
        return Math.round(seconds / 60f / 60f / 24f / 365f) + "y ago";
    }

    public static String formatDistance(float distanceInMeters) {
        double distance;
        String units;
        // In metric, values above 1.2 km are shown in kilometres and smaller ones in metres, so
        // 1500 gives "1.5 km" and 800 gives "800 m".
        if (usesMetricSystem()) {
            distance = distanceInMeters / 1000f;
            if (distance > 1.2) {
                units = "km";
            } else {
                distance = distanceInMeters;
                units = "m";
            }
        } else {
            // In imperial, values above 0.7 miles stay in miles, values above 0.1 miles switch to
            // yards, and smaller ones to feet. So 2000 m gives "1.2 mi", 500 m gives "547 yd" and
            // 100 m gives "328 feet".
            distance = distanceInMeters * 0.000621371;
            if (distance > 0.7) {
                units = "mi";
            } else {
                if (distance > 0.1) {
                    distance = distanceInMeters * 1.09361;
                    units = "yd";
                } else {
                    distance = distanceInMeters * 3.28084;
                    units = "feet";
                }
            }
        }
        return formatDistanceValue(distance) + " " + units;
    }

    private static String formatDistanceValue(double distance) {
        // Values above 9.5 are rounded to a whole number, and smaller ones keep one decimal.
        // String.format without a Locale uses the default locale, so the decimal separator can be
        // a comma.
        if (distance > 9.5) {
            return Long.toString(Math.round(distance));
        } else {
            return String.format("%.1f", distance);
        }
    }

    private static boolean usesMetricSystem() {
        String country = Locale.getDefault().getCountry();
        // Only the country codes US, LR and MM select imperial units.
        return !"US".equals(country) && !"LR".equals(country) && !"MM".equals(country);
    }
}
