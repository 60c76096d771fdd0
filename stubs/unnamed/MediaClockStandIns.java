// Stand-ins for media3's DefaultMediaClock collaborators (media3 is not served), under the obfuscated names that
// MediaClockRenderer's clock branch uses: MediaClock (c25, t65), PlaybackParameters (b72), StandaloneMediaClock (rl2),
// Renderer (x75) and ExoPlaybackException's factory (mz4). Plain: only the members called.
package unnamed;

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
