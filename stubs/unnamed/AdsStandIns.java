// Stand-ins for the Google Mobile Ads RTB signal collection (not served), under the obfuscated names that
// MediaClockRenderer's signal branch uses: the signal source (qd4), its future (ze0, mx2), the signal manager (mq3),
// the adapter cache (xm3), the adapter (qr2), its listener (bn3), the runnables (i03, jq3), the flags (ib2, cj2) and
// the logger (kf3, also named by ElevationCalculator and MultiTypeHolder). ElevationCalculator's ads branches: the
// key-stream cipher (u72, its byte string a82 and key source f4), the request source (g21) and the ping queue's request
// (if2) and settings holder (e65). Plain: no adapter exists, nothing is sent.
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

interface qd4 {
    ze0 a_4();
}

interface ze0 {
}

class mx2 implements ze0 {
    Object value;

    void a(Object result) {
        value = result;
    }
}

interface qr2 {
    void H2(IObjectWrapper context, String unitId, Bundle extras, Bundle bundle, Object adSize, bn3 listener);
}

interface RtbAdapterFactory {
    qr2 b(String adapterName) throws RemoteException;
}

class xm3 {
    final ConcurrentHashMap a = new ConcurrentHashMap();
    RtbAdapterFactory b;
}

class mq3 {
    SignalExecutor a;
    ScheduledExecutorService b;
    Context d;
    AdSizeHolder e;
    xm3 f;
    RtbAdapterFactory g;
    String i;

    interface SignalExecutor {
        void c(Runnable task);
    }

    static class AdSizeHolder {
        Object f;
    }
}

class bn3 {
    boolean k;
    final JSONObject i = new JSONObject();
    final mx2 h;

    bn3(String adapterName, qr2 adapter, mx2 result, long startTime) {
        this.h = result;
    }
}

class i03 implements Runnable {
    i03(bn3 listener, byte kind) {
    }

    @Override
    public void run() {
    }
}

class jq3 implements Runnable {
    jq3(mq3 manager, qr2 adapter, Bundle extras, List bundles, bn3 listener, mx2 result) {
    }

    @Override
    public void run() {
    }
}

final class ib2 {
    static final ib2 e = new ib2();
    final Flags c = new Flags();

    static final class Flags {
        Object a(ConfigFlag flag) {
            return flag.get();
        }
    }
}

final class cj2 {
    static final ConfigFlag c2 = new ConfigFlag(0L);
    static final ConfigFlag e2 = new ConfigFlag(false);
    static final ConfigFlag j2 = new ConfigFlag(false);
    static final ConfigFlag k2 = new ConfigFlag(false);
    static final ConfigFlag o2 = new ConfigFlag(false);
    static final ConfigFlag q2 = new ConfigFlag(false);
}

final class kf3 {
    static void b(String message, Throwable error) {
    }

    static void d(String message) {
    }

    static void g(String message, Throwable error) {
    }
}

interface u72 {
    a82 b(a82 data, int start, int end);

    byte c(a82 data, int index);

    u72 f();
}

final class a82 {
    final byte[] a;

    a82(byte[] bytes) {
        a = bytes;
    }

    byte b(int index) {
        return a[index];
    }

    static a82 e(byte[] bytes) {
        return new a82(bytes.clone());
    }
}

interface f4 {
    void h(int blockIndex, byte[] out);
}

class g21 {
}

class if2 {
    final Object g = new Object();
    Object o;
    Object q;
    int a;
    int b;
    boolean d;
    int k;
    int l;
    int n;
}

final class e65 {
    static final e65 B = new e65();
    final Holder h = new Holder();

    static final class Holder {
        Settings g() {
            return new Settings();
        }
    }

    static final class Settings {
        boolean l() {
            return false;
        }

        boolean m() {
            return false;
        }
    }
}
