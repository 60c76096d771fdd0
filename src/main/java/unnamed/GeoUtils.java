/*
 * Converts between WGS84 latitude and longitude and several grid notations: UTM/MGRS, the polar
 * stereographic grids, the HK80 grid and a six-character grid code built on it. parseCoordinate
 * and detectCoordinateFormat try the same regular expressions in the same order, so text is parsed
 * as the form it is detected as, and formatCoordinate dispatches on a format name and falls back
 * to decimal degrees. Alongside sit bounding-box arithmetic that copes with longitudes past ±180,
 * path helpers that densify, simplify and cut point lists, little-endian and base-128 varint
 * readers and writers, and Android helpers for dialogs, files, assets, bitmaps and text. Every
 * member is static, and the only shared state is the constant patterns, letter tables and date
 * formats set up by the field initializers and the static block. Dialog helpers fall back to
 * HikingTrailMapActivity.instance when no activity is passed.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.location.Location;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Base64;
import android.util.Pair;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.gson.JsonElement;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.Point;

import mitador.hikingtrailhk.HikingTrailMapActivity;
import mitador.hikingtrailhk.MapCopyTask;
import mitador.hikingtrailhk.MyApplication;
import mitador.hikingtrailhk.R;
import mitador.hikingtrailhk.model.Trail;

/**
 * Holds only static members; being abstract, it cannot be instantiated directly.
 */
public abstract class GeoUtils {
    //constant
    public static final Pattern idPattern = Pattern.compile("", Pattern.CASE_INSENSITIVE);
    public static final Pattern blankPattern = Pattern.compile("");
    //sorted code point ranges treated as standalone words
    public static final int[] standaloneRangeStarts = {};
    /**
     * Parallel to standaloneRangeStarts: entry k is the inclusive last code point of the range
     * that begins at standaloneRangeStarts[k]. isStandaloneCodePoint binary-searches the starts
     * and then checks the end at the same index, so both arrays must stay equal in length and
     * sorted ascending.
     */
    public static final int[] standaloneRangeEnds = {};
    /**
     * Used by formatTimestamp for times on whole seconds; the Z is a quoted literal, so the output
     * is only correct because the static block switches this format to UTC.
     */
    public static final SimpleDateFormat isoSecondFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    /**
     * Used by formatTimestamp for times with a millisecond part; the static block also gives it
     * the UTC zone.
     */
    public static final SimpleDateFormat isoMillisFormat = new SimpleDateFormat("");
    /**
     * Used by formatLocalTime; unlike the two ISO formats it keeps the default time zone, because
     * the static block never changes it.
     */
    public static final SimpleDateFormat localDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    //mgrs
    public static final String[] mgrsSetLetters = {"STUVWXYZ", "ABCDEFGH", "JKLMNPQR"};
    /**
     * Row letters of the 100 km squares, picked by zone parity (zone % 2). The letter is indexed
     * by northing modulo 2,000,000 divided by 100,000, so each 20-letter set repeats every 2,000
     * km and mgrsToLatLng has to resolve which cycle a row letter lies in. The three column sets
     * above are picked by zone % 3 and have eight letters each, covering eastings 100,000 to
     * 899,999.
     */
    public static final String[] mgrsRowLetters = {"FGHJKLMNPQRSTUVABCDE", "ABCDEFGHJKLMNPQRSTUV"};
    /**
     * Indexed by the column's distance from the zone centre (0 to 3) and then by band: entries 2 *
     * band and 2 * band + 1 are the lower and upper northing bounds in kilometres that
     * mgrsToLatLng widens by a margin and uses to unwrap the row-letter cycle.
     */
    public static final int[][] mgrsBandBounds = {};

    //ellipsoid
    public static final double ellipsoidFactor;
    /**
     * Square root of ellipsoidFactor, held once because polarStereographicScale divides by it on
     * every polar conversion; ellipsoidFactor itself weights the squared grid offsets in
     * upsToLatLng.
     */
    public static final double ellipsoidFactorRoot;

    //polar grid letters
    public static final String[] hkGridLettersNorth;
    /**
     * Column letter pairs of the polar grids: hkGridLettersNorth has 14 columns of 100 km starting
     * at easting 1,300,000, and this array has 24 starting at 800,000. formatUtm reads them by
     * index, while upsToLatLng looks pairs up with Arrays.binarySearch, which only finds an entry
     * when the array is in ascending order.
     */
    public static final String[] hkGridLettersSouth;

    //regex
    public static final Pattern decimalPattern;
    /**
     * Degrees-minutes-seconds form. parseCoordinate reads five groups per axis: a first group
     * whose emptiness it tests, degrees, minutes with a trailing unit mark, seconds with a
     * trailing unit mark, and the direction.
     */
    public static final Pattern dmsPattern;
    /**
     * Groups read by parseCoordinate and formatGridReference: zone number, band letter, column
     * letter, row letter, and a run of digits whose two halves are the easting and northing
     * offsets.
     */
    public static final Pattern mgrsPattern;
    /**
     * Two letters and digits without a zone; the letters' position relative to 'I' decides whether
     * zone 49 or 50 is used, with band 'Q' supplied.
     */
    public static final Pattern gridRefPattern;
    /**
     * Group 1 holds three letters (a column pair and a row letter) and group 4 the digits; matches
     * go to upsToLatLng as polar references.
     */
    public static final Pattern utmRefPattern;
    /**
     * Read as two numbers in groups 1 and 5, each with a direction in groups 4 and 8; the pair
     * becomes an HK80 northing and easting.
     */
    public static final Pattern dmsSpacedPattern;
    /**
     * A whole match is the grid code itself, read in pairs of characters by toHkGridCode and
     * parseCoordinate.
     */
    public static final Pattern hkGridCodePattern;

    static {
        // Runs once, when the class is first used; compiling the patterns here lets
        // parseCoordinate, detectCoordinateFormat and the formatters match each input against them
        // without recompiling.
        ellipsoidFactor = 1.0067243769617726;
        ellipsoidFactorRoot = Math.sqrt(1.0067243769617726);
        hkGridLettersNorth = new String[]{"", "", "", "", "", "YY", "", "", "", "", "", "", "", ""};
        hkGridLettersSouth = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "BB", "", "",
                "", "", "", "", "", "", "", ""};
        decimalPattern = Pattern.compile("");
        dmsPattern = Pattern.compile("");
        mgrsPattern = Pattern.compile("");
        gridRefPattern = Pattern.compile("");
        utmRefPattern = Pattern.compile("");
        dmsSpacedPattern = Pattern.compile("", Pattern.CASE_INSENSITIVE);
        hkGridCodePattern = Pattern.compile("", Pattern.CASE_INSENSITIVE);
        // Both ISO formats print in UTC so their literal Z suffix is true; localDateTimeFormat is
        // left in the default zone.
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        isoSecondFormat.setTimeZone(timeZone);
        isoMillisFormat.setTimeZone(timeZone);
    }

    /**
     * True when both hold the same route positions (segment, point and fraction) or both are null.
     */
    public static boolean sameRouteSegments(PathSegment[] segments1, PathSegment[] segments2) {
        // Arrays of different length, or with one side null, are equal only when they are the same
        // reference, which covers the both-null case; equal-length arrays are then compared
        // element by element.
        if (segments1 == null || segments2 == null || segments1.length != segments2.length) {
            return segments1 == segments2;
        }
        for (int i = 0; i < segments1.length; i++) {
            PathSegment a = segments1[i];
            PathSegment b = segments2[i];
            // Elements match when they are the same object (both null included) or when
            // startIndex, endIndex and fraction all agree; fraction is compared with ==, so values
            // that differ only by rounding count as different.
            if (a != b && (a == null || b == null || a.startIndex != b.startIndex || a.endIndex != b.endIndex || a.fraction != b.fraction)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Searches from the end so the latest entry with the given time wins; entries are cast to
     * IndexedPoint, and null entries or entries without a point are skipped. When nothing matches,
     * the loop leaves i at -1, which is what is returned.
     */
    public static int lastIndexOfTime(List list, long time) {
        if (list == null) {
            return -1;
        }
        int i;
        for (i = list.size() - 1; i >= 0; i--) {
            IndexedPoint entry = (IndexedPoint) list.get(i);
            if (entry != null) {
                GeodesicLatLng point = entry.point;
                if (point != null && point.time == time) {
                    return i;
                }
            }
        }
        return i;
    }

    /**
     * Refuses to hide a trail that is being edited or followed, showing an error dialog for the
     * first rule that applies. No activity is passed, so showDialogFragment uses the main activity
     * instance or queues the dialog until one is active.
     */
    public static boolean canHideTrail(Trail trail, AlertSettings world) {
        if (trail._id.equals(world.editingTrailId)) {
            GeoUtils.showAlertDialog(null, R.string.error, R.string.cannot_hide_trail_editing, false);
            return false;
        }
        if (trail._id.equals(world.followingTrailId)) {
            GeoUtils.showAlertDialog(null, R.string.error, R.string.cannot_hide_trail_following, false);
            return false;
        }
        return true;
    }

    /**
     * Normalises input into a grid code: it accepts either a grid code, padded to six characters,
     * or a pair of HK80 values that hk80ToGridCode converts. Returns null for empty input, no
     * match, numbers that fail to parse, a missing axis or values outside the grid code area.
     */
    public static String toHkGridCode(String text) {
        if (!TextUtils.isEmpty(text)) {
            String string = text.replaceAll("", "").toUpperCase();
            if (!TextUtils.isEmpty(string)) {
                Matcher codeMatcher = hkGridCodePattern.matcher(string);
                if (codeMatcher.matches()) {
                    String code = codeMatcher.group();
                    if (code.length() >= 6) {
                        return code;
                    }
                    // Pads short codes to six characters with '0', which is index 0 of the code
                    // alphabet, so the point sits at the lower-left of its square: a two-character
                    // code gains four, a four-character code two.
                    return code.concat(code.length() >= 4 ? "00" : "0000");
                }
                Matcher gridMatcher = dmsSpacedPattern.matcher(string);
                if (gridMatcher.matches()) {
                    try {
                        Double northing = null;
                        Double easting = null;
                        // Two values with four groups each: offset 0 reads groups 1 and 4, offset
                        // 4 reads groups 5 and 8.
                        for (int i = 0; i < 2; i++) {
                            int offset = i << 2;
                            double value = Double.parseDouble(gridMatcher.group(offset + 1));
                            String direction = gridMatcher.group(offset + 4);
                            // A missing direction gets a default that depends on the value's
                            // position, so an unlabelled pair is read in a fixed axis order.
                            if (direction.isEmpty()) {
                                if (i == 0) {
                                    direction = "";
                                } else {
                                    direction = "";
                                }
                            }
                            // The hash comparison narrows the direction before equals confirms it;
                            // a direction that fits neither case leaves its axis unset, and the
                            // null check below then rejects the input.
                            int hashCode = direction.hashCode();
                            if (hashCode != 69) {
                                if (hashCode == 78 && direction.equals("")) {
                                    northing = value;
                                }
                            } else if (direction.equals("")) {
                                easting = value;
                            }
                        }
                        // Both axes must be filled; a direction given twice fills one axis twice
                        // and leaves the other null.
                        if (northing != null && easting != null) {
                            return hk80ToGridCode(northing, easting);
                        }
                    } catch (NumberFormatException e) {
                        //ignored
                    }
                }
            }
        }
        return null;
    }

    /**
     * Latitude is tested directly, and longitude is also tried shifted by +360 and -360, so a box
     * whose edges run past ±180, such as west 170 and east 190, still contains a point at -175
     * through its shifted value 185.
     */
    public static boolean isInBounds(GeodesicLatLng point, LatLngBounds bounds) {
        double latSouth = bounds.getLatSouth();
        double latitude = point.latitude;
        double longitude = point.longitude;
        if (latSouth <= latitude && bounds.getLatNorth() >= point.latitude) {
            if (!(bounds.getLonWest() <= longitude) || !(bounds.getLonEast() >= longitude)) {
                double lonWest = bounds.getLonWest();
                double shiftedEast = longitude + 360.0;
                if (!(lonWest <= shiftedEast) || !(bounds.getLonEast() >= shiftedEast)) {
                    double lonWest1 = bounds.getLonWest();
                    double shiftedWest = longitude - 360.0;
                    if (!(lonWest1 <= shiftedWest) || !(bounds.getLonEast() >= shiftedWest)) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Rewrites a reference given in MGRS, zone-less grid-reference or polar form in the unit
     * system selected by unitCode. Unmatched text, an odd digit count where it is checked, or
     * numbers that fail to parse give null, while a matching reference with an unrecognised
     * unitCode throws IllegalArgumentException.
     */
    public static String formatGridReference(String refToParse, String unitCode) {
        if (!TextUtils.isEmpty(refToParse)) {
            String string = refToParse.replaceAll("", "").toUpperCase();
            if (!TextUtils.isEmpty(string)) {
                Matcher mgrsMatcher = mgrsPattern.matcher(string);
                // multiplier and counter are shared by the branches that scale the digits back up
                // to five places.
                int multiplier = 1;
                int counter = 0;
                if (mgrsMatcher.matches()) {
                    try {
                        int zone = Integer.parseInt(mgrsMatcher.group(1));
                        char band = mgrsMatcher.group(2).charAt(0);
                        char column = mgrsMatcher.group(3).charAt(0);
                        char row = mgrsMatcher.group(4).charAt(0);
                        String digit = mgrsMatcher.group(5);
                        // The digits split into equal easting and northing halves; an odd count
                        // falls through to the final null, and zero digits make both halves 0.
                        if (digit.length() % 2 == 0) {
                            int length = digit.length() / 2;
                            int x;
                            if (length == 0) {
                                x = 0;
                            } else {
                                x = Integer.parseInt(digit.substring(0, length));
                            }
                            int y;
                            if (length == 0) {
                                y = 0;
                            } else {
                                y = Integer.parseInt(digit.substring(length, length << 1));
                            }
                            int hashCode = unitCode.hashCode();
                            if (hashCode != -2022428576) {
                                if (hashCode == 2364763 && unitCode.equals("")) {
                                    // Scales each half up to five digits: with three digits per
                                    // half the loop runs twice, so multiplier is 100 and 123
                                    // becomes 12,300.
                                    for (; counter < 5 - length; counter++) {
                                        multiplier *= 10;
                                    }
                                    return String.format("", Integer.valueOf(zone),
                                            Character.valueOf(band), Character.valueOf(column),
                                            Character.valueOf(row), Integer.valueOf(x * multiplier),
                                            Integer.valueOf(multiplier * y));
                                }
                            } else if (unitCode.equals("")) {
                                // Rescales each half to exactly three digits: altMultiplier pads
                                // short halves and multiplier cuts long ones, e.g. five digits
                                // 12345 give 12345 * 1 / 100 = 123 and two digits 12 give 12 * 10
                                // / 1 = 120; integer division truncates.
                                int altMultiplier = 1;
                                for (int i = 0; i < 3 - length; i++) {
                                    altMultiplier *= 10;
                                }
                                for (; counter < length - 3; counter++) {
                                    multiplier *= 10;
                                }
                                Object[] args = new Object[4];
                                int scaledX = x * altMultiplier / multiplier;
                                int scaledY = altMultiplier * y / multiplier;
                                args[0] = column;
                                args[1] = row;
                                args[2] = scaledX;
                                args[3] = scaledY;
                                return String.format("", args);
                            }
                            throw new IllegalArgumentException("Invalid format: ".concat(unitCode));
                        }
                    } catch (NumberFormatException e) {
                        //ignored
                    }
                } else {
                    Matcher gridRefMatcher = gridRefPattern.matcher(string);
                    if (gridRefMatcher.matches()) {
                        try {
                            char eastRefLetter = gridRefMatcher.group(1).charAt(0);
                            char northRefLetter = gridRefMatcher.group(2).charAt(0);
                            // Both letters must lie on the same side of 'I'; that side picks zone
                            // 49 or 50, and band 'Q' is supplied for the MGRS output because the
                            // reference carries none.
                            if ((eastRefLetter < 'I') == (northRefLetter < 'I')) {
                                int zone = eastRefLetter < 'I' ? 49 : 50;
                                String digit = gridRefMatcher.group(3);
                                // There is no evenness check here: the halves are the first length
                                // characters and the next length characters, so with an odd count
                                // the last digit is not read.
                                int length = digit.length() / 2;
                                int x;
                                if (length == 0) {
                                    x = 0;
                                } else {
                                    x = Integer.parseInt(digit.substring(0, length));
                                }
                                int y = 0;
                                if (length != 0) {
                                    y = Integer.parseInt(digit.substring(length, length << 1));
                                }
                                int hashCode = unitCode.hashCode();
                                if (hashCode != -2022428576) {
                                    if (hashCode == 2364763 && unitCode.equals("")) {
                                        // x and y are multiplied by 100 however many digits were
                                        // given.
                                        return String.format("", Integer.valueOf(zone),
                                                Character.valueOf('Q'), Character.valueOf(eastRefLetter),
                                                Character.valueOf(northRefLetter), Integer.valueOf(x * 100),
                                                Integer.valueOf(y * 100));
                                    }
                                } else if (unitCode.equals("")) {
                                    return String.format("", Character.valueOf(eastRefLetter),
                                            Character.valueOf(northRefLetter), Integer.valueOf(x), Integer.valueOf(y));
                                }
                                throw new IllegalArgumentException("Invalid format: ".concat(unitCode));
                            }
                        } catch (NumberFormatException e) {
                            //ignored
                        }
                    } else {
                        Matcher utmRefMatcher = GeoUtils.utmRefPattern.matcher(string);
                        if (utmRefMatcher.matches()) {
                            try {
                                String refLetter = utmRefMatcher.group(1);
                                // The three-letter group splits into a two-letter column pair and
                                // one row letter.
                                String columnLetters = refLetter.substring(0, 2);
                                char refChar = refLetter.charAt(2);
                                String digit = utmRefMatcher.group(4);
                                if (digit.length() % 2 == 0) {
                                    int length = digit.length() / 2;
                                    int x = length == 0 ? 0 : Integer.parseInt(digit.substring(0, length));
                                    int y = length == 0 ? 0 : Integer.parseInt(digit.substring(length, length << 1));
                                    int hashCode = unitCode.hashCode();
                                    if (hashCode != -2022428576) {
                                        if (hashCode == 2364763 && unitCode.equals("")) {
                                            for (; counter < 5 - length; counter++) {
                                                multiplier *= 10;
                                            }
                                            return String.format("", columnLetters, Character.valueOf(refChar),
                                                    Integer.valueOf(x * multiplier), Integer.valueOf(multiplier * y));
                                        }
                                    } else if (unitCode.equals("")) {
                                        // This unit has no form for polar references, so the
                                        // result is null rather than an exception.
                                        return null;
                                    }
                                    throw new IllegalArgumentException("Invalid format: ".concat(unitCode));
                                }
                            } catch (NumberFormatException e) {
                                //ignored
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Two nulls are equal, a null and a non-null never are, and otherwise object1.equals decides.
     */
    public static boolean objectsEqual(Object object1, Object object2) {
        if (object1 == null) {
            return object2 == null;
        }
        return object1.equals(object2);
    }

    /**
     * Picks the shorter ISO form for whole seconds: 1000 ms is formatted with isoSecondFormat,
     * while 1500 ms goes to isoMillisFormat.
     */
    public static String formatTimestamp(long timestamp) {
        if (timestamp % 1000L == 0L) {
            return isoSecondFormat.format(new Date(timestamp));
        }
        return isoMillisFormat.format(new Date(timestamp));
    }

    /**
     * Whitespace is never standalone and each supplementary code point always is; any other code
     * point is standalone when it falls inside one of the inclusive ranges held in
     * standaloneRangeStarts and standaloneRangeEnds. nextWordStart uses this to treat such a
     * character as a word of its own.
     */
    public static boolean isStandaloneCodePoint(int codePoint) {
        if (isWhitespaceCodePoint(codePoint)) {
            return false;
        }
        if (Character.isSupplementaryCodePoint(codePoint)) {
            return true;
        }
        int[] starts = GeoUtils.standaloneRangeStarts;
        // Below the first start no range can contain the code point; returning here also lets the
        // search below assume that some range starts at or before it.
        if (codePoint < starts[0]) {
            return false;
        }
        //binary search for the last range starting at or before the code point
        int high = starts.length - 1;
        int low = 0;
        while (low < high) {
            // Rounding the midpoint up keeps the loop moving when low is set to middle. For ranges
            // starting at 10, 20 and 30 and code point 25: middle 1 sets low to 1, middle 2 sets
            // high to 1, and the end stored at index 1 decides.
            int middle = (low + high + 1) / 2;
            if (codePoint < starts[middle]) {
                high = middle - 1;
                continue;
            }
            low = middle;
        }
        return codePoint <= standaloneRangeEnds[high];
    }

    /**
     * Formats in localDateTimeFormat's default time zone rather than UTC.
     */
    public static String formatLocalTime(long timestamp) {
        return localDateTimeFormat.format(new Date(timestamp));
    }

    /**
     * Counts both Java whitespace and Unicode space separators, so a no-break space, which
     * isSpaceChar accepts and isWhitespace rejects, is treated as whitespace.
     */
    public static boolean isWhitespaceCodePoint(int codePoint) {
        return Character.isWhitespace(codePoint) || Character.isSpaceChar(codePoint);
    }

    /**
     * Converts GeodesicLatLng points to GeoJSON Points, passing each longitude through
     * unwrapper.unwrapAngle with one shared ProjectionState, so each result depends on the
     * longitudes passed before it. A null collection gives null, and altitude is carried only when
     * the point reports having one.
     */
    public static ArrayList toPoints(Collection collection, Double referenceLongitude, AngleRange unwrapper) {
        if (collection == null) {
            return null;
        }
        ProjectionState state = new ProjectionState();
        // A given reference longitude is fed through the same state first and its result
        // discarded, so it precedes every point in that state.
        if (referenceLongitude != null) {
            unwrapper.unwrapAngle(referenceLongitude, state);
        }
        ArrayList list = new ArrayList<>(collection.size());
        for (GeodesicLatLng point : (Collection<GeodesicLatLng>) collection) {
            boolean hasAltitude = point.hasAltitude();
            double longitude = point.longitude;
            if (hasAltitude) {
                list.add(Point.fromLngLat(unwrapper.unwrapAngle(longitude, state), point.latitude, point.altitude));
                continue;
            }
            list.add(Point.fromLngLat(unwrapper.unwrapAngle(longitude, state), point.latitude));
        }
        return list;
    }

    /**
     * Compares by reference, not equals, so an equal but distinct object is not found; a null list
     * or no match gives -1.
     */
    public static int indexOfIdentity(List list, Object object) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == object) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * A null altitude shows as a dash; otherwise the altitude_in_meter string resource formats the
     * value.
     */
    public static String formatAltitude(Context context, Double altitude) {
        if (altitude == null) {
            return "-";
        }
        return context.getString(R.string.altitude_in_meter, altitude);
    }

    /**
     * Reads an array from a JSON object and keeps only entries that are neither null nor empty, so
     * the list can be shorter than the array. A null argument gives null, while malformed JSON or
     * a missing key throws JSONException.
     */
    public static ArrayList parseStringList(String json) throws JSONException {
        if (json == null) {
            return null;
        }
        JSONArray jsonArray = new JSONObject(json).getJSONArray("");
        ArrayList list = new ArrayList<>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            if (!jsonArray.isNull(i)) {
                String string = jsonArray.getString(i);
                if (!TextUtils.isEmpty(string)) {
                    list.add(string);
                }
            }
        }
        return list;
    }

    /**
     * Chooses a grid spacing in arc-seconds: the larger of the box's latitude and longitude spans
     * is converted from degrees to arc-seconds, and interval grows by the multipliers in turn,
     * with i cycling through 0 to 3, until at most 100 intervals cover that span.
     */
    public static int computeGridInterval(LatLngBounds bounds) {
        double diff = Math.max(bounds.getLatNorth() - bounds.getLatSouth(), bounds.getLonEast() - bounds.getLonWest())
                * 60.0 * 60.0;
        int[] multipliers = {};
        int interval = 1;
        int i = 0;
        //evaluate interval to be used
        while (true) {
            interval *= multipliers[i];
            // A span of 0.5 degrees is 1800 arc-seconds, so the first interval of at least 18 is
            // returned.
            if (diff <= interval * 100.0) {
                return interval;
            }
            i++;
            i %= 4;
        }
    }

    /**
     * Parses free text into a point by trying, in this order, the decimal,
     * degrees-minutes-seconds, MGRS, zone-less grid reference, polar reference, HK80 pair and grid
     * code patterns. Text that matches a pattern but then fails its checks or number parsing gives
     * null without trying the later patterns.
     */
    public static GeodesicLatLng parseCoordinate(String text) {
        if (!TextUtils.isEmpty(text)) {
            // The replaceAll result is upper-cased before matching, so letters are always matched
            // as capitals.
            String string = text.replaceAll("", "").toUpperCase();
            if (!TextUtils.isEmpty(string)) {
                Matcher decimalMatcher = decimalPattern.matcher(string);
                if (decimalMatcher.matches()) {
                    try {
                        double latitude = Double.parseDouble(decimalMatcher.group(1));
                        // Latitude beyond ±90 or longitude beyond ±180 falls through to null.
                        if (!(Math.abs(latitude) > 90.0)) {
                            double longitude = Double.parseDouble(decimalMatcher.group(2));
                            if (!(Math.abs(longitude) > 180.0)) {
                                return new GeodesicLatLng(latitude, longitude);
                            }
                        }
                    } catch (NumberFormatException e) {
                        //ignored
                    }
                } else {
                    Matcher dmsMatcher = dmsPattern.matcher(string);
                    if (dmsMatcher.matches()) {
                        Double latitude = null;
                        Double longitude = null;
                        try {
                            for (int i = 0; i < 2; i++) {
                                // Each axis uses five groups, so the second axis starts at group
                                // 6.
                                int offset = i * 5;
                                // rawFormat is true when the axis's first group is empty; a
                                // non-empty first group either flips the sign in two of the
                                // direction cases or, combined with an explicit direction, rejects
                                // the text.
                                boolean rawFormat = dmsMatcher.group(offset + 1).isEmpty();
                                double degree = Double.parseDouble(dmsMatcher.group(offset + 2));
                                String group = dmsMatcher.group(offset + 3);
                                double minute;
                                if (group == null) {
                                    minute = 0.0;
                                } else {
                                    // The minute and second groups end with their unit mark, which
                                    // substring drops before parsing.
                                    minute = Double.parseDouble(group.substring(0, group.length() - 1));
                                }
                                group = dmsMatcher.group(offset + 4);
                                double second;
                                if (group == null) {
                                    second = 0.0;
                                } else {
                                    second = Double.parseDouble(group.substring(0, group.length() - 1));
                                }
                                String direction = dmsMatcher.group(offset + 5);
                                // An axis with no direction gets a default that depends on its
                                // position, one value for the first axis and another for the
                                // second.
                                if (direction.isEmpty()) {
                                    if (i == 0) {
                                        direction = "";
                                    } else {
                                        direction = "";
                                    }
                                } else if (!rawFormat) {
                                    return null;
                                }
                                // The hash comparison picks the case before equals confirms it.
                                // Two cases always negate, one assigning latitude and one
                                // longitude; the other two negate only when rawFormat is false.
                                // The value is degree + minute / 60 + second / 3600, so 22, 15 and
                                // 30 give 22.258333.
                                int hashCode = direction.hashCode();
                                if (hashCode != 69) {
                                    if (hashCode != 78) {
                                        if (hashCode != 83) {
                                            if (hashCode == 87 && direction.equals("")) {
                                                longitude = -(second / 3600.0 + (minute / 60.0 + degree));
                                            }
                                        } else if (direction.equals("")) {
                                            latitude = -(second / 3600.0 + (minute / 60.0 + degree));
                                        }
                                    } else if (direction.equals("")) {
                                        double value = second / 3600.0 + (minute / 60.0 + degree);
                                        latitude = value;
                                        if (!rawFormat) {
                                            latitude = -value;
                                        }
                                    }
                                } else if (direction.equals("")) {
                                    double value = second / 3600.0 + (minute / 60.0 + degree);
                                    longitude = value;
                                    if (!rawFormat) {
                                        longitude = -value;
                                    }
                                }
                            }
                            // Both axes must be set, so two directions for the same axis leave one
                            // null and the text is rejected.
                            if (latitude != null && !(Math.abs(latitude.doubleValue()) > 90.0) && longitude != null
                                    && !(Math.abs(longitude.doubleValue()) > 180.0)) {
                                return new GeodesicLatLng(latitude.doubleValue(), longitude.doubleValue());
                            }
                            return null;
                        } catch (NumberFormatException e) {
                            //ignored
                        }
                    } else {
                        Matcher mgrsMatcher = mgrsPattern.matcher(string);
                        if (mgrsMatcher.matches()) {
                            try {
                                int zone = Integer.parseInt(mgrsMatcher.group(1));
                                char band = mgrsMatcher.group(2).charAt(0);
                                char column = mgrsMatcher.group(3).charAt(0);
                                char row = mgrsMatcher.group(4).charAt(0);
                                String digit = mgrsMatcher.group(5);
                                // The digit count must be even, and half of it is passed as the
                                // precision: 6 digits give three-digit x and y with precision 3.
                                if (digit.length() % 2 == 0) {
                                    int length = digit.length() / 2;
                                    return mgrsToLatLng(zone, band, column, row,
                                            length == 0 ? 0 : Integer.parseInt(digit.substring(0, length)),
                                            length == 0 ? 0 : Integer.parseInt(digit.substring(length, length << 1)), length);
                                }
                            } catch (NumberFormatException e) {
                                //ignored
                            }
                        } else {
                            Matcher gridRefMatcher = gridRefPattern.matcher(string);
                            if (gridRefMatcher.matches()) {
                                try {
                                    char eastRefLetter = gridRefMatcher.group(1).charAt(0);
                                    char northRefLetter = gridRefMatcher.group(2).charAt(0);
                                    if ((eastRefLetter < 'I') == (northRefLetter < 'I')) {
                                        // The same letter test as in formatGridReference: both
                                        // letters on one side of 'I', zone 49 or 50, band 'Q'.
                                        int zone = eastRefLetter < 'I' ? 49 : 50;
                                        String digit = gridRefMatcher.group(3);
                                        int length = digit.length() / 2;
                                        return mgrsToLatLng(zone, 'Q', eastRefLetter, northRefLetter,
                                                length == 0 ? 0 : Integer.parseInt(digit.substring(0, length)),
                                                length == 0 ? 0 : Integer.parseInt(digit.substring(length, length << 1)), length);
                                    }
                                } catch (NumberFormatException e) {
                                    //ignored
                                }
                            } else {
                                Matcher utmRefMatcher = utmRefPattern.matcher(string);
                                if (utmRefMatcher.matches()) {
                                    try {
                                        String refLetter = utmRefMatcher.group(1);
                                        String columnLetters = refLetter.substring(0, 2);
                                        char refChar = refLetter.charAt(2);
                                        String digit = utmRefMatcher.group(4);
                                        // Polar references also need an even digit count; the
                                        // column pair and row letter go to upsToLatLng, which
                                        // rejects letters it cannot find.
                                        if (digit.length() % 2 == 0) {
                                            int length = digit.length() / 2;
                                            return upsToLatLng(columnLetters, refChar,
                                                    length == 0 ? 0 : Integer.parseInt(digit.substring(0, length)),
                                                    length == 0 ? 0 : Integer.parseInt(digit.substring(length, length << 1)), length);
                                        }
                                    } catch (NumberFormatException e) {
                                        //ignored
                                    }
                                } else {
                                    Matcher dmsSpacedMatcher = dmsSpacedPattern.matcher(string);
                                    if (dmsSpacedMatcher.matches()) {
                                        try {
                                            Double northing = null;
                                            Double easting = null;
                                            for (int i = 0; i < 2; i++) {
                                                // Same group layout as in toHkGridCode: values in
                                                // groups 1 and 5, directions in groups 4 and 8.
                                                int offset = i << 2;
                                                double value = Double.parseDouble(dmsSpacedMatcher.group(offset + 1));
                                                String direction = dmsSpacedMatcher.group(offset + 4);
                                                if (direction.isEmpty()) {
                                                    if (i == 0) {
                                                        direction = "";
                                                    } else {
                                                        direction = "";
                                                    }
                                                }
                                                int hashCode = direction.hashCode();
                                                if (hashCode != 69) {
                                                    if (hashCode == 78 && direction.equals("")) {
                                                        northing = value;
                                                    }
                                                } else if (direction.equals("")) {
                                                    easting = value;
                                                }
                                            }
                                            if (northing != null && easting != null) {
                                                // hkGridToLatLng itself returns null for values
                                                // outside its 700,000 to 900,000 window.
                                                return hkGridToLatLng(northing, easting);
                                            }
                                        } catch (NumberFormatException e) {
                                            //ignored
                                        }
                                    } else {
                                        Matcher hkGridCodeMatcher = hkGridCodePattern.matcher(string);
                                        if (hkGridCodeMatcher.matches()) {
                                            String code = hkGridCodeMatcher.group();
                                            //first pair: 2 km squares, second pair: 100 m squares, third pair: 5 m squares
                                            double easting = "0123456789ABCDEFGHJKMNPQRSTVWXYZ".indexOf(code.charAt(0)) * 2000
                                                    + 800000.0;
                                            double northing = "0123456789ABCDEFGHJKMNPQRSTVWXYZ".indexOf(code.charAt(1)) * 2000
                                                    + 800000.0;
                                            if (code.length() >= 4) {
                                                easting += (double) ("0123456789ABCDEFGHJKMNPQRSTVWXYZ".indexOf(code.charAt(2))
                                                        * 100);
                                                northing += (double) ("0123456789ABCDEFGHJKMNPQRSTVWXYZ".indexOf(code.charAt(3))
                                                        * 100);
                                                if (code.length() >= 6) {
                                                    easting += (double) ("0123456789ABCDEFGHJKMNPQRSTVWXYZ"
                                                            .indexOf(code.charAt(4)) * 5);
                                                    northing += (double) ("0123456789ABCDEFGHJKMNPQRSTVWXYZ"
                                                            .indexOf(code.charAt(5)) * 5);
                                                }
                                            }
                                            return hkGridToLatLng(northing, easting);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Copies the stream into memory in 4 KB chunks until read returns a count that is not
     * positive; the stream is left open for the caller.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int bytesRead; (bytesRead = inputStream.read(buffer)) > 0; ) {
            byteArrayOutputStream.write(buffer, 0, bytesRead);
        }
        byteArrayOutputStream.flush();
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Reads exactly size bytes into dest from offset 0, allocating a new array only when dest is
     * null or too short, so callers can reuse one buffer and the returned array may be longer than
     * size. An early end of stream throws EOFException, and a size of zero or less returns dest as
     * passed, even null.
     */
    public static byte[] readFully(InputStream inputStream, byte[] dest, int size) throws IOException {
        if (size <= 0) {
            return dest;
        }
        if (dest == null || dest.length < size) {
            dest = new byte[size];
        }
        int off = 0;
        for (int n; size > 0 && (n = inputStream.read(dest, off, size)) != -1; ) {
            off += n;
            size -= n;
        }
        if (size > 0) {
            throw new EOFException();
        }
        return dest;
    }

    /**
     * Dispatches on the format name: MGRS with zone and five digits, the zone-less three-digit
     * form, DMS, HK80 or the grid code, where HKGCODE falls back to HK80 outside the grid code
     * area. Any null result, a null or unknown name included, ends in formatDecimalDegrees, so
     * this method never returns null.
     */
    public static String formatCoordinate(double latitude, double longitude, String format) {
        if (format == null) {
            format = "";
        }
        String result;
        switch (format) {
            case "MGRS.3":
                result = formatUtm(latitude, longitude, false, 3);
                break;
            case "DMS":
                result = formatDms(latitude, longitude);
                break;
            case "HK80":
                result = formatHk80(latitude, longitude);
                break;
            case "MGRS":
                result = formatUtm(latitude, longitude, true, 5);
                break;
            case "HKGCODE":
                result = formatHkGridCode(latitude, longitude);
                if (result == null) {
                    result = formatHk80(latitude, longitude);
                }
                break;
            default:
                result = null;
                break;
        }
        if (result != null) {
            return result;
        }
        return formatDecimalDegrees(latitude, longitude);
    }

    /**
     * Turns end of stream into EOFException so callers cannot read -1 as data; the cast makes
     * bytes 128 to 255 negative, which readVarint uses as its continuation test.
     */
    public static byte readByte(InputStream inputStream) throws IOException {
        int nextByte = inputStream.read();
        if (nextByte == -1) {
            throw new EOFException();
        }
        return (byte) nextByte;
    }

    /**
     * Null outside latLngToHk80's area; otherwise the northing and then the easting, each rounded
     * to 0.1 m, so 812,345.67 becomes 812,345.7.
     */
    public static String formatHk80(double latitude, double longitude) {
        Pair pair = latLngToHk80(latitude, longitude);
        if (pair == null) {
            return null;
        }
        double northing = (Double) pair.first;
        double easting = (Double) pair.second;
        return String.valueOf(Math.round(northing * 10.0) / 10.0) + ""
                + String.valueOf(Math.round(easting * 10.0) / 10.0) + "";
    }

    /**
     * Decodes a base-128 varint of seven bits per byte, least significant first; a negative byte,
     * one with its top bit set, means more bytes follow. Bytes 0xAC 0x02 give 44 | 2 << 7 = 300.
     */
    public static int readVarint(InputStream inputStream) throws IOException {
        int x;
        if ((x = readByte(inputStream)) >= 0) {
            return x;
        } else {
            int res = x & 0x7f;
            if ((x = readByte(inputStream)) >= 0) {
                return res | (x << 7);
            } else {
                res |= (x & 0x7f) << 7;
                if ((x = readByte(inputStream)) >= 0) {
                    return res | (x << 14);
                } else {
                    res |= (x & 0x7f) << 14;
                    if ((x = readByte(inputStream)) >= 0) {
                        return res | (x << 21);
                    } else {
                        res |= (x & 0x7f) << 21;
                        // The fifth byte can only add its low four bits to the 32-bit result;
                        // anything shifted past bit 31 is lost.
                        res |= (x = readByte(inputStream)) << 28;
                        if (x < 0) {
                            // When the fifth byte still has its top bit set, up to five more bytes
                            // are read and discarded, as in a 64-bit encoding of a negative value;
                            // ten bytes with no final byte are logged and give 0.
                            for (int i = 0; i < 5; i++) {
                                if (readByte(inputStream) >= 0) {
                                    return res;
                                }
                            }
                            Log2.logInvalidState("Encountered a malformed varint.");
                            return 0;
                        }
                        return res;
                    }
                }
            }
        }
    }

    /**
     * Rounds the HK80 values to 0.1 m first, so the code agrees with what formatHk80 shows; null
     * outside the area of either latLngToHk80 or hk80ToGridCode.
     */
    public static String formatHkGridCode(double latitude, double longitude) {
        Pair pair = latLngToHk80(latitude, longitude);
        if (pair == null) {
            return null;
        }
        return hk80ToGridCode(Math.round(((Double) pair.first).doubleValue() * 10.0) / 10.0,
                Math.round(((Double) pair.second).doubleValue() * 10.0) / 10.0);
    }

    /**
     * Tries a rename first; when that fails it copies in 1 MB chunks and then deletes the source.
     * An IOException during the copy deletes the partial target, keeps the source and is rethrown.
     */
    public static void moveFile(File source, File target) throws IOException {
        if (!source.renameTo(target)) {
            try (InputStream inputStream = new FileInputStream(source)) {
                try (FileOutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[1048576];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        out.write(buffer, 0, read);
                    }
                }
            } catch (IOException e) {
                target.delete();
                throw e;
            }
            // The source is deleted only after both streams are closed, and the result of that
            // delete is not checked.
            source.delete();
        }
    }

    /**
     * Builds a six-character code from an HK80 northing and easting inside 800,000 to 848,000
     * north and 800,000 to 864,000 east, or null outside. Characters alternate east and north: 2
     * km squares, then 100 m blocks within the square, then 5 m cells within the block, all
     * indexed into the same 32-character alphabet.
     */
    public static String hk80ToGridCode(double northing, double easting) {
        if (!(northing < 800000.0) && !(northing >= 848000.0) && !(easting < 800000.0) && !(easting >= 864000.0)) {
            double eastOffset = easting - 800000.0;
            double northOffset = northing - 800000.0;
            // Easting 823,456.7 has offset 23,456.7: square 11 ('B'), remainder 1,456.7 gives
            // block 14 ('E'), and 56.7 / 5 gives cell 11 ('B'); northing 812,345.6 gives 6, 3 and
            // 9, so the code is B6E3B9.
            int eastSquare = (int) Math.floor(eastOffset / 2000.0);
            int northSquare = (int) Math.floor(northOffset / 2000.0);
            double eastRemainder = eastOffset % 2000.0;
            int eastBlock = (int) Math.floor(eastRemainder / 100.0);
            double northRemainder = northOffset % 2000.0;
            int northBlock = (int) Math.floor(northRemainder / 100.0);
            int eastCell = (int) Math.floor(eastRemainder % 100.0 / 5.0);
            int northCell = (int) Math.floor(northRemainder % 100.0 / 5.0);
            return "" + "0123456789ABCDEFGHJKMNPQRSTVWXYZ".charAt(eastSquare) + "0123456789ABCDEFGHJKMNPQRSTVWXYZ".charAt(northSquare)
                    + "0123456789ABCDEFGHJKMNPQRSTVWXYZ".charAt(eastBlock) + "0123456789ABCDEFGHJKMNPQRSTVWXYZ".charAt(northBlock)
                    + "0123456789ABCDEFGHJKMNPQRSTVWXYZ".charAt(eastCell) + "0123456789ABCDEFGHJKMNPQRSTVWXYZ".charAt(northCell);
        }
        return null;
    }

    /**
     * Requests fine and coarse location and notification permission through the current main
     * activity, with request code 110 for the result callback; when no activity instance exists
     * nothing is requested.
     */
    public static void requestLocationPermissions() {
        HikingTrailMapActivity activity = HikingTrailMapActivity.instance;
        if (activity != null) {
            androidx.core.app.ActivityCompat.requestPermissions(activity,
                    new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.POST_NOTIFICATIONS"}, 110);
        }
    }

    /**
     * Projects WGS84 latitude and longitude to UTM and returns MGRS text with or without zone and
     * band, depending on fullDigits, using digits digits per axis. Latitudes of 84 or more and
     * below -80 go to the polar stereographic branch instead. Null for longitude outside ±180,
     * digits outside 1 to 5, or grid values outside the accepted easting and northing window.
     */
    public static String formatUtm(double latitude, double longitude, boolean fullDigits, int digits) {
        if (!(longitude < -180.0) && !(longitude > 180.0) && digits >= 1 && digits <= 5) {
            // Longitude 180 is moved to -180 so it lands in zone 1 instead of a zone 61.
            if (longitude == 180.0) {
                longitude = -180.0;
            }
            if (!(latitude < -80.0) && !(latitude >= 84.0)) {
                // Longitude 114.17 gives (180 + 114.17) / 6 = 49.03, floor 49, plus 1: zone 50,
                // whose central meridian below is 50 * 6 - 183 = 117 degrees.
                int zone = (int) (Math.floor((180.0 + longitude) / 6.0) + 1.0);
                // The sign of zone marks the southern hemisphere only for the northing check
                // further down; letters and the central meridian use absoluteZone.
                if (latitude < 0.0) {
                    zone = -zone;
                } else if (zone == 31 && latitude >= 56.0 && latitude < 64.0 && longitude >= 3.0) {//special cases for Norway
                    zone = 32;
                } else if (zone == 32 && latitude >= 72.0) {
                    if (longitude < 9.0) {
                        zone = 31;
                    } else {
                        zone = 33;
                    }
                } else if (zone == 34 && latitude >= 72.0) {
                    if (longitude < 21.0) {
                        zone = 33;
                    } else {
                        zone = 35;
                    }
                } else if (zone == 36 && latitude >= 72.0) {
                    if (longitude < 33.0) {
                        zone = 35;
                    } else {
                        zone = 37;
                    }
                }
                int absoluteZone = Math.abs(zone);
                // Band letters cover 8 degrees each from -80: latitude 22.3 gives index 2 + 10 =
                // 12, letter 'Q'. The last letter appears twice so latitudes from 80 up to 84
                // still map to it.
                char bandLetter = "CDEFGHJKLMNPQRSTUVWXX".charAt((int) (Math.floor(latitude / 8.0) + 10.0));
                double lambda = Math.toRadians(longitude);
                double phi = Math.toRadians(latitude);
                double centralMeridian = Math.toRadians(absoluteZone * 6 - 183);
                double cosPhi = Math.cos(phi);
                double sinPhi = Math.sin(phi);
                double eSinPhi = 0.0818191908426215 * sinPhi;
                int divisor = 1;
                // Conformal latitude terms: plusTerm and minusTerm give cos and sin of the
                // conformal latitude, and eta and xi are the eastward and northward transverse
                // Mercator coordinates before the series correction.
                double conformalFactor = Math.pow((eSinPhi + 1.0) / (1.0 - eSinPhi), 0.04090959542131075);
                double plusTerm = (sinPhi + 1.0) / conformalFactor;
                double minusTerm = (1.0 - sinPhi) * conformalFactor;
                double termSum = plusTerm + minusTerm;
                double cosChi = cosPhi * 2.0 / termSum;
                double deltaLambda = lambda - centralMeridian;
                double sinEta = Math.sin(deltaLambda) * cosChi;
                double eta = Math.log((sinEta + 1.0) / (1.0 - sinEta)) / 2.0;
                double xi = Math.atan2((plusTerm - minusTerm) / termSum, Math.cos(deltaLambda) * cosChi);
                //multiple angle terms of the Krueger series
                double twoXi = xi * 2.0;
                double cos2 = Math.cos(twoXi);
                double sin2 = Math.sin(twoXi);
                // Higher multiples come from double-angle and addition formulas instead of new sin
                // and cos calls, e.g. cos4 = 2 cos2 cos2 - 1 and sin4 = 2 cos2 sin2.
                double twoCos2 = cos2 * 2.0;
                double cos4 = twoCos2 * cos2 - 1.0;
                double sin4 = twoCos2 * sin2;
                double cos6 = cos4 * cos2 - sin4 * sin2;
                double sin6 = cos2 * sin4 + cos4 * sin2;
                double twoCos4 = cos4 * 2.0;
                double cos8 = twoCos4 * cos4 - 1.0;
                double sin8 = twoCos4 * sin4;
                double cos10 = cos8 * cos2 - sin8 * sin2;
                double sin10 = cos2 * sin8 + cos8 * sin2;
                double twoCos6 = cos6 * 2.0;
                double cos12 = twoCos6 * cos6 - 1.0;
                double sin12 = twoCos6 * sin6;
                double twoEta = eta * 2.0;
                // The same recurrences with hyperbolic functions give the eta multiples.
                double cosh2 = Math.cosh(twoEta);
                double sinh2 = Math.sinh(twoEta);
                double twoCosh2 = cosh2 * 2.0;
                double cosh4 = twoCosh2 * cosh2 - 1.0;
                double sinh4 = twoCosh2 * sinh2;
                double cosh6 = sinh2 * sinh4 + cosh2 * cosh4;
                double sinh6 = cosh2 * sinh4 + cosh4 * sinh2;
                double twoCosh4 = cosh4 * 2.0;
                double cosh8 = twoCosh4 * cosh4 - 1.0;
                double sinh8 = twoCosh4 * sinh4;
                double twoCosh6 = 2.0 * cosh6;
                // The series sum is multiplied by a constant radius; the 0.9996 scale is applied
                // separately below.
                double eastingMeters = (twoCosh6 * sinh6 * 1.47999802705262e-17 * cos12 + MathUtils.addProduct(cosh2 * sinh8 + cosh8 * sinh2,
                        5.711818369154105e-15, cos10,
                        MathUtils.addProduct(sinh8, 2.429170680397313e-12, cos8,
                        MathUtils.addProduct(sinh6, 1.197645503242492e-09, cos6,
                        MathUtils.addProduct(sinh4, 7.60852777357249e-07, cos4, MathUtils.addProduct(sinh2, 0.0008377318206244698, cos2, eta))))))
                        * 6.367449145823415E06;
                double northingMeters = ((twoCosh6 * cosh6 - 1.0) * 1.47999802705262e-17 * sin12 + MathUtils.addProduct(sinh2 * sinh8 + cosh2 * cosh8,
                        5.711818369154105e-15, sin10,
                        MathUtils.addProduct(cosh8, 2.429170680397313e-12, sin8,
                        MathUtils.addProduct(cosh6, 1.197645503242492e-09, sin6,
                        MathUtils.addProduct(cosh4, 7.60852777357249e-07, sin4, MathUtils.addProduct(cosh2, 0.0008377318206244698, sin2, xi))))))
                        * 6.367449145823415E06;
                // UTM scale factor 0.9996 and false easting 500,000, with false northing
                // 10,000,000 south of the equator; the int casts truncate to whole metres.
                int easting = (int) (eastingMeters * 0.9996 + 500000.0);
                int northing = (int) (northingMeters * 0.9996 + (phi >= 0.0 ? 0 : 10000000));
                // Easting between 100,000 and 900,000 keeps the column letter index within 0 to 7;
                // the northing window depends on the hemisphere.
                if (easting >= 100000 && easting < 900000 && (zone > 0 ? northing >= 0 && northing < 9700000 : northing >= 300000 && northing < 10000000)) {
                    // Column letters repeat every three zones and row letters every two: zone 50
                    // uses set 2, JKLMNPQR, so easting 208,000 gives index 1, 'K'.
                    int set = absoluteZone % 3;
                    char columnLetter = mgrsSetLetters[set].charAt(easting / 100000 - 1);
                    int row = absoluteZone % 2;
                    char rowLetter = mgrsRowLetters[row].charAt(northing % 2000000 / 100000);
                    // divisor drops unwanted low digits, 10 to the power of 5 - digits: digits 3
                    // gives 100, so 8,765 m within the square becomes 87.
                    for (int i = 0; i < 5 - digits; i++) {
                        divisor *= 10;
                    }
                    int x = easting % 100000 / divisor;
                    int y = northing % 100000 / divisor;
                    if (fullDigits) {
                        String format = "" + digits + "" + digits + "";
                        return String.format(format, absoluteZone, bandLetter, columnLetter, rowLetter, x, y);
                    }
                    return String.format("" + digits + "" + digits + "", Character.valueOf(columnLetter),
                            Character.valueOf(rowLetter), Integer.valueOf(x), Integer.valueOf(y));
                }
            } else if ((latitude < -80.0 || latitude >= 84.0) && !(longitude < -180.0) && !(longitude > 180.0) && digits >= 1 && digits <= 5) {
                //polar stereographic grid
                double phi = Math.toRadians(latitude);
                double lambda = Math.toRadians(longitude);
                int northing;
                int easting;
                String columnLetters;
                char rowLetter;
                if (latitude >= 84.0) {
                    double angle = lambda - 0.0;
                    // The pole itself maps to the grid centre, 2,000,000 on both axes.
                    if (latitude == 90.0) {
                        northing = 2000000;
                        easting = 2000000;
                    } else {
                        // polarStereographicScale gives a factor for the latitude which, times
                        // 1.2756274E07, is the distance from the pole; sin and cos of the
                        // longitude split it into east and north parts, the north part negated,
                        // before the 0.994 scale and 2,000,000 offset.
                        double scale = polarStereographicScale(phi);
                        double x = Math.sin(angle) * 1.2756274E07 * scale;
                        double y = Math.cos(angle) * -1.2756274E07 * scale;
                        easting = (int) (x * 0.994 + 2E06);
                        northing = (int) (y * 0.994 + 2E06);
                    }
                    // Only eastings and northings from 1,300,000 up to 2,700,000 have letters: 14
                    // columns and 14 rows, matching hkGridLettersNorth and the 14-letter row
                    // alphabet.
                    if (1300000 > easting || easting >= 2700000 || 1300000 > northing || northing >= 2700000) {
                        return null;
                    }
                    int column = easting / 100000 - 13;
                    columnLetters = hkGridLettersNorth[column];
                    rowLetter = "ABCDEFGHJKLMNP".charAt(northing / 100000 - 13);
                } else {
                    if (!(latitude < -80.0)) {
                        return null;
                    }
                    double angle = lambda - 0.0;
                    // The southern grid uses the same scale on the negated latitude and flips the
                    // sign of the northing instead.
                    double scale = polarStereographicScale(-phi);
                    double x = Math.sin(angle) * 1.2756274E07 * scale;
                    double y = Math.cos(angle) * -1.2756274E07 * scale;
                    easting = (int) (x * 0.994 + 2E06);
                    northing = (int) (-0.994 * y + 2E06);
                    // The southern window, 800,000 up to 3,200,000, gives 24 columns and 24 rows,
                    // matching hkGridLettersSouth and the 24-letter row alphabet.
                    if (800000 > easting || easting >= 3200000 || 800000 > northing || northing >= 3200000) {
                        return null;
                    }
                    int column = easting / 100000 - 8;
                    columnLetters = hkGridLettersSouth[column];
                    rowLetter = "ABCDEFGHJKLMNPQRSTUVWXYZ".charAt(northing / 100000 - 8);
                }
                // Same digit truncation as the UTM branch.
                int divisor = 1;
                for (int i = 0; i < 5 - digits; i++) {
                    divisor *= 10;
                }
                int x = easting % 100000 / divisor;
                int y = northing % 100000 / divisor;
                String format = "" + digits + "" + digits + "";
                return String.format(format, columnLetters, rowLetter, x, y);
            }
        }
        return null;
    }

    /**
     * A disabled button is dimmed to alpha 63 of 255 as well as made unclickable.
     */
    public static void setButtonEnabled(ImageButton button, boolean enabled) {
        button.setEnabled(enabled);
        button.setImageAlpha(enabled ? 255 : 63);
    }

    /**
     * Returns cos χ / (1 + sin χ) divided by ellipsoidFactorRoot, where χ is the conformal
     * latitude built from the same terms as in formatUtm; formatUtm's polar branch multiplies it
     * by 1.2756274E07 to get the distance from the pole.
     */
    public static double polarStereographicScale(double phi) {
        double sin = Math.sin(phi);
        double cos = Math.cos(phi);
        double eSin = 0.0818191908426215 * sin;
        double conformalFactor = Math.pow((eSin + 1.0) / (1.0 - eSin), 0.04090959542131075);
        double plusTerm = (sin + 1.0) / conformalFactor;
        double minusTerm = (1.0 - sin) * conformalFactor;
        double termSum = plusTerm + minusTerm;
        return cos * 2.0 / termSum / (((plusTerm - minusTerm) / termSum + 1.0) * ellipsoidFactorRoot);
    }

    /**
     * Two stream types map to audio usage attributes on the ringtone; any other type is logged as
     * an invalid argument and leaves the ringtone's attributes unchanged.
     */
    public static void setRingtoneStream(Ringtone ringtone, int streamType) {
        if (streamType != 4) {
            if (streamType == 5) {
                ringtone.setAudioAttributes(new AudioAttributes.Builder().setUsage(10).build());
                return;
            }
            Log2.logInvalidArgument(GeodesyMath.concat("Stream type not supported: ", streamType));
            return;
        }
        ringtone.setAudioAttributes(new AudioAttributes.Builder().setUsage(4).build());
    }

    /**
     * A null length shows as a dash, as in formatAltitude; otherwise formatLength formats it.
     */
    public static String formatNullableLength(ContextWrapper wrapper, Double length) {
        if (length == null) {
            return "-";
        }
        return formatLength(wrapper, length);
    }

    /**
     * Text longer than maxLength keeps its first maxLength - 1 characters before the literal is
     * appended; null text, a maxLength under 2, or text that already fits is returned unchanged.
     */
    public static String ellipsize(int maxLength, String text) {
        if (text != null && maxLength >= 2 && text.length() > maxLength) {
            return text.substring(0, maxLength - 1).concat("");
        }
        return text;
    }

    /**
     * Inserts points along the great circle between consecutive points so that no step exceeds a
     * fixed angle; the original points stay in order, and a null list gives an empty one. A null
     * point is copied but stops interpolation on both sides of it.
     */
    public static ArrayList densifyPath(List points) {
        if (points == null) {
            return new ArrayList<>();
        }
        ArrayList list = new ArrayList<>(points.size() << 2);
        GeodesicLatLng previous = null;
        for (GeodesicLatLng point : (List<GeodesicLatLng>) points) {
            if (previous != null) {
                Vector3D from = previous.vector;
                if (point != null) {
                    Vector3D to = point.vector;
                    double angle = from.angleTo(to);
                    // Points closer than one step get nothing inserted; otherwise one point per
                    // step is added, each strictly before the next original point.
                    if (angle > 3.139220176898196e-06) {
                        //interpolate along the great circle
                        Vector3D orthogonal = from.cross(to).normalize().cross(from);
                        for (double d = 3.139220176898196e-06; d < angle; d += 3.139220176898196e-06) {
                            list.add(from.scale(Math.cos(d)).plus(orthogonal.scale(Math.sin(d))).toGeoPoint());
                        }
                    }
                }
            }
            list.add(point);
            previous = point;
        }
        return list;
    }

    /**
     * Shows the dialog through the activity's fragment manager; when show throws
     * IllegalStateException, as it can after the activity saved its state, the exception is logged
     * and the fragment is added with commitAllowingStateLoss instead.
     */
    public static void showDialogFragmentIn(BaseDialogFragment2 dialogFragment, String tag, AppCompatActivity activity) {
        try {
            dialogFragment.show(activity.getSupportFragmentManager(), tag);
        } catch (IllegalStateException e) {
            Logger2.e("Exception caught", e);
            androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(dialogFragment, tag);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Maps a URL under the external-files prefix to a File in the app's external files directory;
     * other URLs give null. replace removes every occurrence of the prefix, not only the leading
     * one.
     */
    public static File resolveExternalFile(MyApplication application, String url) {
        if (url.startsWith("file:///android_external_files/")) {
            return new File(application.getExternalFilesDir(null), url.replace("file:///android_external_files/", ""));
        }
        return null;
    }

    /**
     * Uses HikingTrailMapActivity.instance when no activity is passed; with no activity at all,
     * the dialog is deferred through runWhenActive only when defaultDisplay is true, and otherwise
     * dropped.
     */
    public static void showDialogFragment(BaseDialogFragment2 dialogFragment, String tag, AppCompatActivity activity, boolean defaultDisplay) {
        if (activity == null) {
            activity = HikingTrailMapActivity.instance;
        }
        if (activity != null) {
            try {
                dialogFragment.show(activity.getSupportFragmentManager(), tag);
            } catch (IllegalStateException e) {
                Logger2.e("Exception caught", e);
                //activity can be dead, try put dialog fragment
                androidx.fragment.app.FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(dialogFragment, tag);
                fragmentTransaction.commitAllowingStateLoss();
            }
        } else if (defaultDisplay) {
            HikingTrailMapActivity.runWhenActive(new ActivityCallback(dialogFragment, tag));
        }
    }

    /**
     * Copies one asset to the same relative path in the external files directory and returns that
     * file. The copy is skipped when the file exists and its length equals available() of the
     * asset stream, and both streams are closed in finally blocks.
     */
    public static File copyAssetToExternal(MyApplication application, String asset) throws IOException {
        InputStream inputStream = application.getAssets().open(asset);
        File file;
        try {
            file = new File(application.getExternalFilesDir(null), asset);
            if (!file.exists() || file.length() != inputStream.available()) {
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[1048576];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            inputStream.close();
        }
        return file;
    }

    /**
     * Reduces the total point count towards maxPoints in the manner of Douglas–Peucker across all
     * segments at once, each round keeping the farthest point of whichever range has the largest
     * maxDistance. Input already at or under maxPoints is returned as is; otherwise a new list of
     * new PathSegment2 objects is built, without segments that are null or have no points.
     */
    public static List simplifySegments(List segments, int maxPoints) {
        if (segments == null) {
            return segments;
        }
        ArrayList masks = new ArrayList<>(segments.size());
        ArrayList ranges = new ArrayList<>(maxPoints);
        int totalPoints = 0;
        int keptPoints = 0;
        for (int i = 0; i < segments.size(); i++) {
            PathSegment2 segment = (PathSegment2) segments.get(i);
            if (segment != null) {
                List points = segment.points;
                if (points != null && !points.isEmpty()) {
                    int size = points.size();
                    totalPoints += size;
                    // Segments of more than two points keep their endpoints and get one range
                    // between them; shorter segments keep all their points and get no range.
                    if (size > 2) {
                        keptPoints += 2;
                        BitSet mask = new BitSet(size);
                        mask.set(0);
                        size--;
                        mask.set(size);
                        masks.add(mask);
                        ranges.add(new SimplifyRange(i, 0, size, points));
                        continue;
                    }
                    keptPoints += size;
                    BitSet mask = new BitSet(size);
                    mask.set(0, size);
                    masks.add(mask);
                    continue;
                }
            }
            masks.add(null);
        }
        // When no reduction is needed the masks are discarded and the input returned.
        if (totalPoints <= maxPoints) {
            return segments;
        }
        //keep splitting the range with the farthest point
        while (!ranges.isEmpty() && keptPoints < maxPoints) {
            // Linear scan for the range with the largest maxDistance; on a tie the earliest range
            // wins.
            double maxDistance = ((SimplifyRange) ranges.get(0)).maxDistance;
            int bestIndex = 0;
            for (int i = 1; i < ranges.size(); i++) {
                if (((SimplifyRange) ranges.get(i)).maxDistance > maxDistance) {
                    maxDistance = ((SimplifyRange) ranges.get(i)).maxDistance;
                    bestIndex = i;
                }
            }
            // Stops once the largest deviation is at most 2e-08, even if keptPoints is still under
            // maxPoints.
            if (maxDistance <= 2e-08) {
                break;
            }
            SimplifyRange range = (SimplifyRange) ranges.remove(bestIndex);
            int maskIndex = range.segmentIndex;
            int segmentIndex = range.segmentIndex;
            int farthest = range.farthestIndex;
            ((BitSet) masks.get(maskIndex)).set(farthest);
            keptPoints++;
            int start = range.start;
            // Splits at the kept point; a side with no interior point gets no new range.
            if (farthest - start > 1) {
                ranges.add(new SimplifyRange(segmentIndex, start, farthest, ((PathSegment2) segments.get(segmentIndex)).points));
            }
            int end = range.end;
            if (end - farthest > 1) {
                ranges.add(new SimplifyRange(segmentIndex, farthest, end, ((PathSegment2) segments.get(segmentIndex)).points));
            }
        }
        ArrayList result = new ArrayList<>(segments.size());
        // Rebuilds each kept segment from the points whose mask bit is set, in their original
        // order.
        for (int i = 0; i < segments.size(); i++) {
            BitSet mask = (BitSet) masks.get(i);
            if (mask != null) {
                List points = ((PathSegment2) segments.get(i)).points;
                ArrayList kept = new ArrayList<>(mask.cardinality());
                for (int j = 0; j < points.size(); j++) {
                    if (mask.get(j)) {
                        kept.add((GeodesicLatLng) points.get(j));
                    }
                }
                result.add(new PathSegment2(kept));
            }
        }
        return result;
    }

    /**
     * Each unit is base arc-seconds, so the result is unit * base / 3600 degrees: base 4 and unit
     * 900 give 1.0.
     */
    public static double toDegreesFraction(int unit, int base) {
        return unit / (3600.0 / base);
    }

    /**
     * Trims characters that isWhitespaceCodePoint accepts from both ends of text between start and
     * end; the positions move one char at a time.
     */
    public static String trimRange(int start, int end, String text) {
        for (; start < end && isWhitespaceCodePoint(text.codePointAt(start)); start++) {
        }
        for (; start < end && isWhitespaceCodePoint(text.codePointAt(end - 1)); end--) {
        }
        return text.substring(start, end);
    }

    /**
     * Inverse of toDegreesFraction, floored: 1.0 with base 4 gives 900, and negative input rounds
     * towards minus infinity.
     */
    public static int unitsFromSecondsByte(double seconds, byte base) {
        return (int) Math.floor(3600.0 / base * seconds);
    }

    /**
     * Null stays null; otherwise the whole string is trimmed with trimRange.
     */
    public static String trimString(String text) {
        if (text == null) {
            return text;
        }
        return trimRange(0, text.length(), text);
    }

    /**
     * Same as unitsFromSecondsByte, with an int base.
     */
    public static int unitsFromSecondsInt(double seconds, int base) {
        return (int) Math.floor(3600.0 / base * seconds);
    }

    /**
     * Decodes a bit-packed mask into a BitmapTile spanning the given corners at the given
     * resolution; null data gives null. The first two bits read choose the encoding: zero means
     * one bit per cell in index order, any other value alternating runs.
     */
    public static BitmapTile decodeGridMask(byte[] data, double latitude1, double longitude1, double latitude2, double longitude2, int resolution) {
        if (data == null) {
            return null;
        }
        BitmapTile mask = new BitmapTile(latitude1, longitude1, latitude2, longitude2, resolution);
        int cellCount = mask.rows * mask.columns;
        int index = 0;
        BitBuffer reader = new BitBuffer((byte) 0);
        reader.data = data;
        long mode = reader.readBits((byte) 2);
        int filled = 1;
        if (mode == 0L) {
            //one bit per cell
            for (; index < cellCount; index++) {
                if (reader.readBits((byte) 1) != 0L) {
                    mask.setCell(index);
                }
            }
        } else {
            //alternating run lengths
            if (reader.readBits((byte) 1) == 0L) {
                // When this bit is 1 the first run is of set cells, when 0 of clear cells.
                filled = 0;
            }
            // Run lengths take 1 to 32 bits each, stored as a 5-bit count minus one: a 5-bit value
            // of 7 means 8-bit runs.
            byte runBits = (byte) (int) (reader.readBits((byte) 5) + 1L);
            int position = 0;
            // Runs alternate between set and clear until the position reaches cellCount.
            while (position < cellCount) {
                int run = (int) reader.readBits(runBits);
                if (filled != 0) {
                    int i = 0;
                    while (i < run) {
                        mask.setCell(position);
                        i++;
                        position++;
                    }
                } else {
                    position += run;
                }
                filled ^= 1;
            }
        }
        return mask;
    }

    /**
     * Degrees times 120, floored: 22.5 gives 2700 and -0.001 gives -1.
     */
    public static int toHalfMinuteIndex(double degrees) {
        return (int) Math.floor(degrees * 60.0 * 2.0);
    }

    /**
     * Writes base-128, low seven bits first, with 0x80 on every byte but the last; the unsigned
     * shift makes a negative int take five bytes. 300 is written as 0xAC then 0x02, which
     * readVarint reads back.
     */
    public static void writeVarint(OutputStream outputStream, int value) throws IOException {
        for (; (value & ~0x7f) != 0; value >>>= 7) {
            outputStream.write(value & 0x7f | 0x80);
        }
        outputStream.write(value);
    }

    /**
     * Adds a normal-style span over the whole text only when no StyleSpan exists yet, so existing
     * style spans are left as they are.
     */
    public static void applyDefaultSpan(Spannable spannable) {
        if (spannable.getSpans(0, spannable.length(), android.text.style.StyleSpan.class).length > 0) {
            return;
        }
        spannable.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.NORMAL), 0, spannable.length(), 33);
    }

    /**
     * Opens an asset from either of the two asset prefixes, or a buffered stream on a file under
     * the external files directory; any other URL gives null, which callers have to handle.
     */
    public static InputStream openLocalStream(MyApplication application, String url) throws IOException {
        if (url.startsWith("asset://")) {
            return application.getAssets().open(url.replace("asset://", ""));
        }
        if (url.startsWith("file:///android_asset/")) {
            return application.getAssets().open(url.replace("file:///android_asset/", ""));
        }
        if (url.startsWith("file:///android_external_files/")) {
            return new BufferedInputStream(new FileInputStream(new File(application.getExternalFilesDir(null),
                    url.replace("file:///android_external_files/", ""))));
        }
        return null;
    }

    /**
     * Little-endian 32-bit read with data[off] as the lowest byte; masking with 0xff stops sign
     * extension, so bytes 0x78 0x56 0x34 0x12 give 0x12345678.
     */
    public static int readIntLe(int off, byte[] data) {
        return data[off] & 0xff | (data[off + 1] & 0xff) << 8 | (data[off + 2] & 0xff) << 16 | (data[off + 3] & 0xff) << 24;
    }

    /**
     * Converts a conformal latitude, given as its cosine and sine, to geodetic latitude by
     * fixed-point iteration on the sine: at most ten rounds, stopping early once both the sine and
     * the factor change by less than 1e-14. mgrsToLatLng and upsToLatLng both call it.
     */
    public static double conformalToGeodeticLatitude(double cosConformal, double sinConformal) {
        double eSin = sinConformal * 0.0818191908426215;
        double factor = Math.pow((eSin + 1.0) / (1.0 - eSin), 0.04090959542131075);
        double sinPhi = 0.0;
        double previousSinPhi = sinConformal;
        int i = 0;
        double nextFactor = 0.0;
        while (i < 10) {
            double plusTerm = (sinConformal + 1.0) * factor * factor;
            double minusTerm = 1.0 - sinConformal;
            // The new sine is built from the current factor, which came from the previous sine;
            // the factor is then recomputed from the new sine for the next round.
            sinPhi = (plusTerm - minusTerm) / (plusTerm + minusTerm);
            double eSinPhi = sinPhi * 0.0818191908426215;
            nextFactor = Math.pow((eSinPhi + 1.0) / (1.0 - eSinPhi), 0.04090959542131075);
            if (Math.abs(sinPhi - previousSinPhi) < 1e-14 && Math.abs(nextFactor - factor) < 1e-14) {
                break;
            }
            i++;
            previousSinPhi = sinPhi;
            factor = nextFactor;
        }
        // The second argument rebuilds the cosine of the geodetic latitude from the conformal
        // cosine, so atan2 gives the angle without an arcsine near ±1.
        return Math.atan2(sinPhi, ((1.0 - sinPhi) * nextFactor + (sinPhi + 1.0) / nextFactor) / 2.0 * cosConformal);
    }

    /**
     * Inverts the HK80 transverse Mercator grid to HK1980 latitude and longitude, then shifts the
     * datum to WGS84 through Cartesian coordinates; values outside 700,000 to 900,000 on either
     * axis give null. The steps mirror latLngToHk80 in reverse, with shift parameters of opposite
     * sign.
     */
    public static GeodesicLatLng hkGridToLatLng(double northing, double easting) {
        if (!(northing < 700000.0) && !(northing >= 900000.0) && !(easting < 700000.0) && !(easting >= 900000.0)) {
            double eastOffset = easting - 836694.05;
            // Meridian distance from the equator: the northing minus 819,069.8 plus 2,468,395.728,
            // the same two constants latLngToHk80 uses the other way round.
            double meridianArc = (northing - 819069.8 + 2.468395728E06) / 1.0;
            int i = 0;
            double footLatitude = 0.0;
            // Solves the meridian-arc series for the foot-point latitude by iteration from 0, for
            // at most ten rounds or until a value repeats exactly.
            while (i < 10) {
                double next = (Math.sin(footLatitude * 2.0) * 0.002525238223271481 + meridianArc / 6.378388E06
                        - Math.sin(4.0 * footLatitude) * 2.6481030603034633e-06) / 0.9983172140119684;
                if (next == footLatitude) {
                    footLatitude = next;
                    break;
                }
                i++;
                footLatitude = next;
            }
            double nu = 6.378388E06 / Math.sqrt(1.0 - Math.pow(Math.sin(footLatitude), 2.0) * 0.006722670022333322);
            double latitude = 0.0;
            double rho = 6.33550820220159E06 / Math.pow(1.0 - Math.pow(Math.sin(footLatitude), 2.0) * 0.006722670022333322, 1.5);
            double tan = Math.tan(footLatitude);
            // Longitude is the 1.9927917296157078 rad offset that latLngToHk80 subtracts, plus the
            // first series term in the east offset; the cubic term is taken off in lambda below.
            double approxLambda = 1.0 / Math.cos(footLatitude) * eastOffset / 1.0 / nu + 1.9927917296157078;
            double secFoot = 1.0 / Math.cos(footLatitude);
            double lambda = approxLambda - (tan * 2.0 * tan + nu / rho) * (Math.pow(eastOffset / 1.0 / nu, 3.0) * secFoot / 6.0);
            double phi = footLatitude - tan / 1.0 / rho * eastOffset * eastOffset / 2.0 / 1.0 / nu;
            //HK1980 geodetic to cartesian, then datum shift to WGS84
            double nu2 = 6.378388E06 / Math.sqrt(1.0 - Math.pow(Math.sin(phi), 2.0) * 0.006722670022333322);
            double radius = nu2 + 0.0;
            double cosTerm = Math.cos(phi) * radius;
            double x = Math.cos(lambda) * cosTerm;
            double cosTerm2 = Math.cos(phi) * radius;
            double y = Math.sin(lambda) * cosTerm2;
            double z = Math.sin(phi) * (nu2 * 0.9932773299776667 + 0.0);
            // Helmert-style shift: translation plus small rotation and scale terms, with signs
            // opposite to those in latLngToHk80.
            double shiftedX = y * 5.618156684528013e-06 + (x * 0.999998905754 + -162.619) - z * 1.0877512459940481e-05;
            double shiftedY = z * -3.2847581336214385e-07
                    + (y * 0.999998905754 + (-276.959 - 5.618156684528013e-06 * x));
            double shiftedZ = z * 0.999998905754
                    + (x * 1.0877512459940481e-05 + -161.764 - y * -3.2847581336214385e-07);
            double longitude = Math.atan2(shiftedY, shiftedX);
            int iteration = 0;
            // WGS84 latitude is found by iteration from 0, at most ten rounds or until a value
            // repeats, while longitude comes straight from atan2.
            while (iteration < 10) {
                double correction = 6.378137E06 / Math.sqrt(1.0 - Math.pow(Math.sin(latitude), 2.0) * 0.006694379990132355)
                        * 0.006694379990132355;
                double next = Math.atan2(Math.sin(latitude) * correction + shiftedZ, Math.sqrt(shiftedY * shiftedY + shiftedX * shiftedX));
                if (next == latitude) {
                    latitude = next;
                    break;
                }
                iteration++;
                latitude = next;
            }
            return new GeodesicLatLng(Math.toDegrees(latitude), Math.toDegrees(longitude));
        }
        return null;
    }

    /**
     * Builds an AlertDialogFragment from string resource ids. Because defaultDisplay is passed as
     * !isToFinishActivity, a dialog meant to finish the activity is dropped, not deferred, when no
     * activity exists.
     */
    public static void showAlertDialog(AppCompatActivity activity, int title, int message, boolean isToFinishActivity) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putInt("message", message);
        args.putBoolean("isToFinishActivity", isToFinishActivity);
        fragment.setArguments(args);
        showDialogFragment(fragment, "alert", activity, !isToFinishActivity);
    }

    /**
     * Converts an MGRS square and offsets to WGS84: checks zone 1 to 60 and offsets up to 99,999,
     * rebuilds the full UTM easting and northing from the letters, resolves which 2,000 km row
     * cycle the band implies, then runs the inverse transverse Mercator series. An unknown letter,
     * an unlisted band or a northing beyond the band's margin gives null.
     */
    public static GeodesicLatLng mgrsToLatLng(int zone, char band, char zoneSetChar, char zoneRowChar, int x, int y, int precision) {
        if (zone >= 1 && zone <= 60 && x >= 0 && x <= 99999 && y >= 0 && y <= 99999 && precision >= 0 && precision <= 5) {
            double centralMeridian = Math.toRadians(zone * 6 - 183);
            int set = zone % 3;
            // Column letters index from 0, so column, 1 to 8, is the easting in hundreds of
            // kilometres; indexOf gives -1 for an unknown letter, which the check below rejects.
            int columnIndex = mgrsSetLetters[set].indexOf(zoneSetChar);
            int column = columnIndex + 1;
            int rowSet = zone % 2;
            int row = mgrsRowLetters[rowSet].indexOf(zoneRowChar);
            if (column >= 1 && row >= 0) {
                int southOffset = 0;
                int multiplier = 1;
                // Expands the offsets to metres: precision 3 gives multiplier 100, so x 123
                // becomes 12,300; a result over 99,999 is rejected.
                for (int i = 0; i < 5 - precision; i++) {
                    multiplier *= 10;
                }
                int eastingPart = x * multiplier;
                if (eastingPart <= 99999) {
                    int northingPart = multiplier * y;
                    if (northingPart <= 99999) {
                        int easting = column * 100000 + eastingPart;
                        int northing = row * 100000 + northingPart;
                        int bandIndex = "CDEFGHJKLMNPQRSTUVWXX".indexOf(band);
                        if (bandIndex < 0) {
                            return null;
                        }
                        // Reuses columnIndex as the column's distance from the zone centre:
                        // columns 4 and 5 give 0, 3 and 6 give 1, down to 1 and 8 giving 3, so
                        // symmetric columns share a bounds row.
                        if (column >= 5) {
                            columnIndex -= 4;
                        } else {
                            columnIndex = 4 - column;
                        }
                        // Margins widen a middle band's northing range by 400 km on each side; the
                        // first and last bands are widened by 200 km on their inner side only.
                        int lowerMargin = bandIndex < 1 ? 0 : bandIndex < 19 ? 400 : 200;
                        int upperMargin = bandIndex >= 1 ? bandIndex < 19 ? 400 : 0 : 200;
                        int[] bandBounds = mgrsBandBounds[columnIndex];
                        int boundIndex = bandIndex << 1;
                        int minKilometers = bandBounds[boundIndex] - lowerMargin;
                        int maxKilometers = bandBounds[boundIndex + 1] + upperMargin;
                        int northingKilometers;
                        // Row letters repeat every 2,000 km, so 2,000,000 is added until the
                        // northing reaches the band's lower bound; the upper-bound check then
                        // rejects a letter that lands beyond the band.
                        while (true) {
                            northingKilometers = northing / 1000;
                            if (northingKilometers >= minKilometers) {
                                break;
                            }
                            northing += 2000000;
                        }
                        if (northingKilometers > maxKilometers) {
                            return null;
                        }
                        // remove False Easting and False Northing
                        double u = (easting - 500000) / 0.9996;
                        // Only bands C to M are southern; southOffset leaves northern northings
                        // unchanged.
                        double v = (northing - (band >= 'C' && band <= 'M' ? 10000000 : southOffset)) / 0.9996;
                        // Same double-angle recurrences as in formatUtm, here feeding the inverse
                        // series with its negative coefficients.
                        double twoXi = v * 2.0 / 6.367449145823415E06;
                        double cos = Math.cos(twoXi);
                        double sin = Math.sin(twoXi);
                        double twoCos = cos * 2.0;
                        double cos4 = twoCos * cos - 1.0;
                        double sin4 = twoCos * sin;
                        double cos6 = cos4 * cos - sin4 * sin;
                        double sin6 = cos * sin4 + cos4 * sin;
                        double twoCos4 = cos4 * 2.0;
                        double cos8 = twoCos4 * cos4 - 1.0;
                        double sin8 = twoCos4 * sin4;
                        double cos10 = cos8 * cos - sin8 * sin;
                        double sin10 = cos * sin8 + cos8 * sin;
                        double twoCos6 = cos6 * 2.0;
                        double cos12 = twoCos6 * cos6 - 1.0;
                        double sin12 = twoCos6 * sin6;
                        double twoEta = u * 2.0 / 6.367449145823415E06;
                        double cosh = Math.cosh(twoEta);
                        double sinh = Math.sinh(twoEta);
                        double twoCosh = cosh * 2.0;
                        double cosh4 = twoCosh * cosh - 1.0;
                        double sinh4 = twoCosh * sinh;
                        double cosh6 = sinh * sinh4 + cosh * cosh4;
                        double sinh6 = cosh * sinh4 + cosh4 * sinh;
                        double twoCosh4 = cosh4 * 2.0;
                        double cosh8 = twoCosh4 * cosh4 - 1.0;
                        double sinh8 = twoCosh4 * sinh4;
                        double twoCosh6 = 2.0 * cosh6;
                        double eta = MathUtils.addProduct(twoCosh6 * sinh6, -7.2367692879669e-19, cos12,
                                MathUtils.addProduct(cosh * sinh8 + cosh8 * sinh, -3.787930968839601e-16, cos10,
                                MathUtils.addProduct(sinh8, -2.1647981104903862e-13, cos8,
                                MathUtils.addProduct(sinh6, -1.673482665343825e-10, cos6,
                                MathUtils.addProduct(sinh4, -5.9058701522203654e-08, cos4,
                                MathUtils.addProduct(sinh, -0.0008377321640579486, cos, u / 6.367449145823415E06))))));
                        double xi = MathUtils.addProduct(twoCosh6 * cosh6 - 1.0, -7.2367692879669e-19, sin12,
                                MathUtils.addProduct(sinh * sinh8 + cosh * cosh8, -3.787930968839601e-16, sin10,
                                MathUtils.addProduct(cosh8, -2.1647981104903862e-13, sin8,
                                MathUtils.addProduct(cosh6, -1.673482665343825e-10, sin6,
                                MathUtils.addProduct(cosh4, -5.9058701522203654e-08, sin4,
                                MathUtils.addProduct(cosh, -0.0008377321640579486, sin, v / 6.367449145823415E06))))));
                        double cosXi = Math.cos(xi);
                        double sinXi = Math.sin(xi);
                        double sinhEta = Math.sinh(eta);
                        double coshEta = Math.cosh(eta);
                        double lambda = 0.0;
                        // At a pole, with eta 0 and xi at ±π/2, the longitude offset stays 0
                        // instead of atan2(0, 0).
                        if (eta != 0.0 || Math.abs(xi) != 1.5707963267948966) {
                            lambda = Math.atan2(sinhEta, cosXi);
                        }
                        // The conformal cosine is sinh η / (sin λ cosh η) except near λ = 0, ±π
                        // and ±2π, where sin λ is close to zero and the equivalent square-root
                        // form is used instead.
                        double latitude = conformalToGeodeticLatitude(!(Math.abs(lambda) < 0.01) && !(Math.abs(lambda + 3.141592653589793) < 0.01)
                                && !(Math.abs(lambda - 3.141592653589793) < 0.01)
                                && !(Math.abs(6.283185307179586 + lambda) < 0.01)
                                && !(Math.abs(lambda - 6.283185307179586) < 0.01) ? sinhEta / (Math.sin(lambda) * coshEta)
                                : Math.sqrt(cosXi * cosXi + sinhEta * sinhEta) / coshEta, sinXi / coshEta);
                        // The zone's central meridian is added back to the longitude offset.
                        return new GeodesicLatLng(Math.toDegrees(latitude), Math.toDegrees(lambda + centralMeridian));
                    }
                }
                return null;
            }
            return null;
        }
        return null;
    }

    /**
     * Like showAlertDialog but with literal texts; it always falls back to the main activity and
     * queues the dialog when none is active.
     */
    public static void showMessageDialog(String titleString, String messageString) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("titleString", titleString);
        args.putString("messageString", messageString);
        args.putBoolean("isToFinishActivity", false);
        fragment.setArguments(args);
        showDialogFragment(fragment, "alert", null, true);
    }

    /**
     * Inverts the polar grid: a first letter Y or Z means the northern grid, A or B the southern,
     * anything else gives null. Column pairs are found with Arrays.binarySearch and rows with
     * indexOf; a letter that is not found pushes the index below the grid's first column or row,
     * which is rejected.
     */
    public static GeodesicLatLng upsToLatLng(String columnLetters, char rowLetter, int x, int y, int precision) {
        if (columnLetters.length() == 2 && x >= 0 && x <= 99999 && y >= 0 && y <= 99999 && precision >= 0 && precision <= 5) {
            int multiplier = 1;
            for (int i = 0; i < 5 - precision; i++) {
                multiplier *= 10;
            }
            int eastingPart = x * multiplier;
            if (eastingPart <= 99999) {
                int northingPart = multiplier * y;
                if (northingPart <= 99999) {
                    char firstLetter = columnLetters.charAt(0);
                    double factor = GeoUtils.ellipsoidFactor;
                    if (firstLetter != 'Y' && firstLetter != 'Z') {
                        if (firstLetter == 'A' || firstLetter == 'B') {
                            int column = Arrays.binarySearch(hkGridLettersSouth, columnLetters) + 8;
                            int row = "ABCDEFGHJKLMNPQRSTUVWXYZ".indexOf(rowLetter) + 8;
                            if (column >= 8 && row >= 8) {
                                // Removes the 2,000,000 centre offset and the 0.994 scale; the
                                // southern north value is divided by -0.994, mirroring the sign
                                // flip in formatUtm.
                                double east = (column * 100000 + eastingPart - 2000000) / 0.994;
                                double north = (row * 100000 + northingPart - 2000000) / -0.994;
                                // Longitude is the bearing of the point from the pole, and 0
                                // exactly at the centre.
                                double lambda = 0.0 + (east == 0.0 && north == 0.0 ? 0.0 : Math.atan2(east, -north));
                                // rho is the scaled distance from the pole; taken as the tangent
                                // of half the conformal colatitude, 2 rho / (1 + rho²) and (1 -
                                // rho²) / (1 + rho²) are the cosine and sine of the conformal
                                // latitude.
                                double rho = Math.sqrt(MathUtils.addProduct(factor, north, north, factor * east * east)) / 1.2756274E07;
                                double rhoSquared = rho * rho;
                                double denominator = rhoSquared + 1.0;
                                // Negated because the southern point is solved as if it were
                                // northern.
                                double phi = -conformalToGeodeticLatitude(2.0 * rho / denominator, (1.0 - rhoSquared) / denominator);
                                return new GeodesicLatLng(Math.toDegrees(phi), Math.toDegrees(lambda));
                            }
                        }
                    } else {
                        int column = Arrays.binarySearch(hkGridLettersNorth, columnLetters) + 13;
                        int row = "ABCDEFGHJKLMNP".indexOf(rowLetter) + 13;
                        if (column >= 13 && row >= 13) {
                            double east = (column * 100000 + eastingPart - 2000000) / 0.994;
                            double north = (row * 100000 + northingPart - 2000000) / 0.994;
                            double lambda = 0.0 + (east == 0.0 && north == 0.0 ? 0.0 : Math.atan2(east, -north));
                            double rho = Math.sqrt(MathUtils.addProduct(factor, north, north, factor * east * east)) / 1.2756274E07;
                            double rhoSquared = rho * rho;
                            double denominator = rhoSquared + 1.0;
                            double phi = conformalToGeodeticLatitude(2.0 * rho / denominator, (1.0 - rhoSquared) / denominator);
                            return new GeodesicLatLng(Math.toDegrees(phi), Math.toDegrees(lambda));
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Builds a client info string from the app's version code, the current time and, for premium
     * users whose purchase token has at least 24 characters, an encrypted license value. That
     * value is the JSON-encoded LicenseRequest encrypted with RSA PKCS#1 padding under the bundled
     * public key and written as URL-safe Base64 without padding or line breaks; a
     * GeneralSecurityException leaves it out.
     */
    public static String buildClientInfo(AppContext host) {
        Context context = host.context;
        int versionCode = 0;
        try {
            // A missing package leaves the version code at 0.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            //ignored
        }
        long currentTimeMillis = System.currentTimeMillis();
        String license;
        if (host.billingManager.isPremium()) {
            BillingManager purchaseState = host.billingManager;
            String token;
            String productId;
            // A one-time purchase takes precedence over a subscription when the token is chosen.
            if (purchaseState.hasOneTimePurchase) {
                token = purchaseState.oneTimeSku;
                productId = "product.one_time_purchase";
            } else {
                token = purchaseState.subscriptionSku;
                productId = "subscription.annually.ad_free";
            }
            if (token != null && token.length() >= 24) {
                LicenseRequest request = new LicenseRequest();
                request.version = 0;
                request.timestamp = 0L;
                request.extra = "";
                request.productId = "";
                request.token = "";
                request.cachedSize = -1;
                request.version = 1;
                request.timestamp = currentTimeMillis;
                request.extra = "";
                request.productId = productId;
                // Only the first 24 characters of the token are sent.
                request.token = token.substring(0, 24);
                try {
                    byte[] payload = JsonParser.toByteArray(request);
                    byte[] publicKey = LicenseKeys.publicKey();
                    Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey)));
                    license = Base64.encodeToString(cipher.doFinal(payload), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
                } catch (GeneralSecurityException e) {
                    license = null;
                }
            } else {
                license = null;
            }
        } else {
            license = null;
        }
        // Without a license value the format receives one argument fewer.
        if (license == null) {
            return String.format("", "", Integer.valueOf(versionCode), Long.valueOf(currentTimeMillis));
        }
        return String.format("", "", Integer.valueOf(versionCode), Long.valueOf(currentTimeMillis), license);
    }

    /**
     * Copies stored points into new GeodesicLatLng objects; the flag bit with value 2 fills the
     * boolean constructor slot that fromLocation fills from hasAltitude(). Null input gives an
     * empty list.
     */
    public static ArrayList toGeodesicPoints(GeodesicLatLng[] storedPoints) {
        ArrayList list = new ArrayList<>(storedPoints != null ? storedPoints.length : 0);
        if (storedPoints != null) {
            for (GeodesicLatLng storedPoint : storedPoints) {
                list.add(new GeodesicLatLng(storedPoint.latitude, storedPoint.longitude, storedPoint.time,
                        (storedPoint.flags & 2) != 0, storedPoint.altitude));
            }
        }
        return list;
    }

    /**
     * Names the form parseCoordinate would use, testing the patterns in the same order; MGRS and
     * polar references both reach the final shared return. Null for empty input or when nothing
     * matches.
     */
    public static String detectCoordinateFormat(String text) {
        if (!TextUtils.isEmpty(text)) {
            String string = text.replaceAll("", "").toUpperCase();
            if (!TextUtils.isEmpty(string)) {
                if (decimalPattern.matcher(string).matches()) {
                    return "";
                }
                if (dmsPattern.matcher(string).matches()) {
                    return "";
                }
                if (!mgrsPattern.matcher(string).matches()) {
                    if (gridRefPattern.matcher(string).matches()) {
                        return "";
                    }
                    if (!GeoUtils.utmRefPattern.matcher(string).matches()) {
                        if (dmsSpacedPattern.matcher(string).matches()) {
                            return "";
                        }
                        if (hkGridCodePattern.matcher(string).matches()) {
                            return "HKGCODE";
                        }
                        return null;
                    }
                }
                return "";
            }
        }
        return null;
    }

    /**
     * Rounds both values to 7 decimals, about a centimetre on the ground: 22.123456789 becomes
     * 22.1234568.
     */
    public static String formatDecimalDegrees(double latitude, double longitude) {
        double roundedLatitude = Math.round(latitude * 1E07) / 1E07;
        double roundedLongitude = Math.round(longitude * 1E07) / 1E07;
        return String.valueOf(roundedLatitude) + ", " + String.valueOf(roundedLongitude);
    }

    /**
     * Bytes a signed two's-complement value needs, with thresholds at 2^7, 2^15, 2^23 and so on:
     * 200 needs 2 bytes because 1 byte would set the sign bit. Negative values are logged and give
     * 0.
     */
    public static int byteLength(long value) {
        if (value >= 0L) {
            if (value < 128L) {
                return 1;
            }
            if (value < 32768L) {
                return 2;
            }
            if (value < 8388608L) {
                return 3;
            }
            if (value < 2147483648L) {
                return 4;
            }
            if (value < 549755813888L) {
                return 5;
            }
            if (value < 140737488355328L) {
                return 6;
            }
            if (value < 36028797018963968L) {
                return 7;
            }
            return 8;
        }
        Log2.logInvalidArgument("Invalid value!");
        return 0;
    }

    /**
     * formatDmsPart formats the absolute values, and the suffix chosen by sign carries the
     * hemisphere, with 0 counting as non-negative.
     */
    public static String formatDms(double latitude, double longitude) {
        String latitudePart = formatDmsPart(Math.abs(latitude));
        String latitudeSuffix = latitude >= 0.0 ? "" : "";
        String longitudePart = formatDmsPart(Math.abs(longitude));
        String longitudeSuffix = longitude >= 0.0 ? "" : "";
        return new StringBuilder(latitudePart).append(latitudeSuffix).append(" ").append(longitudePart).append(longitudeSuffix).toString();
    }

    /**
     * Passes alpha, red, green and blue in that order to the format.
     */
    public static String formatColor(int color) {
        return String.format("", Integer.valueOf(Color.alpha(color)), Integer.valueOf(Color.red(color)),
                Integer.valueOf(Color.green(color)), Integer.valueOf(Color.blue(color)));
    }

    /**
     * Returns the links in the given language; when none has it, the links with a zero-length
     * language, and an empty list when neither exists. The first loop only decides which language
     * to select, and the second collects every link with it. A null language is treated as an
     * empty string.
     */
    public static ArrayList filterByLanguage(TrailLink[] links, String language) {
        if (language == null) {
            language = "";
        }
        ArrayList list = new ArrayList<>(links == null ? 0 : links.length);
        if (links != null) {
            String fallback = null;
            int index = 0;
            while (true) {
                if (index >= links.length) {
                    language = fallback;
                    break;
                }
                TrailLink link = links[index];
                if (link != null) {
                    if (language.equals(link.language)) {
                        break;
                    }
                    if (fallback == null && link.language.length() == 0) {
                        fallback = "";
                    }
                }
                index++;
            }
            if (language != null) {
                for (int i = 0; i < links.length; i++) {
                    TrailLink link = links[i];
                    if (link != null && language.equals(link.language)) {
                        list.add(link);
                    }
                }
            }
            return list;
        }
        return list;
    }

    /**
     * Altitude is kept only when the Point has one; null in, null out.
     */
    public static LatLng toLatLng(Point point) {
        if (point == null) {
            return null;
        }
        if (point.hasAltitude()) {
            return new LatLng(point.latitude(), point.longitude(), point.altitude());
        }
        return new LatLng(point.latitude(), point.longitude());
    }

    /**
     * Eight-byte little-endian read; each byte is widened to long before shifting, because an int
     * shift by 32 or more would wrap around.
     */
    public static long readLongLe(int off, byte[] data) {
        //convert to unsigned long
        return ((long) data[off] & 0xFFL) | (((long) data[off + 1] & 0xFFL) << 8) | (((long) data[off + 2] & 0xFFL) << 16) | (((long) data[off + 3] & 0xFFL) << 24) | (((long) data[off + 4] & 0xFFL) << 32) | (((long) data[off + 5] & 0xFFL) << 40) | (((long) data[off + 6] & 0xFFL) << 48) | (((long) data[off + 7] & 0xFFL) << 56);
    }

    /**
     * Wraps each GeoJSON Point in a GeodesicLatLng; null in, null out.
     */
    public static ArrayList fromPoints(Collection collection) {
        if (collection == null) {
            return null;
        }
        ArrayList list = new ArrayList<>(collection.size());
        for (Point point : (Collection<Point>) collection) {
            list.add(new GeodesicLatLng(point));
        }
        return list;
    }

    /**
     * Returns the start of the word after the one at index, or -1. A run of ordinary characters is
     * skipped as one word, a standalone or whitespace character on its own, and then any
     * whitespace: in "ab cd" from 0 it skips ab, then the space, and returns 3.
     */
    public static int nextWordStart(int index, String text) {
        if (text == null) {
            return -1;
        }
        if (index < 0) {
            index = 0;
        }
        int length = text.length();
        if (index >= length) {
            return -1;
        }
        int codePoint = text.codePointAt(index);
        if (!isStandaloneCodePoint(codePoint) && !isWhitespaceCodePoint(codePoint)) {
            while (++index < length) {
                int nextCodePoint = text.codePointAt(index);
                if (isStandaloneCodePoint(nextCodePoint) || isWhitespaceCodePoint(nextCodePoint)) {
                    break;
                }
            }
        } else {
            index += Character.charCount(codePoint);
        }
        for (; index < length; index++) {
            if (!isWhitespaceCodePoint(text.codePointAt(index))) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Copies the trail's name, trimmed description, links and category ids into a TrailText,
     * skipping fields whose trail value is null; a blank description adds no description entry.
     */
    public static TrailText toTrailRecord(Trail trail) {
        TrailText record = new TrailText();
        String name = trail.name;
        if (name != null) {
            record.defaultName = name;
        }
        String description = trail.description;
        if (description != null) {
            String trimmed = description.trim();
            if (!trimmed.isEmpty()) {
                (record.descriptions = new LocalizedText[1])[0] = newLocalizedText(trimmed);
            }
        }
        if (trail.links != null) {
            record.links = trail.getLinks();
        }
        if (trail.categoryIds != null) {
            record.categoryIds = trail.getCategoryIds();
        }
        return record;
    }

    //returns HK80 grid (northing, easting), only for points around Hong Kong
    public static Pair latLngToHk80(double latitude, double longitude) {
        // Only the box from 22 to 23 degrees north and 113 to 115 east is converted, anything else
        // gives null. The Pair holds northing first and easting second, the order formatHk80 and
        // formatHkGridCode read.
        if (!(latitude < 22.0) && !(latitude >= 23.0) && !(longitude < 113.0) && !(longitude >= 115.0)) {
            double phi = Math.toRadians(latitude);
            double lambda = Math.toRadians(longitude);
            //WGS84 geodetic to cartesian, then datum shift to HK1980
            double nu = 6.378137E06 / Math.sqrt(1.0 - Math.pow(Math.sin(phi), 2.0) * 0.006694379990132355);
            double radius = nu + 0.0;
            double cosTerm = Math.cos(phi) * radius;
            double x = Math.cos(lambda) * cosTerm;
            double cosTerm2 = Math.cos(phi) * radius;
            double y = Math.sin(lambda) * cosTerm2;
            double z = Math.sin(phi) * (nu * 0.9933056200098677 + 0.0);
            double shiftedX = y * -5.618151836391203e-06 + (x * 1.000001094239 + 162.619) - z * -1.0877517308077293e-05;
            double shiftedY = z * 3.284176357204107e-07 + (y * 1.000001094239 + (276.961 - -5.618151836391203e-06 * x));
            double shiftedZ = z * 1.000001094239 + (x * -1.0877517308077293e-05 + 161.763 - y * 3.284176357204107e-07);
            // HK1980 latitude is iterated from 0 for up to ten rounds, stopping once a value
            // repeats.
            double shiftedLambda = Math.atan2(shiftedY, shiftedX);
            int i = 0;
            double shiftedPhi = 0.0;
            while (i < 10) {
                double correction = 6.378388E06 / Math.sqrt(1.0 - Math.pow(Math.sin(shiftedPhi), 2.0) * 0.006722670022333322)
                        * 0.006722670022333322;
                double next = Math.atan2(Math.sin(shiftedPhi) * correction + shiftedZ, Math.sqrt(shiftedY * shiftedY + shiftedX * shiftedX));
                if (next == shiftedPhi) {
                    shiftedPhi = next;
                    break;
                }
                i++;
                shiftedPhi = next;
            }
            //transverse mercator projection of the HK80 grid
            double nu2 = 6.378388E06 / Math.sqrt(1.0 - Math.pow(Math.sin(shiftedPhi), 2.0) * 0.006722670022333322);
            double psi = nu2
                    / (6.33550820220159E06 / Math.pow(1.0 - Math.pow(Math.sin(shiftedPhi), 2.0) * 0.006722670022333322, 1.5));
            // Offset from the grid's central meridian, the same constant hkGridToLatLng adds back.
            double deltaLambda = shiftedLambda - 1.9927917296157078;
            double tan = Math.tan(shiftedPhi);
            // Meridian distance series minus the origin's meridian distance, so the northing is
            // measured from the grid origin.
            double arc = 0.9983172140119684 * shiftedPhi - Math.sin(shiftedPhi * 2.0) * 0.002525238223271481;
            double meridianDistance = (Math.sin(4.0 * shiftedPhi) * 2.6481030603034633e-06 + arc) * 6.378388E06 - 2.468395728E06;
            double northTerm = Math.sin(shiftedPhi) * nu2 * deltaLambda * deltaLambda / 2.0;
            double northing = (Math.cos(shiftedPhi) * northTerm + meridianDistance) * 1.0 + 819069.8;
            double eastTerm = Math.cos(shiftedPhi) * (nu2 * deltaLambda);
            double cubicTerm = Math.pow(deltaLambda, 3.0) * nu2 / 6.0;
            // The series stops after the cubic longitude term; easting and northing are then
            // shifted by the grid origin values.
            double easting = ((psi - tan * tan) * (Math.pow(Math.cos(shiftedPhi), 3.0) * cubicTerm) + eastTerm) * 1.0 + 836694.05;
            return new Pair<>(northing, easting);
        }
        return null;
    }

    /**
     * Copies several assets to external files, skipping those already present with a matching
     * length, and reports progress to mapCopyTask as total and done. All needed streams are opened
     * first so the total is known before copying starts, and the outer finally closes whatever is
     * still open, e.g. after a failed copy.
     */
    public static void copyAssetsToExternal(MyApplication application, MapCopyTask mapCopyTask, String... assetList) throws IOException {
        if (assetList.length > 0) {
            ArrayList<InputStream> inputStreams = new ArrayList<>(assetList.length);
            ArrayList<File> targets = new ArrayList<>(assetList.length);
            try {
                for (String asset : assetList) {
                    InputStream inputStream = null;
                    try {
                        inputStream = application.getAssets().open(asset);
                        File targetFile = new File(application.getExternalFilesDir(null), asset);
                        if (!targetFile.exists() || targetFile.length() != inputStream.available()) {
                            inputStreams.add(inputStream);
                            targets.add(targetFile);
                            // The list now owns the stream, so the inner finally no longer closes
                            // it.
                            inputStream = null;
                        }
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Throwable t) {
                                Logger2.e("Exception caught", t);
                            }
                        }
                    }
                }
                if (!inputStreams.isEmpty()) {
                    int count = inputStreams.size();
                    // Progress is reported at 0 before the first copy and again after each file.
                    mapCopyTask.onCopyProgress(count, 0);
                    // Runs from the end so remove(i) never shifts entries still waiting; removing
                    // each finished stream keeps the outer finally from closing it twice.
                    for (int i = count - 1; i >= 0; i--) {
                        InputStream inputStream = inputStreams.get(i);
                        File target = targets.get(i);
                        target.getParentFile().mkdirs();
                        FileOutputStream out = new FileOutputStream(target);
                        try {
                            byte[] buffer = new byte[1024 * 1024];
                            int read;
                            while ((read = inputStream.read(buffer)) != -1) {
                                out.write(buffer, 0, read);
                            }
                        } finally {
                            out.close();
                        }
                        try {
                            inputStream.close();
                        } catch (Throwable t) {
                            Logger2.e("Exception caught", t);
                        }
                        inputStreams.remove(i);
                        targets.remove(i);
                        mapCopyTask.onCopyProgress(count, count - i);
                    }
                }
            } finally {
                for (InputStream inputStream : inputStreams) {
                    try {
                        inputStream.close();
                    } catch (Throwable t) {
                        Logger2.e("Exception caught", t);
                    }
                }
            }
        }
    }

    /**
     * Sums the point counts of the PathSegment2 items in the track's iconItems list; a null track,
     * list, segment or point list counts as zero.
     */
    public static int countTrackPoints(TrailLayerBuilder track) {
        int count = 0;
        if (track != null) {
            List segments = (List) track.iconItems;
            if (segments != null && !segments.isEmpty()) {
                for (PathSegment2 segment : (List<PathSegment2>) segments) {
                    if (segment != null) {
                        List points = segment.points;
                        if (points != null) {
                            count = points.size() + count;
                        }
                    }
                }
            }
        }
        return count;
    }

    /**
     * Returns a mutable copy of the drawable in which each pixel takes the colour's hue, has
     * saturation and value scaled by the colour's, and has alpha capped at the colour's alpha.
     * Results are cached by source pixel value, so each distinct colour is converted once.
     */
    public static Bitmap tintBitmap(ContextWrapper wrapper, int resId, int color) {
        Bitmap source = BitmapFactory.decodeResource(wrapper.getResources(), resId);
        Bitmap bitmap = source.copy(source.getConfig(), true);
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        float hue = hsv[0];
        float saturation = hsv[1];
        float value = hsv[2];
        int alpha = Color.alpha(color);
        int pixelCount = bitmap.getWidth() * bitmap.getHeight();
        int[] pixels = new int[pixelCount];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        SparseIntArray cache = new SparseIntArray();
        for (int i = 0; i < pixelCount; i++) {
            int pixel = pixels[i];
            if (cache.indexOfKey(pixel) < 0) {
                Color.colorToHSV(pixel, hsv);
                hsv[0] = hue;
                hsv[1] *= saturation;
                hsv[2] *= value;
                int tinted = Color.HSVToColor(Math.min(Color.alpha(pixel), alpha), hsv);
                cache.put(pixel, tinted);
                pixels[i] = tinted;
            } else {
                pixels[i] = cache.get(pixel);
            }
        }
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return bitmap;
    }

    /**
     * Cuts the part of points between two positions. Positions are ordered by endIndex and the
     * result reversed when they came in descending order, so it always runs from from to to;
     * interpolated end positions are added unless they equal the neighbouring vertex. An empty
     * result becomes an empty list, never null.
     */
    public static List subPath(List points, PathSegment from, PathSegment to) {
        int fromIndex = from.endIndex;
        int toIndex = to.endIndex;
        List result;
        // Both positions lie on the same segment: one point when the fractions are equal,
        // otherwise the two interpolated points.
        if (fromIndex == toIndex) {
            if (from.fraction != to.fraction) {
                result = new ArrayList<>(2);
                result.add(from.interpolate());
                result.add(to.interpolate());
            } else {
                result = new ArrayList<>(1);
                result.add(from.interpolate());
            }
        } else {
            boolean reversed;
            if (fromIndex > toIndex) {
                PathSegment swap = to;
                to = from;
                from = swap;
                reversed = true;
            } else {
                reversed = false;
            }
            int start = from.endIndex;
            int end = to.endIndex;
            LatLng startPosition = from.interpolate();
            LatLng endPosition = to.interpolate();
            // An interpolated end that equals the vertex beside it is dropped, so that point is
            // not added twice.
            if (startPosition.equals(from.endPoint)) {
                startPosition = null;
            }
            if (endPosition.equals(to.startPoint)) {
                endPosition = null;
            }
            // When from's segment has distinct end points, copying starts one past from.endIndex.
            if (!from.startPoint.equals(from.endPoint)) {
                start++;
            }
            // Start and end indices are clamped to the list bounds.
            if (start < 0) {
                start = 0;
            }
            if (end >= points.size()) {
                end = points.size() - 1;
            }
            // size counts the copied vertices plus the interpolated ends; zero or less gives null,
            // turned into an empty list at the end.
            int size = end - start + 1 + (startPosition != null ? 1 : 0) + (endPosition != null ? 1 : 0);
            if (size > 0) {
                result = new ArrayList<>(size);
                if (startPosition != null) {
                    result.add(startPosition);
                }
                if (start <= end) {
                    result.addAll(points.subList(start, end + 1));
                }
                if (endPosition != null) {
                    result.add(endPosition);
                }
            } else {
                result = null;
            }
            if (reversed && result != null) {
                Collections.reverse(result);
            }
        }
        return result == null ? new ArrayList<>() : result;
    }

    public static Bitmap decodeBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Shows a recorded length one step below its rounded-up value: over 1 km in hundredths of a
     * kilometre, over 10 m in tens of metres, else whole metres. 1,234 m gives ceil(123.4) - 1 =
     * 123, shown as 1.23 km; 15 m gives 10; 5.5 m gives 5; zero or less uses the zero string.
     */
    public static String formatRecordedLength(MutableContextWrapper wrapper, double length) {
        if (length > 1000.0) {
            return wrapper.getString(R.string.recorded_length_in_km,
                    Double.valueOf((Math.ceil(length / 10.0) - 1.0) / 100.0));
        }
        if (length > 10.0) {
            return wrapper.getString(R.string.recorded_length_in_meter,
                    Double.valueOf((Math.ceil(length / 10.0) - 1.0) * 10.0));
        }
        if (length > 0.0) {
            return wrapper.getString(R.string.recorded_length_in_meter, Double.valueOf(Math.ceil(length) - 1.0));
        }
        return wrapper.getString(R.string.recorded_length_zero);
    }

    /**
     * Box spanning two points by the shorter way round in longitude. Double.MAX_VALUE as bound1's
     * longitude means it has none, and the box then has zero width at bound2's longitude; when the
     * span crosses the antimeridian, the result's east can exceed 180.
     */
    public static LatLngBounds boundsOfPoints(GeodesicLatLng bound1, GeodesicLatLng bound2) {
        double firstLongitude = bound1.longitude;
        double south = bound1.latitude;
        double east = bound2.longitude;
        double north = bound2.latitude;
        double west;
        if (firstLongitude != Double.MAX_VALUE) {
            //find the adjustment bringing east below the first longitude
            double adjust;
            if (east >= firstLongitude) {
                adjust = -360.0;
                if (east + -360.0 >= firstLongitude) {
                    adjust = -720.0;
                }
            } else {
                adjust = 0.0;
            }
            double wrappedEast = 360.0 + adjust + east;
            double distance = wrappedEast - firstLongitude;
            // For 170 and -170: adjust 0, wrappedEast 190, and distance 20 is not more than 170 -
            // (-170) = 340, so west is 170 and east 190. For 20 and 10, west is 10 and east 20.
            if (distance > 0.0) {
                //use minimal span
                west = east + adjust;
                if (distance > firstLongitude - west) {
                    east = firstLongitude;
                } else {
                    west = firstLongitude;
                    east = wrappedEast;
                }
            } else {
                // When the wrapped value does not pass the first longitude, the box has zero width
                // at it.
                east = firstLongitude;
                west = east;
            }
        } else {
            west = east;
        }
        // Latitudes are ordered here, so either point may be the northern one.
        return LatLngBounds.from(Math.max(south, north), east, Math.min(south, north), west);
    }

    /**
     * Hours and minutes of a duration. One millisecond is subtracted first, so an exact multiple
     * of a minute counts towards the minute before: 7,500,000 ms gives 124 minutes, passed as 2
     * and 4. Zero or negative gives 00:00.
     */
    public static String formatDuration(long millis) {
        if (millis <= 0L) {
            return "00:00";
        }
        Object[] args = new Object[2];
        long minutes = (millis - 1L) / 60000L;
        long hours = minutes / 60L;
        args[0] = hours;
        args[1] = minutes - 60L * hours;
        return String.format("", args);
    }

    /**
     * Like boundsOfPoints, but widened by a margin. The argument goes through Math.toDegrees, so
     * it is applied as an angle, and the longitude margin is divided by the clamped cosine of the
     * mean latitude to keep the east-west widening close to the north-south one in distance;
     * latitudes are clamped to ±90.
     */
    public static LatLngBounds expandBounds(GeodesicLatLng bound1, GeodesicLatLng bound2, double meter) {
        double margin = Math.toDegrees(meter);
        double latitude1 = bound1.latitude;
        double latitude2 = bound2.latitude;
        double scale = GeodesicLatLng.clampedCosine((latitude1 + latitude2) / 2.0);
        double east = bound1.longitude;
        double west = bound2.longitude;
        if (east == Double.MAX_VALUE) {
            east = west;
        } else {
            double adjust;
            if (west >= east) {
                adjust = -360.0;
                if (west + -360.0 >= east) {
                    adjust = -720.0;
                }
            } else {
                adjust = 0.0;
            }
            double wrapped = adjust + 360.0 + west;
            double distance = wrapped - east;
            // Same shortest-span choice as in boundsOfPoints, with bound1's longitude held in east
            // and bound2's in west.
            if (distance > 0.0) {
                west += adjust;
                if (!(distance > east - west)) {
                    west = east;
                    east = wrapped;
                }
            } else {
                west = east;
            }
        }
        double north = Math.min(Math.max(latitude1, latitude2) + margin, 90.0);
        double longitudeMargin = margin / scale;
        return LatLngBounds.from(north, east + longitudeMargin, Math.max(Math.min(latitude1, latitude2) - margin, -90.0), west - longitudeMargin);
    }

    /**
     * Hit test against a width by height box placed around anchor by anchorX and anchorY, where 0
     * centres it; returns the squared distance of the touch from the box centre, or -1 outside.
     * Anchor x 100, width 20 and anchorX 0 give a box from 90 to 110.
     */
    public static float hitTestDistance(PointF anchor, int width, int height, float anchorX, float anchorY, PointF touch) {
        float x = anchor.x;
        float widthF = width;
        float left = x - (anchorX + 0.5F) * widthF;
        float right = (0.5F - anchorX) * widthF + x;
        float y = anchor.y;
        float heightF = height;
        float top = y - (anchorY + 0.5F) * heightF;
        float bottom = (0.5F - anchorY) * heightF + y;
        float touchX = touch.x;
        if (touchX >= left && touchX <= right) {
            float touchY = touch.y;
            if (touchY >= top && touchY <= bottom) {
                float dx = touchX - (left + right) / 2.0F;
                float dy = touchY - (top + bottom) / 2.0F;
                return dy * dy + dx * dx;
            }
        }
        return -1.0F;
    }

    /**
     * Same longitude handling as boundsOfPoints; the margins, in degrees, widen only the latitudes
     * and are clamped to ±90.
     */
    public static LatLngBounds boundsWithMargins(GeodesicLatLng bound1, GeodesicLatLng bound2, double southMargin, double northMargin) {
        double firstLongitude = bound1.longitude;
        double latitude1 = bound1.latitude;
        double east = bound2.longitude;
        double latitude2 = bound2.latitude;
        double west;
        if (firstLongitude != Double.MAX_VALUE) {
            double adjust;
            if (east >= firstLongitude) {
                adjust = -360.0;
                if (east + -360.0 >= firstLongitude) {
                    adjust = -720.0;
                }
            } else {
                adjust = 0.0;
            }
            double wrappedEast = 360.0 + adjust + east;
            double distance = wrappedEast - firstLongitude;
            if (distance > 0.0) {
                west = east + adjust;
                if (distance > firstLongitude - west) {
                    east = firstLongitude;
                } else {
                    west = firstLongitude;
                    east = wrappedEast;
                }
            } else {
                east = firstLongitude;
                west = east;
            }
        } else {
            west = east;
        }
        return LatLngBounds.from(Math.min(Math.max(latitude1, latitude2) + northMargin, 90.0), east,
                Math.max(Math.min(latitude1, latitude2) - southMargin, -90.0), west);
    }

    /**
     * Returns the text in the given language; failing that, the first entry with a zero-length
     * language replaces a null or empty fallback, otherwise fallback comes back as passed. A null
     * language is treated as an empty string.
     */
    public static String localizedText(LocalizedText[] texts, String language, String fallback) {
        if (language == null) {
            language = "";
        }
        if (texts != null) {
            for (LocalizedText text : texts) {
                if (text != null) {
                    if (language.equals(text.language)) {
                        return text.text;
                    }
                    if ((fallback == null || fallback.length() == 0) && text.language.length() == 0) {
                        fallback = text.text;
                    }
                }
            }
        }
        return fallback;
    }

    /**
     * Wraps the text, with null turned into an empty string, under the fixed language literal.
     */
    public static LocalizedText newLocalizedText(String text) {
        LocalizedText localizedText = new LocalizedText();
        localizedText.text = text == null ? "" : text;
        localizedText.language = "";
        return localizedText;
    }

    /**
     * Splits degrees into whole degrees, minutes and seconds after rounding to milliseconds of
     * arc, so rounding can never produce 60 seconds: 22.5 gives 81,000,000, then 22, 30 and 0.0.
     */
    public static String formatDmsPart(double toConvert) {
        Object[] args = new Object[3];
        long millisecond = Math.round(toConvert * 3.6E06);
        long hour = millisecond / 3600000L;
        long remainder = millisecond - 3600000L * hour;
        long minute = remainder / 60000L;
        args[0] = hour;
        args[1] = minute;
        args[2] = String.valueOf((remainder - 60000L * minute) / 1000.0);
        return String.format("", args);
    }

    /**
     * Null for a null location or one whose reported accuracy is worse than maxAccuracy;
     * maxAccuracy of zero or less turns the check off, and a location without accuracy always
     * passes.
     */
    public static GeodesicLatLng fromLocation(Location location, double maxAccuracy) {
        if (location != null && (maxAccuracy <= 0.0 || !location.hasAccuracy() || location.getAccuracy() <= maxAccuracy)) {
            return new GeodesicLatLng(location.getLatitude(), location.getLongitude(), location.getTime(), location.hasAltitude(),
                    location.getAltitude());
        }
        return null;
    }

    /**
     * A missing or JSON-null property gives null; any other value is read with getAsString.
     */
    public static String getFeatureString(String name, Feature feature) {
        if (feature != null && name != null) {
            JsonElement property = feature.getProperty(name);
            if (property != null && !property.isJsonNull()) {
                return property.getAsString();
            }
        }
        return null;
    }

    /**
     * Null arguments leave the link's default fields in place.
     */
    public static TrailLink newTrailLink(String title, String url) {
        TrailLink link = new TrailLink();
        if (title != null) {
            link.text = title;
        }
        if (url != null) {
            link.href = url;
        }
        return link;
    }

    /**
     * Same mapping as resolveExternalFile with .tmp appended; other URLs give null.
     */
    public static File resolveTempFile(MyApplication application, String url) {
        if (url.startsWith("file:///android_external_files/")) {
            return new File(application.getExternalFilesDir(null),
                    url.replace("file:///android_external_files/", "") + ".tmp");
        }
        return null;
    }

    /**
     * Before Android N the file URI is shared directly; from N on it goes through the FileProvider
     * as a content URI, and the read-grant flag lets the receiving app open it.
     */
    public static Intent createShareIntent(MyApplication application, File file, String mimeType, String text) {
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileProvider.getUriForFile(application, "com.example.hikingtrailhk.fileprovider", file);
        }
        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.STREAM", uri);
        if (text != null) {
            intent.putExtra("android.intent.extra.TEXT", text);
        }
        intent.setType(mimeType);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * Only the length when elevation gain is null; otherwise length, gain and loss, with a null
     * loss shown as a dash.
     */
    public static String formatTrailSummary(AppCompatActivity activity, Trail trail) {
        Double elevationGain = trail.elevationGain;
        double length = trail.length;
        if (elevationGain == null) {
            return formatLength(activity, length);
        }
        return formatLength(activity, length) + "" + formatNullableLength(activity, trail.elevationGain) + ""
                + formatNullableLength(activity, trail.elevationLoss);
    }

    /**
     * Makes the web addresses in the text tappable.
     */
    public static void linkify(Spannable spannable) {
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
    }

    /**
     * Children are deleted first because File.delete only removes empty directories; the first
     * failure stops the walk and returns false, leaving the rest in place. A null file gives
     * false.
     */
    public static boolean deleteRecursive(File file) {
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            String[] names = file.list();
            if (names != null) {
                for (String name : names) {
                    if (!deleteRecursive(new File(file, name))) {
                        return false;
                    }
                }
            }
        }
        return file.delete();
    }

    /**
     * Over 1 km in kilometres, over 20 m rounded to the nearest 10 m (157 shows as 160), otherwise
     * unrounded.
     */
    public static String formatLength(Context context, double length) {
        if (length > 1000.0) {
            return context.getString(R.string.trail_length_in_km, Double.valueOf(length / 1000.0));
        }
        if (length > 20.0) {
            return context.getString(R.string.trail_length_in_meter, Double.valueOf(Math.round(length / 10.0) * 10.0));
        }
        return context.getString(R.string.trail_length_in_meter, Double.valueOf(length));
    }

    /**
     * Deletes each entry of directory last modified an hour ago or earlier, recursing into
     * directories; failures are ignored, and a directory that cannot be listed is left alone.
     */
    public static void deleteStaleFiles(File directory) {
        File[] files = directory.listFiles();
        if (files != null) {
            //older than one hour
            long threshold = System.currentTimeMillis() - 3600000L;
            for (File file : files) {
                if (file.lastModified() <= threshold) {
                    if (file.isDirectory()) {
                        deleteRecursive(file);
                    } else {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Unsigned little-endian value of length bytes from off, built from the highest byte down;
     * with more than eight bytes the top ones are lost.
     */
    public static long readUnsignedLe(byte[] data, int off, int length) {
        long value = 0L;
        for (int i = length - 1; i >= 0; i--) {
            value = (value << 8) + (data[off + i] & 0xff);
        }
        return value;
    }

    /**
     * 16 dp at density 2.0 gives 32 px, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Whether the two boxes share any point (touching edges count). */
    public static boolean boundsIntersect(LatLngBounds a, LatLngBounds b) {
        // No longitude wrapping is done here, unlike in intersects.
        return a.getLatSouth() <= b.getLatNorth() && b.getLatSouth() <= a.getLatNorth()
                && a.getLonWest() <= b.getLonEast() && b.getLonWest() <= a.getLonEast();
    }

    /**
     * The box that also holds the great-circle arcs along its north and south edges: an arc
     * between two points of one latitude bulges towards the pole, by more the wider the box.
     */
    public static LatLngBounds expandToIncludePoles(LatLngBounds bounds) {
        // A box whose east lies west of its west crosses the antimeridian, so 360 is added to its
        // width.
        double width = bounds.getLonEast() - bounds.getLonWest();
        if (width < 0) {
            width += 360;
        }
        // Width is capped just below 180 degrees so the cosine stays positive and the division
        // below stays finite: a 120-degree box gives cos 60 = 0.5, raising a 45-degree north edge
        // to atan(2), about 63.4 degrees.
        double cosHalf = Math.cos(Math.toRadians(Math.min(width, 179.999) / 2));
        double north = bounds.getLatNorth();
        double south = bounds.getLatSouth();
        if (north > 0) {
            north = Math.toDegrees(Math.atan(Math.tan(Math.toRadians(north)) / cosHalf));
        }
        if (south < 0) {
            south = Math.toDegrees(Math.atan(Math.tan(Math.toRadians(south)) / cosHalf));
        }
        return LatLngBounds.from(north, bounds.getLonEast(), south, bounds.getLonWest());
    }

    /**
     * Only fine location counts; coarse permission alone gives false.
     */
    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0;
    }

    /**
     * Sets the flag on the group and on every descendant view, recursing into nested groups.
     */
    public static void setEnabledRecursive(ViewGroup parent, boolean enabled) {
        parent.setEnabled(enabled);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewGroup) {
                setEnabledRecursive((ViewGroup) child, enabled);
            } else {
                child.setEnabled(enabled);
            }
        }
    }

    /**
     * Overlap test that also tries other's longitudes against bounds shifted by +360 and -360, so
     * boxes on either side of the antimeridian can still overlap.
     */
    public static boolean intersects(LatLngBounds bounds, LatLngBounds other) {
        return other.getLatSouth() <= bounds.getLatNorth() && other.getLatNorth() >= bounds.getLatSouth()
                && (other.getLonWest() <= bounds.getLonEast() && other.getLonEast() >= bounds.getLonWest()
                || other.getLonWest() <= bounds.getLonEast() + 360.0
                && other.getLonEast() >= bounds.getLonWest() + 360.0 || other.getLonWest()
                <= bounds.getLonEast() - 360.0 && other.getLonEast() >= bounds.getLonWest() - 360.0);
    }

    /**
     * Same margin rules as expandBounds, applied to an existing box.
     */
    public static LatLngBounds expandLatLngBounds(LatLngBounds bounds, double meter) {
        double margin = Math.toDegrees(meter);
        double latNorth = bounds.getLatNorth();
        double scale = GeodesicLatLng.clampedCosine((bounds.getLatSouth() + latNorth) / 2.0);
        double north = Math.min(bounds.getLatNorth() + margin, 90.0);
        double lonEast = bounds.getLonEast();
        double longitudeMargin = margin / scale;
        return LatLngBounds.from(north, lonEast + longitudeMargin, Math.max(bounds.getLatSouth() - margin, -90.0),
                bounds.getLonWest() - longitudeMargin);
    }

    /**
     * Unlike sameRouteSegments this compares interpolated positions, so entries with different
     * indices that reach the same point count as equal; arrays of different length, or with only
     * one side null, are unequal.
     */
    public static boolean positionsEqual(PathSegment[] positions, PathSegment[] others) {
        if (positions == others) {
            return true;
        }
        if (positions != null && others != null) {
            if (positions.length != others.length) {
                return false;
            }
            for (int i = 0; i < positions.length; i++) {
                PathSegment position = positions[i];
                if (position != others[i] && !position.interpolate().equals(others[i].interpolate())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    //widens the latitude range to contain the great circle arcs between the corners
    public static LatLngBounds expandForGreatCircle(LatLngBounds bounds) {
        // A zero-width box needs no change. The arc's extreme latitude is atan2(sin φ, cos φ
        // cos(half span)), and a half span of 90 degrees or more reaches the pole.
        double halfSpan = Math.toRadians(bounds.getLongitudeSpan() / 2.0);
        if (halfSpan == 0.0) {
            return bounds;
        }
        double latNorth = bounds.getLatNorth();
        double latSouth = bounds.getLatSouth();
        if (latNorth > 0.0) {
            double northRadians = Math.toRadians(latNorth);
            latNorth = Math.max(halfSpan >= 1.5707963267948966 ? 90.0
                    : Math.toDegrees(Math.atan2(Math.sin(northRadians), Math.cos(northRadians) * Math.cos(halfSpan))),
                    latNorth);
        }
        if (latSouth < 0.0) {
            double southRadians = Math.toRadians(latSouth);
            double extreme;
            if (halfSpan >= 1.5707963267948966) {
                extreme = -90.0;
            } else {
                double sin = Math.sin(southRadians);
                double cos = Math.cos(southRadians);
                extreme = Math.toDegrees(Math.atan2(sin, Math.cos(halfSpan) * cos));
            }
            latSouth = Math.min(extreme, latSouth);
        }
        return LatLngBounds.from(latNorth, bounds.getLonEast(), latSouth, bounds.getLonWest());
    }

    /**
     * Null never matches; otherwise the whole string must match idPattern.
     */
    public static boolean matchesSimpleId(String string) {
        return string != null && idPattern.matcher(string).matches();
    }

    /**
     * Bytes a base-128 varint of the value takes, e.g. 2 for 8192.
     */
    public static int varintSize(long value) {
        // Because the shift is unsigned, a negative value counts all 64 bits and gives 10.
        int size = 1;
        while ((value >>>= 7) != 0) {
            size++;
        }
        return size;
    }

    /**
     * Bytes needed to hold the unsigned value, e.g. 1 for a length under 256.
     */
    public static int intSizeFor(int value) {
        // Because the shift is unsigned, a negative value counts all 32 bits and gives 4.
        int size = 1;
        while ((value >>>= 8) != 0) {
            size++;
        }
        return size;
    }

    /**
     * The unsigned little-endian number in width bytes at position.
     */
    public static long readUnsignedBytes(byte[] data, int position, int width) {
        // Bytes 0x34 0x12 at width 2 give 0x1234.
        long value = 0;
        for (int i = width - 1; i >= 0; i--) {
            value = value << 8 | (data[position + i] & 0xFFL);
        }
        return value;
    }

    /**
     * Reads one base-128 varint, least significant group first.
     */
    public static int readVirtualLong(InputStream stream) throws IOException {
        // Reads at most five bytes: a fifth byte with its top bit still set throws instead of
        // reading on, and end of stream throws EOFException.
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            int b = stream.read();
            if (b < 0) {
                throw new EOFException();
            }
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IOException("Malformed varint");
    }

    /** The app's page in the store. */
    public static String getAppLink(AppContext app) {
        // Only the package name varies, read from the application object.
        return "market://details?id=" + app.application.getPackageName();
    }

    /** Shows a dialog as a child of the fragment, even after the fragment's state was saved. */
    public static void showDialogSafely(BaseDialogFragment2 dialogFragment, String tag, androidx.fragment.app.Fragment fragment) {
        // The dialog goes on the fragment's child manager, tying it to that fragment's lifecycle;
        // on IllegalStateException it is logged and added with commitAllowingStateLoss instead.
        try {
            dialogFragment.show(fragment.getChildFragmentManager(), tag);
        } catch (IllegalStateException e) {
            Logger2.e("Exception caught", e);
            fragment.getChildFragmentManager().beginTransaction().add(dialogFragment, tag).commitAllowingStateLoss();
        }
    }
}
