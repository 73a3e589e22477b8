package orange.com.orangesports_library.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.regex.Pattern;

/**
 * Empty checks, input checks and number, HTML and map coordinate formatting used across the app.
 */
public class ListUtils {

    /**
     * Mainland mobile numbers: 11 digits starting with 1.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    // ---- empty checks ----

    /**
     * True for null and for "".
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * True for null and for a list without items.
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * True for null, "" and text of spaces only.
     */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    // ---- input checks ----

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    /**
     * Passwords have 6 to 16 characters.
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 16;
    }

    // ---- numbers ----

    /**
     * A distance in metres: below 1000 as "850m", from 1000 on in km with one decimal, "1.2km".
     */
    public static String formatDistance(double meters) {
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return new DecimalFormat("0.0").format(meters / 1000) + "km";
    }

    /**
     * The distance given as text; text that is not a number counts as 0.
     */
    public static String formatDistance(String meters) {
        double value = 0;
        try {
            value = Double.parseDouble(meters);
        } catch (NumberFormatException | NullPointerException e) {
            // 0 m
        }
        return formatDistance(value);
    }

    /**
     * Two decimals, rounded half up: 12.345 gives "12.35".
     */
    public static String formatDecimal(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * One decimal, rounded half up: 2.25 gives "2.3".
     */
    public static String formatOneDecimal(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * At most two decimals and no trailing zeros: 8.50 gives "8.5", 8.0 gives "8".
     */
    public static String formatNumber(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    // ---- html ----

    /**
     * Wraps an HTML fragment in a page that fits the screen width (images included), for a
     * WebView's loadDataWithBaseURL; null gives an empty page.
     */
    public static String toHtml(String body) {
        return "<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100%;height:auto;}body{word-wrap:break-word;}</style>"
                + "</head><body>" + (body == null ? "" : body) + "</body></html>";
    }

    // ---- map coordinates ----
    // Two coordinate systems meet here: GCJ-02 (what the Amap app reads, and what the server's
    // positions are taken to be) and BD-09 (the Baidu map and location). Each method's comment
    // says which way it converts and in what order it takes and gives longitude and latitude.

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * GCJ-02 to BD-09: returns {lat, lon}.
     */
    private static double[] gcjToBd(double lat, double lon) {
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    /**
     * BD-09 to GCJ-02: returns {lat, lon}.
     */
    private static double[] bdToGcj(double lat, double lon) {
        double x = lon - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    /**
     * GCJ-02 (lon, lat) to BD-09 {lon, lat}.
     */
    public static double[] toBaiduCoordinate(double lon, double lat) {
        double[] bd = gcjToBd(lat, lon);
        return new double[]{bd[1], bd[0]};
    }

    /**
     * BD-09 (lon, lat) to GCJ-02 {lat, lon}.
     */
    public static double[] toGaodeCoordinate(double lon, double lat) {
        return bdToGcj(lat, lon);
    }

    /**
     * BD-09 (lat, lon) to GCJ-02 {lon, lat}.
     */
    public static double[] fromBaiduLatLon(double lat, double lon) {
        double[] gcj = bdToGcj(lat, lon);
        return new double[]{gcj[1], gcj[0]};
    }

    /**
     * BD-09 (lat, lon) to GCJ-02 {lat, lon}.
     */
    public static double[] convertCoordinates(double lat, double lon) {
        return bdToGcj(lat, lon);
    }

}
