/*
 * Wraps an IBinder and forwards five calls through it: each method takes a Parcel from U0(), y1
 * first writes its callback with re2.c, and c1 receives the Parcel with a fixed code from 1 to 5.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class bg2 extends hp1 implements cg2 {

    public bg2(IBinder iBinder, String str, byte b) {
        super(iBinder, str, b);
    }

    @Override
    public final void b() {
        c1(U0(), 4);
    }

    @Override
    public final void c() {
        c1(U0(), 5);
    }

    @Override
    public final void B() {
        c1(U0(), 1);
    }

    @Override
    public final void F() {
        c1(U0(), 2);
    }

    @Override
    public final void y1(if3 callback) {
        Parcel data = U0();
        re2.c(data, callback);
        c1(data, 3);
    }
}
