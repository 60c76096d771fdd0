/*
 * Mixes trail-server networking, URL and protobuf helpers, and callback behaviour in one class.
 * get and post build a URL from baseUrl, send the request and pass the connection to readResponse.
 * readResponse fills an ApiResponse with either the body or a parsed ApiError, and getErrorMessage
 * turns that response into a string resource id. Other static helpers percent-encode and decode
 * URL parts, split query strings, make okio ByteStrings from hex or text, merge unknown protobuf
 * fields into a TagValueStore and measure tab indicator bounds. The type byte fixed at
 * construction is the only state construct and dispatch read.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.internal.ObjectConstructor;

import kotlin.coroutines.CoroutineContext;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import okio.Buffer;
import okio.ByteString;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.regex.Pattern;

import mitador.hikingtrailhk.HikingTrailMapActivity;
import mitador.hikingtrailhk.MyApplication;
import mitador.hikingtrailhk.R;

/**
 * One class serves several listener interfaces; construct and dispatch choose their
 * behaviour from the type byte given at construction.
 */
public class ApiHelper implements
        MenuPresenter.Callback, Preference.SummaryProvider, ObjectConstructor, CoroutineContext.Key, Listener42 {

    /**
     * These shared instances differ only in their type byte (1 to 5), so each gets the default
     * branch of construct and the TypedValue2 branch of dispatch.
     */
    public static final ApiHelper TYPE_ONE = new ApiHelper((byte) 1);
    public static final ApiHelper TYPE_TWO = new ApiHelper((byte) 2);
    public static final ApiHelper TYPE_THREE = new ApiHelper((byte) 3);
    public static final ApiHelper TYPE_FOUR = new ApiHelper((byte) 4);
    public static final ApiHelper TYPE_FIVE = new ApiHelper((byte) 5);
    public static ApiHelper alternate;
    /** The trail server's base URL. Runs and tests point it at the local stand-in (stubs/server). */
    public static String baseUrl = System.getProperty("hikingtrailhk.apiBaseUrl", "https://backend.example");
    public static ApiHelper current;
    /**
     * Fixed at construction and read only by construct and dispatch: 9 sends dispatch to the
     * ActionEvent branch, 12 and 13 pick construct's set and skip-list map, and every other value
     * takes the default branches.
     */
    public final byte type;

    public ApiHelper(byte type) {
        this.type = type;
    }

    /**
     * Returns an empty rect for a null view. A TabView is measured by its content, not its full
     * cell, when the tab indicator is not full width.
     */
    public static RectF getTabBounds(TabLayout tabLayout, View view) {
        // A null view yields an all-zero rect, so callers such as setIndicatorBounds can still
        // interpolate toward it.
        if (view == null) {
            return new RectF();
        }
        // The rect is shrunk to the content, centred in the tab's cell, only when the indicator is
        // narrower than the full tab and the view is a TabView.
        if (!tabLayout.isTabIndicatorFullWidth() && view instanceof TabView) {
            TabView tabView = (TabView) view;
            int contentWidth = tabView.getContentWidth();
            int contentHeight = tabView.getContentHeight();
            // Content narrower than 24 dp is widened to 24 dp so the indicator never collapses; on
            // a screen with 2 px per dp, a 10 px wide label gets 48 px.
            int minWidth = (int) com.google.android.material.internal.ViewUtils.dpToPx(tabView.getContext(), 24);
            if (contentWidth < minWidth) {
                contentWidth = minWidth;
            }
            int left = tabView.getLeft();
            int right = tabView.getRight();
            int top = tabView.getTop();
            int bottom = tabView.getBottom();
            // Example: a tab from left 100 to right 200 with 48 px content gives centre 150 and
            // half width 24, so the rect spans 126 to 174; integer halving drops an odd pixel.
            int centerX = (left + right) / 2;
            int centerY = (top + bottom) / 2;
            int halfWidth = contentWidth / 2;
            int halfHeight = contentHeight / 2;
            return new RectF(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
        }
        return new RectF(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /**
     * Returns input from pos to limit with every code point that fails the allowed test escaped as
     * %XX per UTF-8 byte; flags bits 1 and 2 reset pos to 0 and limit to the input length, and
     * bits 8, 16, 32 and 64 each turn one option off.
     */
    public static String percentEncode(int pos, int limit, int flags, String input, String encodeSet) {
        // Set bits in flags select the defaults of the optional arguments.
        if ((flags & 1) != 0) {
            pos = 0;
        }
        if ((flags & 2) != 0) {
            limit = input.length();
        }
        // Each option is on while its bit is clear: bit 8 set stops existing escapes being kept,
        // bit 16 set lets any percent through unchecked while escapes are kept, bit 32 set stops
        // plus meaning space, and bit 64 set makes non-ASCII code points be escaped.
        boolean alreadyEncoded = (flags & 8) == 0;
        boolean strict = (flags & 16) == 0;
        boolean plusIsSpace = (flags & 32) == 0;
        boolean unicodeAllowed = (flags & 64) == 0;
        int index = pos;
        while (index < limit) {
            int codePoint = input.codePointAt(index);
            // A code point passes unchanged when it is at least 32 and not 127, is ASCII or
            // allowed Unicode, is not in encodeSet, is a percent only when it starts a kept
            // escape, and is not a plus meaning space; the first one that fails ends this fast
            // scan.
            if (codePoint >= 32 && codePoint != 127 && (codePoint < 128 || unicodeAllowed)
                    && !StringsKt.contains(encodeSet, (char) codePoint, false)
                    && (codePoint != 37 || alreadyEncoded && (!strict || isPercentEncoded(index, limit, input)))
                    && (codePoint != 43 || !plusIsSpace)) {
                index += Character.charCount(codePoint);
                continue;
            }
            // From the first character that needs encoding on, the rest is written into a buffer.
            Buffer buffer = new Buffer();
            // Everything before the first failing code point is copied as is, then the loop below
            // re-tests each remaining code point.
            buffer.writeUtf8(input, pos, index);
            Buffer utf8Buffer = null;
            while (index < limit) {
                int codePointAt = input.codePointAt(index);
                // Tab, line feed, form feed and carriage return are only dropped when escapes are
                // kept; otherwise they fail the test below and are escaped.
                if (alreadyEncoded && (codePointAt == 9 || codePointAt == 10 || codePointAt == 12 || codePointAt == 13)) {
                    // Whitespace is dropped from already encoded input.
                } else if (codePointAt == 43 && plusIsSpace) {
                    // With plus meaning space, an already encoded plus stays a plus, while a raw
                    // plus becomes %2B so it is not later read as a space.
                    if (alreadyEncoded) {
                        buffer.writeUtf8("+");
                    } else {
                        buffer.writeUtf8("%2B");
                    }
                } else if (codePointAt >= 32 && codePointAt != 127 && (codePointAt < 128 || unicodeAllowed)
                        && !StringsKt.contains(encodeSet, (char) codePointAt, false)
                        && (codePointAt != 37 || alreadyEncoded && (!strict || isPercentEncoded(index, limit, input)))) {
                    buffer.writeUtf8CodePoint(codePointAt);
                } else {
                    // One scratch buffer is reused across escapes; readByteArray drains it each
                    // time, so bytes of one code point never carry into the next.
                    if (utf8Buffer == null) {
                        utf8Buffer = new Buffer();
                    }
                    utf8Buffer.writeUtf8CodePoint(codePointAt);
                    // Every UTF-8 byte becomes a percent sign plus two characters from
                    // HexDigits.DIGITS, picked by its high and low four bits; a space, byte 0x20,
                    // uses entries 2 and 0.
                    for (byte readByte : utf8Buffer.readByteArray()) {
                        buffer.writeByte(37);
                        char[] digits = HexDigits.DIGITS;
                        buffer.writeByte(digits[((readByte & 255) >> 4) & 15]);
                        buffer.writeByte(digits[readByte & 15]);
                    }
                }
                index += Character.charCount(codePointAt);
            }
            return buffer.readUtf8();
        }
        // Nothing needed escaping, so the range is returned as a substring without building a
        // buffer.
        return input.substring(pos, limit);
    }

    /**
     * Decodes pairs of hex characters into bytes; an odd length is logged and yields null instead
     * of a ByteString.
     */
    public static ByteString fromHex(String hex) {
        if (hex.length() % 2 == 0) {
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; bytes.length > i; i++) {
                // Example: "0a" reads charIndex 0 and 1, so the byte is (0 << 4) + 10 = 10.
                int charIndex = i << 1;
                bytes[i] = (byte) ((okhttp3.internal.Util.parseHexDigit(hex.charAt(charIndex)) << 4) + okhttp3.internal.Util.parseHexDigit(hex.charAt(charIndex + 1)));
            }
            return new ByteString(bytes);
        }
        Log2.logError("Unexpected hex string: " + hex);
        return null;
    }

    /**
     * Encodes text as UTF-8; null input throws NullPointerException rather than giving an empty
     * ByteString.
     */
    public static ByteString fromString(String text) {
        if (text != null) {
            Charset charset = Charsets.UTF_8;
            byte[] bytes = text.getBytes(charset);
            Objects.requireNonNull(bytes);
            ByteString byteString = new ByteString(bytes);
            // The source text is handed to the ByteString as its UTF-8 form, so it need not be
            // decoded from the bytes again.
            byteString.setUtf8$okio(text);
            return byteString;
        }
        throw new NullPointerException();
    }

    /**
     * Maps a response to a string resource id for the user: 0 means success, while a null response
     * or status 0 maps to the connection error message, which is how readResponse's null after an
     * unexpected redirect is shown.
     */
    public static int getErrorMessage(ApiResponse apiResponse) {
        String reason;
        if (apiResponse != null) {
            int statusCode = apiResponse.statusCode;
            if (statusCode == 0) {
                // No response was received.
            } else if (statusCode < 400) {
                // Any nonzero status below 400, negative ones included, counts as success.
                return 0;
            } else {
                if (statusCode < 500) {
                    // For 400 and 403 the ApiError reason picks a more specific message; a missing
                    // error or reason falls back to the generic message for that status.
                    if (statusCode == 400) {
                        ApiError apiError2 = apiResponse.error;
                        if (apiError2 != null && (reason = apiError2.reason) != null) {
                            boolean equals = reason.equals("api_version_not_supported");
                            if (equals) {
                                return R.string.api_version_error;
                            }
                            if (reason.equals("invalid_protobuf")) {
                                return R.string.api_invalid_protobuf;
                            }
                        }
                        return R.string.api_bad_request;
                    } else if (statusCode == 413) {
                        return R.string.api_request_too_large;
                    } else {
                        if (statusCode == 403) {
                            ApiError apiError3 = apiResponse.error;
                            if (apiError3 == null || (reason = apiError3.reason) == null) {
                                return R.string.api_request_forbidden;
                            }
                            int errorIndex;
                            // The reason is first turned into an index and the index into a
                            // resource; for example "too_many_waypoints" gives 12 and then
                            // upload_error_too_many_waypoints.
                            switch (reason) {
                                case "trail_name_too_long":
                                    errorIndex = 0;
                                    break;
                                case "waypoint_name_too_long":
                                    errorIndex = 1;
                                    break;
                                case "request_too_many_results":
                                    errorIndex = 2;
                                    break;
                                case "out_of_area":
                                    errorIndex = 3;
                                    break;
                                case "trail_is_empty":
                                    errorIndex = 4;
                                    break;
                                case "trail_description_too_long":
                                    errorIndex = 5;
                                    break;
                                case "waypoint_symbol_name_too_long":
                                    errorIndex = 6;
                                    break;
                                case "too_many_web_pages":
                                    errorIndex = 7;
                                    break;
                                case "web_page_url_invalid":
                                    errorIndex = 8;
                                    break;
                                case "web_page_name_too_long":
                                    errorIndex = 9;
                                    break;
                                case "too_many_category_ids":
                                    errorIndex = 10;
                                    break;
                                case "web_page_url_too_long":
                                    errorIndex = 11;
                                    break;
                                case "too_many_waypoints":
                                    errorIndex = 12;
                                    break;
                                case "invalid_share_period":
                                    errorIndex = 13;
                                    break;
                                case "query_string_is_empty":
                                    errorIndex = 14;
                                    break;
                                case "invalid_share_extension_period":
                                    errorIndex = 15;
                                    break;
                                case "invalid_share_extension_scheme":
                                    errorIndex = 16;
                                    break;
                                case "too_many_track_points":
                                    errorIndex = 17;
                                    break;
                                default:
                                    errorIndex = -1;
                                    break;
                            }
                            switch (errorIndex) {
                                case 0:
                                    return R.string.upload_error_trail_name_too_long;
                                case 1:
                                    return R.string.upload_error_waypoint_name_too_long;
                                case 2:
                                    return R.string.search_error_request_too_many_results;
                                case 3:
                                    return R.string.upload_error_out_of_area;
                                case 4:
                                    return R.string.upload_error_trail_is_empty;
                                case 5:
                                    return R.string.upload_error_trail_description_too_long;
                                case 6:
                                    return R.string.upload_error_waypoint_symbol_name_too_long;
                                case 7:
                                    return R.string.upload_error_too_many_web_pages;
                                case 8:
                                    return R.string.upload_error_web_page_url_invalid;
                                case 9:
                                    return R.string.upload_error_web_page_name_too_long;
                                case 10:
                                    return R.string.upload_error_too_many_category_ids;
                                case 11:
                                    return R.string.upload_error_web_page_url_too_long;
                                case 12:
                                    return R.string.upload_error_too_many_waypoints;
                                case 13:
                                    return R.string.upload_error_invalid_share_period;
                                case 14:
                                    return R.string.search_error_query_string_is_empty;
                                case 15:
                                    return R.string.upload_error_invalid_share_extension_period;
                                case 16:
                                    return R.string.upload_error_invalid_share_extension_scheme;
                                case 17:
                                    return R.string.upload_error_too_many_track_points;
                            }
                            // A reason the switch does not know is shown as the plain forbidden
                            // message.
                            return R.string.api_request_forbidden;
                        } else if (statusCode != 404) {
                            // 4xx codes other than 400, 403, 404 and 413 share one request error
                            // message.
                            return R.string.api_request_error;
                        } else {
                            return R.string.api_not_found;
                        }
                    }
                } else if (statusCode != 503) {
                    // Status 504 with reason query_timeout gets the search timeout message; every
                    // other status from 500 up except 503 is a generic server error.
                    if (statusCode == 504) {
                        ApiError apiError4 = apiResponse.error;
                        if (apiError4 != null && "query_timeout".equals(apiError4.reason)) {
                            return R.string.search_error_query_timeout;
                        }
                    }
                    return R.string.api_server_error;
                } else {
                    // For 503 the reasons server_overloaded and server_under_maintenance are
                    // checked in turn before the generic unavailable message.
                    ApiError apiError5 = apiResponse.error;
                    if (apiError5 != null && "server_overloaded".equals(apiError5.reason)) {
                        return R.string.api_server_overloaded;
                    }
                    ApiError apiError6 = apiResponse.error;
                    if (apiError6 != null && "server_under_maintenance".equals(apiError6.reason)) {
                        return R.string.api_server_under_maintenance;
                    }
                    return R.string.api_service_unavailable;
                }
            }
        }
        return R.string.api_connection_error;
    }

    /**
     * Sends a bodiless request with the given method; a path starting with a slash is resolved
     * against baseUrl, anything else must already be a full URL for new URL to accept it.
     */
    public static ApiResponse get(String method, String path) throws IOException {
        if (path.startsWith("/")) {
            path = baseUrl + path;
        }
        URL url = new URL(path);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        try {
            // Connect and read timeouts are 10 seconds each, so a stalled server surfaces to the
            // caller as an IOException.
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.setRequestMethod(method);
            return readResponse(httpURLConnection, url);
        } finally {
            // The connection is released in finally, so it is closed even when readResponse
            // throws.
            httpURLConnection.disconnect();
        }
    }

    /**
     * Returns null when the final host differs from the requested one; otherwise it returns an
     * ApiResponse whose status is always set and which carries the raw body on success or a parsed
     * ApiError on failure.
     */
    public static ApiResponse readResponse(HttpURLConnection httpURLConnection, URL url) throws IOException {
        InputStream inputStream;
        ApiResponse apiResponse = new ApiResponse();
        apiResponse.statusCode = httpURLConnection.getResponseCode();
        httpURLConnection.getHeaderFields();
        // getURL reports the address after any followed redirect, so comparing hosts detects a
        // redirect to another server.
        if (!url.getHost().equals(httpURLConnection.getURL().getHost())) {
            Log2.logWarning("Redirected unexpectedly!");
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        boolean isError = false;
        // HttpURLConnection throws from getInputStream for error statuses, so the error stream is
        // read instead and marked as such; it may be null when no body came, leaving both body and
        // error unset.
        try {
            inputStream = httpURLConnection.getInputStream();
        } catch (IOException unused) {
            inputStream = httpURLConnection.getErrorStream();
            isError = true;
        }
        if (inputStream != null) {
            try {
                while (true) {
                    // The whole body is copied in 4 KB chunks until read signals the end of the
                    // stream.
                    int read = inputStream.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
            } finally {
                inputStream.close();
            }
            byteArrayOutputStream.flush();
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            if (!isError) {
                apiResponse.body = byteArray;
            } else {
                // Defaults are set before parsing so fields absent from the message stay empty; if
                // parsing throws, error stays null and getErrorMessage falls back to the plain
                // status message.
                try {
                    ApiError apiError = new ApiError();
                    apiError.code = 0;
                    apiError.reason = "";
                    apiError.message = "";
                    apiError.cachedSize = -1;
                    ApiMessage.parseInto(apiError, byteArray);
                    apiResponse.error = apiError;
                } catch (Throwable unused2) {
                }
            }
        }
        return apiResponse;
    }

    /**
     * True when a valid %XX escape starts at pos; lastDigit must be below limit, so for "%2F" with
     * limit 3, lastDigit 2 passes, while limit 2 would fail.
     */
    public static boolean isPercentEncoded(int pos, int limit, String input) {
        int lastDigit = pos + 2;
        return lastDigit < limit && input.charAt(pos) == '%' && okhttp3.internal.Util.parseHexDigit(input.charAt(pos + 1)) != -1 && okhttp3.internal.Util.parseHexDigit(input.charAt(lastDigit)) != -1;
    }

    /**
     * Reverses percent escapes in input from pos to limit; flags bits 1 and 2 reset pos and limit,
     * and bit 4 keeps plus as a literal plus instead of a space.
     */
    public static String percentDecode(int pos, int limit, int flags, String input) {
        boolean plusIsSpace = true;
        if ((flags & 1) != 0) {
            pos = 0;
        }
        if ((flags & 2) != 0) {
            limit = input.length();
        }
        if ((flags & 4) != 0) {
            plusIsSpace = false;
        }
        int index = pos;
        while (index < limit) {
            char charAt = input.charAt(index);
            // Until the first percent or plus nothing changes, so a string without them comes back
            // as a plain substring.
            if (charAt == '%' || (charAt == '+' && plusIsSpace)) {
                ByteBuffer2 byteBuffer2 = new ByteBuffer2();
                byteBuffer2.appendRange(pos, index, input);
                // Example: "a%20b" copies "a", writes byte 0x20 for the escape, then "b"; a
                // percent without two valid hex digits after it, such as "%zz" or a trailing "%4",
                // is written as a literal percent.
                while (index < limit) {
                    int codePointAt = input.codePointAt(index);
                    if (codePointAt == 37) {
                        int lastDigit = index + 2;
                        if (lastDigit < limit) {
                            int decodeDigit = okhttp3.internal.Util.parseHexDigit(input.charAt(index + 1));
                            int decodeDigit2 = okhttp3.internal.Util.parseHexDigit(input.charAt(lastDigit));
                            if (!(decodeDigit == -1 || decodeDigit2 == -1)) {
                                byteBuffer2.writeByte((decodeDigit << 4) + decodeDigit2);
                                // Skips the percent and both digits: the percent's char count, 1,
                                // added to lastDigit, which is already index + 2.
                                index = Character.charCount(codePointAt) + lastDigit;
                                continue;
                            }
                        }
                    } else if (codePointAt == 43 && plusIsSpace) {
                        byteBuffer2.writeByte(32);
                        index++;
                        continue;
                    }
                    byteBuffer2.writeCodePoint(codePointAt);
                    index += Character.charCount(codePointAt);
                }
                return byteBuffer2.toStringValue();
            }
            index++;
        }
        return input.substring(pos, limit);
    }

    /**
     * Like get, but POSTs body: the length is fixed up front so exactly body.length bytes are
     * streamed, and the output stream is closed before readResponse reads the reply.
     */
    public static ApiResponse post(String path, byte[] body) throws IOException {
        if (path.startsWith("/")) {
            path = baseUrl.concat(path);
        }
        URL url = new URL(path);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        try {
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setFixedLengthStreamingMode(body.length);
            OutputStream outputStream = httpURLConnection.getOutputStream();
            try {
                outputStream.write(body);
            } finally {
                outputStream.close();
            }
            return readResponse(httpURLConnection, url);
        } finally {
            httpURLConnection.disconnect();
        }
    }

    /**
     * Splits a query into a flat list of alternating names and values, with null as the value of a
     * part that has no equals sign.
     */
    public static ArrayList parseQuery(String query) {
        ArrayList parts = new ArrayList();
        int i = 0;
        // The loop runs while i is at most the length, so an empty query gives ["", null] and a
        // trailing ampersand adds one more empty name.
        while (i <= query.length()) {
            int ampersandIndex = StringsKt.indexOf(query, '&', i, false);
            if (ampersandIndex == -1) {
                ampersandIndex = query.length();
            }
            int equalsIndex = StringsKt.indexOf(query, '=', i, false);
            // An equals sign found past the next ampersand belongs to a later part: "a&b=2" gives
            // ["a", null, "b", "2"].
            if (equalsIndex == -1 || equalsIndex > ampersandIndex) {
                parts.add(query.substring(i, ampersandIndex));
                parts.add(null);
            } else {
                parts.add(query.substring(i, equalsIndex));
                parts.add(query.substring(equalsIndex + 1, ampersandIndex));
            }
            i = ampersandIndex + 1;
        }
        return parts;
    }

    /**
     * Reads one field whose tag codedReader already holds and stores its value in the
     * TagValueStore obj under (field number << 3) | wire type; it returns false at an end-group
     * tag inside a group, which ends the enclosing group loop, and true after each stored field.
     */
    public static boolean mergeFieldFrom(int depth, Object obj, CodedReader codedReader) throws IOException {
        ByteStream input = (ByteStream) codedReader.input;
        int tag = codedReader.tag;
        // The low three bits of the tag are the wire type: 0 varint, 1 fixed 64-bit, 2
        // length-delimited, 3 group start, 4 group end and 5 fixed 32-bit; any other value is
        // reported as invalid and gives false.
        int fieldNumber = tag >>> 3;
        int wireType = tag & 7;
        if (wireType != 0) {
            if (wireType != 1) {
                if (wireType != 2) {
                    if (wireType != 3) {
                        if (wireType != 4) {
                            if (wireType != 5) {
                                Preconditions.invalidWireType();
                                return false;
                            }
                            codedReader.setTag(5);
                            int readFixed32 = input.readFixed32();
                            ((TagValueStore) obj).addField((fieldNumber << 3) | 5, Integer.valueOf(readFixed32));
                            return true;
                        } else if (depth != 0) {
                            return false;
                        } else {
                            Preconditions.invalidProtocol("Protocol message end-group tag did not match expected tag.");
                            return false;
                        }
                    } else {
                        // A group collects its fields into a fresh store by recursing one level
                        // deeper; nesting stops with an error once depth would reach 100.
                        TagValueStore group = TagValueStore.newMutable();
                        int groupTag = fieldNumber << 3;
                        int nextDepth = depth + 1;
                        if (nextDepth < 100) {
                            // Fields are merged until the input ends or a nested call returns
                            // false on an end-group tag.
                            while (codedReader.nextFieldNumber() != Integer.MAX_VALUE && mergeFieldFrom(nextDepth, group, codedReader)) {
                            }
                            // The closing tag must belong to the same field: for field 7 the start
                            // tag is 59 and the expected end tag is 60.
                            if ((groupTag | 4) == codedReader.tag) {
                                // The finished group is marked immutable before it is stored in
                                // the parent.
                                if (group.mutable) {
                                    group.mutable = false;
                                }
                                ((TagValueStore) obj).addField(groupTag | 3, group);
                                return true;
                            }
                            Preconditions.invalidProtocol("Protocol message end-group tag did not match expected tag.");
                            return false;
                        }
                        Preconditions.invalidProtocol("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
                        return false;
                    }
                } else {
                    KeyVariant bytes = codedReader.readBytes();
                    ((TagValueStore) obj).addField((fieldNumber << 3) | 2, bytes);
                    return true;
                }
            } else {
                codedReader.setTag(1);
                long readFixed64 = input.readFixed64();
                ((TagValueStore) obj).addField((fieldNumber << 3) | 1, Long.valueOf(readFixed64));
                return true;
            }
        } else {
            codedReader.setTag(0);
            long readVarint64 = input.readVarint64();
            ((TagValueStore) obj).addField(fieldNumber << 3, Long.valueOf(readVarint64));
            return true;
        }
    }

    /**
     * Returns the message's own unknown-field store, first replacing the shared EMPTY store with a
     * new mutable one so additions never land in the shared instance.
     */
    public static final TagValueStore getUnknownFields(Object obj) {
        GeneratedMessageLite generatedMessageLite = (GeneratedMessageLite) obj;
        TagValueStore tagValueStore = (TagValueStore) generatedMessageLite.unknownFields;
        if (tagValueStore != TagValueStore.EMPTY) {
            return tagValueStore;
        }
        TagValueStore created = TagValueStore.newMutable();
        generatedMessageLite.unknownFields = created;
        return created;
    }

    @Override
    public final boolean onOpenSubMenu(MenuBuilder menu) {
        // Returning false leaves the submenu to the menu's default handling.
        return false;
    }

    @Override
    public final void onCloseMenu(MenuBuilder menu, boolean z) {
    }

    @Override
    public final void putValue(int i, Serializable serializable) {
    }

    @Override
    public final CharSequence provideSummary(Preference preference) {
        // Expects an EditTextPreference; null or empty text shows the not_set string instead of a
        // blank summary.
        EditTextPreference editTextPreference = (EditTextPreference) preference;
        if (TextUtils.isEmpty(editTextPreference.getText())) {
            return editTextPreference.getContext().getString(R.string.not_set);
        }
        return editTextPreference.getText();
    }

    @Override
    public final void reset() {
    }

    /**
     * Accepts only FormattedText; null and plain strings give false.
     */
    public boolean isInstance(CharSequence charSequence) {
        return charSequence instanceof FormattedText;
    }

    @Override
    public final Object construct() {
        switch (this.type) {
            case 12:
                return new LinkedHashSet();
            case 13:
                return new ConcurrentSkipListMap();
            default:
                return new LinkedHashMap();
        }
    }

    /**
     * Moves the indicator between two tabs: left and right are blended by f through
     * AnimationUtils.lerp, and top and bottom stay as the drawable already has them.
     */
    public void setIndicatorBounds(TabLayout tabLayout, View view, View view2, float f, Drawable drawable) {
        RectF tabBounds = getTabBounds(tabLayout, view);
        RectF tabBounds2 = getTabBounds(tabLayout, view2);
        // Example: with f at 0.5 and left edges 100 and 300, the indicator's left is 200; f of 0
        // gives the first tab's edges and f of 1 the second's.
        drawable.setBounds(AnimationUtils.lerp((int) tabBounds.left, (int) tabBounds2.left, f), drawable.getBounds().top, AnimationUtils.lerp((int) tabBounds.right, (int) tabBounds2.right, f), drawable.getBounds().bottom);
    }

    /**
     * Milliseconds since boot, deep sleep included, so intervals stay correct when the wall clock
     * is changed.
     */
    public final long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public final void dispatch(Object obj) {
        // Type 9 treats obj as an ActionEvent and acts on its kind, where kind 1 and unlisted
        // kinds do nothing; every other type treats obj as a TypedValue2.
        byte b = this.type;
        if (b == 9) {
            ActionEvent actionEvent = (ActionEvent) obj;
            int kind = actionEvent.kind;
            // Kind 0 fires once: the event unregisters itself from the lifecycle listeners before
            // handing the current map activity to its callback.
            if (kind == 0) {
                MyApplication.appContext.lifecycleTracker.listeners.removeListener(actionEvent);
                actionEvent.callback.onActivityAvailable(HikingTrailMapActivity.instance);
            } else if (kind == 2) {
                FollowTrailTracker followTrailTracker = (FollowTrailTracker) actionEvent.target;
                followTrailTracker.update(true, true, true, true, true, true);
            } else if (kind == 3) {
                ImportController importController = (ImportController) actionEvent.target;
                // The pending request is taken from the application's import controller and
                // cleared there before it is handled.
                ImportController importController2 = importController.app.importController;
                ImportRequest importRequest = (ImportRequest) importController2.pendingRequest;
                importController2.pendingRequest = null;
                if (importRequest != null) {
                    // A request arriving before initialisation is logged and dropped; one with a
                    // stream is imported now, and one without is parked on the controller while
                    // storage read permission is requested.
                    if (!importController.initialized) {
                        Log2.logNotice("Not initialized.");
                    } else if (importRequest.stream != null) {
                        importController.startImport(importRequest);
                    } else {
                        importController.pendingRequest = importRequest;
                        // Reading the field initialises GeoUtils.
                        Pattern pattern = GeoUtils.idPattern;
                        HikingTrailMapActivity activity = HikingTrailMapActivity.instance;
                        if (activity != null) {
                            // Without an activity no permission dialog is shown and the request
                            // stays parked.
                            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 111);
                        }
                    }
                }
            } else if (kind == 4) {
                NavigationController navigationController = (NavigationController) actionEvent.target;
                AppContext components = navigationController.app;
                NavigationController pendingController = components.navigationController;
                Intent intent = pendingController.pendingIntent;
                pendingController.pendingIntent = null;
                if (intent != null) {
                    // Kind 4 takes and clears the pending navigation intent the same way, then a
                    // new NavigationTask given the app context executes it.
                    if (!navigationController.initialized) {
                        Log2.logNotice("Not initialized.");
                        return;
                    }
                    NavigationTask navigationTask = new NavigationTask();
                    navigationTask.components = components;
                    navigationTask.execute(new Intent[]{intent});
                }
            } else if (kind == 5) {
                MediaClockRenderer userInputPinchEvent = (MediaClockRenderer) actionEvent.target;
                // Kind 5 shows or dismisses a MessageDialogFragment tracked by the tag, target,
                // active and pending fields; nothing happens without a tag or an activity.
                if ((String) userInputPinchEvent.tag != null) {
                    AppCompatActivity activity = HikingTrailMapActivity.instance;
                    if (activity != null) {
                        if (userInputPinchEvent.pending) {
                            // For a pending dismissal the fragment is looked up by tag first, and
                            // the stored target is dismissed only when the manager does not find
                            // it; errors from that fallback are ignored.
                            MessageDialogFragment overlayFragment = (MessageDialogFragment) activity.getSupportFragmentManager().findFragmentByTag((String) userInputPinchEvent.tag);
                            if (overlayFragment != null) {
                                overlayFragment.dismissAllowingStateLoss();
                            } else {
                                MessageDialogFragment overlayFragment2 = (MessageDialogFragment) userInputPinchEvent.target;
                                if (overlayFragment2 != null) {
                                    try {
                                        overlayFragment2.dismissAllowingStateLoss();
                                    } catch (Throwable unused) {
                                    }
                                }
                            }
                            // All four fields are cleared afterwards, so the next event starts
                            // with no dialog.
                            userInputPinchEvent.tag = null;
                            userInputPinchEvent.target = null;
                            userInputPinchEvent.active = false;
                            userInputPinchEvent.pending = false;
                        } else if (!userInputPinchEvent.active) {
                            ((MessageDialogFragment) userInputPinchEvent.target).show(activity.getSupportFragmentManager(), (String) userInputPinchEvent.tag);
                            // active marks the dialog as shown, so repeated events do not show it
                            // twice.
                            userInputPinchEvent.active = true;
                        }
                    }
                }
            } else if (kind == 6) {
                ((CompassController) actionEvent.target).refresh(true);
            } else if (kind == 7) {
                ((LocationController) actionEvent.target).processPendingIntent();
            } else if (kind == 8) {
                BillingManager billingManager = (BillingManager) actionEvent.target;
                // Under the manager's lock, a connection is started only when no billing client
                // is made and not yet ended.
                synchronized (billingManager) {
                    if (billingManager.connectionCount <= 0) {
                        new MultiTypeHolder(billingManager).requestConnection(false);
                    }
                }
            } else if (kind == 9) {
                ((RecordingController) actionEvent.target).refreshState(true, true, true, true, true);
            } else if (kind == 10) {
                PhotoController trackImportController = (PhotoController) actionEvent.target;
                // Kind 10 repeats kind 3's flow for photo location requests, starting a
                // LoadPhotoLocationTask when the request already has a stream.
                PhotoController trackImportController2 = ((AppContext) trackImportController.app).photoController;
                PhotoRequest trackImportRequest = (PhotoRequest) trackImportController2.pendingRequest;
                trackImportController2.pendingRequest = null;
                if (trackImportRequest != null) {
                    if (!trackImportController.initialized) {
                        Log2.logNotice("Not initialized.");
                    } else if (trackImportRequest.stream != null) {
                        new LoadPhotoLocationTask(trackImportController).start(new PhotoRequest[]{trackImportRequest});
                    } else {
                        trackImportController.pendingRequest = trackImportRequest;
                        // Reading the field initialises GeoUtils.
                        Pattern pattern = GeoUtils.idPattern;
                        HikingTrailMapActivity activity = HikingTrailMapActivity.instance;
                        if (activity != null) {
                            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 111);
                        }
                    }
                }
            }
        } else {
            TypedValue2 typedValue2 = (TypedValue2) obj;
            // Tag 0 updates the compass from the orientation sensor; any other tag is a
            // PointingController that is dismissed once the sensor is registered and accurate.
            if (typedValue2.tag == 0) {
                CompassController compassController = (CompassController) typedValue2.value;
                SensorOrientationTracker sensorOrientationTracker = compassController.app.orientationTracker;
                // Heading rounded to the nearest 15 degrees.
                compassController.roundedHeading = sensorOrientationTracker.initialized
                        ? Integer.valueOf(Math.round(sensorOrientationTracker.lastAzimuth / 15.0f) * 15 % 360)
                        : null;
                // Example of the rounding above: azimuth 97 gives 6.47, rounded to 6, so 90;
                // azimuth 355 gives 24, so 360, then 0 after % 360. The heading is null until the
                // tracker is initialised.
                compassController.refresh(false);
            } else {
                PointingController pointingController = (PointingController) typedValue2.value;
                SensorOrientationTracker sensorOrientationTracker2 = pointingController.appContext.orientationTracker;
                if (sensorOrientationTracker2.registered && sensorOrientationTracker2.accurate) {
                    pointingController.dismissAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Wraps a new Handler bound to looper, so callback runs on that looper's thread.
     */
    public final MessageDispatcher createHandler(Looper looper, Handler.Callback callback) {
        return new MessageDispatcher(new Handler(looper, callback));
    }
}
