// Stand-ins for media3 internals (media3 is not served), under the obfuscated names that the merged classes use.
// MediaClockRenderer's clock branch: MediaClock (c25, t65), PlaybackParameters (b72), StandaloneMediaClock (rl2),
// Renderer (x75) and ExoPlaybackException's factory (mz4). ElevationCalculator's and MultiTypeHolder's transport-stream
// branches: TsBinarySearchSeeker's TimestampSeeker (jv1), ExtractorInput (qv1), TimestampSearchResult (iv1),
// ParsableByteArray (wo3), TsUtil (re), TimestampAdjuster (tt3) and Util's empty array (wu3); MultiTypeHolder's PAT
// reader: TsExtractor (c52), ParsableBitArray (um3), SectionReader (b52), PmtReader (ls1), ExtractorOutput (xv1) and
// TrackIdGenerator (h52). Plain: only the members called.
package unnamed;

import java.io.IOException;

interface c25 {
    long e();

    void b(b72 playbackParameters);

    b72 h();

    boolean g();
}

interface t65 extends c25 {
}

final class b72 {
    final float speed;

    b72(float speed) {
        this.speed = speed;
    }
}

class rl2 {
    long positionUs;
    Object l = new b72(1f);

    long e() {
        return positionUs;
    }

    void b(b72 playbackParameters) {
        l = playbackParameters;
    }
}

interface x75 {
    c25 s0();
}

final class mz4 {
    static RuntimeException a(RuntimeException cause, int errorCode) {
        return cause;
    }
}

interface jv1 {
    iv1 a(qv1 input, long timeUs) throws IOException;

    void d();
}

class qv1 {
    long j;
    long k;

    void y(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
    }
}

final class iv1 {
    static final iv1 d = new iv1(-3, Long.MIN_VALUE + 1, -1L);
    final int type;
    final long timestamp;
    final long offset;

    iv1(int type, long timestamp, long offset) {
        this.type = type;
        this.timestamp = timestamp;
        this.offset = offset;
    }
}

class wo3 {
    byte[] a = new byte[0];
    int b;
    int c;

    void y(int limit) {
        if (a.length < limit) {
            a = new byte[limit];
        }
        b = 0;
        c = limit;
    }

    void z(int limit, byte[] data) {
        a = data;
        b = 0;
        c = limit;
    }

    int B() {
        return c - b;
    }

    void D(int position) {
        b = position;
    }

    void E(int bytes) {
        b += bytes;
    }

    int I() {
        return a[b++] & 0xff;
    }

    void F(byte[] buffer, int offset, int length) {
        System.arraycopy(a, b, buffer, offset, length);
        b += length;
    }
}

final class re {
    static long x(wo3 packet, int startOfPacket, int pcrPid) {
        return Long.MIN_VALUE + 1;
    }
}

class tt3 {
    long c(long pts) {
        return pts * 1_000_000L / 90_000L;
    }
}

final class wu3 {
    static final byte[] b = new byte[0];
}

class c52 {
    final android.util.SparseArray f = new android.util.SparseArray();
}

class um3 {
    final byte[] a;
    private int position;

    um3(int size, byte[] data) {
        a = data;
    }

    void d(int bitPosition) {
        position = bitPosition;
    }

    int h(int bits) {
        int value = 0;
        for (int n = 0; n < bits; n++, position++) {
            value = (value << 1) | ((a[position >> 3] >> (7 - (position & 7))) & 1);
        }
        return value;
    }

    void f(int bits) {
        position += bits;
    }
}

class b52 {
    b52(ls1 reader) {
    }
}

class ls1 {
    ls1(c52 extractor, int pid) {
    }
}

interface xv1 {
}

interface h52 {
}
