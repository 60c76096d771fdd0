package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the app's trail-sharing server (the host that ApiHelper.baseUrl names): a small HTTP
 * server on localhost, started by the run or test that needs it (start(port), or main), which then
 * points ApiHelper.baseUrl at its url. It keeps the uploaded trails in memory. Messages are in
 * protobuf wire format as the app's ApiMessage classes lay them out:
 * GET /api/config gives ApiMetadata {1 apiVersion, 2 maxTrackPoints, 3 bytesPerTrackPoint,
 * 4 maxWaypoints}; POST /api/trails takes a TrailData (4 route = TrailRoute {1 waypoints,
 * 2 segments {1 points}}), stores it and answers TrailData {1 id, 3 timestamp, 5 uri}, uri being
 * the trail's link hikingtrailhk:/trails/ID; GET /api/trails/ID gives the stored upload followed
 * by those three fields. Errors come with an ApiError {1 code, 2 reason, 3 message}.
 */
public final class TrailServer {
    public static final int API_VERSION = 1;
    public static final int MAX_TRACK_POINTS = 10000;
    public static final int BYTES_PER_TRACK_POINT = 40;
    public static final int MAX_WAYPOINTS = 500;
    public static final int MAX_REQUEST_BYTES = 1 << 20;

    private final HttpServer http;
    private final Map<Long, byte[]> trails = new ConcurrentHashMap<>();
    private final Map<Long, Long> timestamps = new ConcurrentHashMap<>();
    private final AtomicLong lastId = new AtomicLong();
    /** The API version that GET /api/config announces (a newer server announces a higher one). */
    public volatile int apiVersion = API_VERSION;
    /** The base URL to give ApiHelper.baseUrl, e.g. http://127.0.0.1:8080. */
    public final String url;

    private TrailServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/", this::handle);
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Starts the server on the port (0: any free port). */
    public static TrailServer start(int port) throws IOException {
        return new TrailServer(port);
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        TrailServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Trail server stand-in at " + server.url);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            if (method.equals("GET") && path.equals("/api/config")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                writeLong(out, 1, apiVersion);
                writeLong(out, 2, MAX_TRACK_POINTS);
                writeLong(out, 3, BYTES_PER_TRACK_POINT);
                writeLong(out, 4, MAX_WAYPOINTS);
                send(exchange, 200, out.toByteArray());
            } else if (method.equals("POST") && path.equals("/api/trails")) {
                upload(exchange);
            } else if (method.equals("GET") && path.startsWith("/api/trails/")) {
                download(exchange, path.substring("/api/trails/".length()));
            } else {
                error(exchange, 404, "not_found", "No such resource: " + method + " " + path);
            }
        } finally {
            exchange.close();
        }
    }

    private void upload(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody(), MAX_REQUEST_BYTES + 1);
        if (body.length > MAX_REQUEST_BYTES) {
            error(exchange, 413, "request_too_large", "The upload is larger than " + MAX_REQUEST_BYTES + " bytes.");
            return;
        }
        int[] counts = new int[2];
        try {
            // Field 4 of the trail is its route: field 1 waypoints, field 2 tracks of points.
            for (byte[] route : fields(body, 4)) {
                counts[0] += fields(route, 1).length;
                for (byte[] segment : fields(route, 2)) {
                    counts[1] += fields(segment, 1).length;
                }
            }
        } catch (IllegalArgumentException e) {
            error(exchange, 400, "invalid_protobuf", e.getMessage());
            return;
        }
        if (counts[0] == 0 && counts[1] == 0) {
            error(exchange, 403, "trail_is_empty", "The trail has no waypoints and no track points.");
        } else if (counts[0] > MAX_WAYPOINTS) {
            error(exchange, 403, "too_many_waypoints", counts[0] + " waypoints");
        } else if (counts[1] > MAX_TRACK_POINTS) {
            error(exchange, 403, "too_many_track_points", counts[1] + " track points");
        } else {
            long id = lastId.incrementAndGet();
            timestamps.put(id, System.currentTimeMillis());
            trails.put(id, body);
            send(exchange, 200, stamp(id));
        }
    }

    private void download(HttpExchange exchange, String idText) throws IOException {
        byte[] trail = null;
        long id = 0;
        if (idText.matches("[0-9]{1,18}")) {
            id = Long.parseLong(idText);
            trail = trails.get(id);
        }
        if (trail == null) {
            error(exchange, 404, "not_found", "No trail " + idText);
            return;
        }
        // A later field overrides an earlier one, so the stamp wins over anything uploaded there.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(trail);
        out.write(stamp(id));
        send(exchange, 200, out.toByteArray());
    }

    /** The fields that the server gives a stored trail: 1 id, 3 timestamp, 5 uri. */
    private byte[] stamp(long id) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeLong(out, 1, id);
        writeLong(out, 3, timestamps.get(id));
        byte[] uri = ("hikingtrailhk:/trails/" + id).getBytes(StandardCharsets.UTF_8);
        writeVarint(out, 5 << 3 | 2);
        writeVarint(out, uri.length);
        out.write(uri, 0, uri.length);
        return out.toByteArray();
    }

    /** The values of the length-delimited fields with this number; any malformed input throws. */
    private static byte[][] fields(byte[] message, int field) {
        ArrayList<byte[]> values = new ArrayList<>();
        int[] position = {0};
        while (position[0] < message.length) {
            long tag = readVarint(message, position);
            int wireType = (int) (tag & 7);
            if (tag >>> 3 == 0) {
                throw new IllegalArgumentException("Invalid tag (zero).");
            }
            long length;
            switch (wireType) {
                case 0: readVarint(message, position); continue;
                case 1: length = 8; break;
                case 2: length = readVarint(message, position); break;
                case 5: length = 4; break;
                default: throw new IllegalArgumentException("Invalid wire type " + wireType);
            }
            if (length < 0 || length > message.length - position[0]) {
                throw new IllegalArgumentException("Truncated message.");
            }
            if (wireType == 2 && tag >>> 3 == field) {
                values.add(Arrays.copyOfRange(message, position[0], position[0] + (int) length));
            }
            position[0] += (int) length;
        }
        return values.toArray(new byte[0][]);
    }

    private static long readVarint(byte[] data, int[] position) {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (position[0] >= data.length) {
                throw new IllegalArgumentException("Truncated varint.");
            }
            byte b = data[position[0]++];
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalArgumentException("Malformed varint.");
    }

    private static void writeVarint(ByteArrayOutputStream out, long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }

    private static void writeLong(ByteArrayOutputStream out, int field, long value) {
        writeVarint(out, field << 3);
        writeVarint(out, value);
    }

    private static void error(HttpExchange exchange, int status, String reason, String message) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeLong(out, 1, status);
        for (int field = 2; field <= 3; field++) {
            byte[] text = (field == 2 ? reason : message).getBytes(StandardCharsets.UTF_8);
            writeVarint(out, field << 3 | 2);
            writeVarint(out, text.length);
            out.write(text, 0, text.length);
        }
        send(exchange, status, out.toByteArray());
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/x-protobuf");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The first max bytes of the body; the rest is read and dropped, so that the client, which
     * sends the whole body before it reads, gets the answer.
     */
    private static byte[] readAll(InputStream in, int max) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, Math.min(read, max - out.size()));
        }
        return out.toByteArray();
    }
}
