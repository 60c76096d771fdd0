// Stand-ins for library internals that MultiTypeHolder's library branches name under obfuscated names; none of
// these libraries' internals is reachable (private, package-private or not served). Plain: only the members called.
// kv (the interface the merged class implements) is in kv.java. Fragment's FragmentLifecycleCallbacksDispatcher
// copy: l20 (Fragment), c30 (FragmentManager), b6 (its host activity), hw0. Emoji2: dz (EmojiEditTextHelper), tt2 (its helper), gv (EmojiInputConnection), jv
// (EmojiKeyListener), pv (EmojiTextWatcher), bv (EmojiCompat), ov (its init callback), li1 (the unprecomputed
// spannable), ai1 (TypefaceEmojiSpan), zh1 (TypefaceEmojiRasterizer), xs (span factory), t10 (TypefaceResult), sz0
// (callback executor), i73 and lf (runnables). The converter registry of kind 5: od1, nm, bp, hw, fw, om, wy0. Work's
// DAO insertion adapter: mq. Billing's client internals: yd, rs2 (logger), s83 (a result constant), zq1. Wearable's
// channel client: rq1, xb1, xt2, hc, d05, v01, hp1, n64, yy4, ts2, c03, i74, bz, f74 (also the LRU order of kind 13,
// with ListNode). Fused location: lg0, ng0. The ads' web view bridge: wo2, zz2. Kind 23's extension loader: rv1, vv1.
// convertItems: ia4, jb4, u94. R8's outlined throw and string helpers: sg1, aj0.
package unnamed;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.KeyListener;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import com.android.billingclient.api.BillingResult;

import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;


class l20 {
    c30 fragmentManager;

    c30 o() {
        return fragmentManager;
    }
}

class c30 {
    l20 y;
    Host w = new Host();
    kv o;

    static class Host {
        b6 s;
    }
}

class b6 {
}

final class hw0 {
    static void m() {
    }
}

class dz {
    final tt2 i;

    dz(EditText editText) {
        i = new tt2(editText);
    }
}

class tt2 {
    final Object i;
    final pv j;

    tt2(EditText editText) {
        i = editText;
        j = new pv(editText);
    }
}

class gv extends InputConnectionWrapper {
    gv(EditorInfo editorInfo, InputConnection target, EditText editText) {
        super(target, false);
    }
}

class jv implements KeyListener {
    final KeyListener delegate;

    jv(KeyListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getInputType() {
        return delegate.getInputType();
    }

    @Override
    public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
        return delegate.onKeyDown(view, text, keyCode, event);
    }

    @Override
    public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
        return delegate.onKeyUp(view, text, keyCode, event);
    }

    @Override
    public boolean onKeyOther(View view, Editable text, KeyEvent event) {
        return delegate.onKeyOther(view, text, event);
    }

    @Override
    public void clearMetaKeyState(View view, Editable content, int states) {
        delegate.clearMetaKeyState(view, content, states);
    }
}

class pv {
    final EditText h;
    ov i;
    boolean j = true;

    pv(EditText editText) {
        h = editText;
    }

    static void a(EditText editText, int loadState) {
    }
}

class bv {
    private static final bv INSTANCE = new bv();
    final ReentrantReadWriteLock a = new ReentrantReadWriteLock();
    final Set b = new HashSet();

    static bv a() {
        return INSTANCE;
    }

    int b() {
        return 3;
    }

    CharSequence e(CharSequence text, int start, int end) {
        return text;
    }
}

class ov {
}

class li1 extends SpannableString {
    li1(Spannable text) {
        super(text);
    }
}

class ai1 {
    ai1(zh1 metadata) {
    }
}

class zh1 {
    int c;
}

class xs {
}

class t10 {
    Typeface a;
    int b;
}

interface sz0 {
    void execute(Runnable task);
}

class i73 implements Runnable {
    i73(Object owner, Object value, byte kind) {
    }

    @Override
    public void run() {
    }
}

class lf implements Runnable {
    lf(dz owner, int reason, byte kind) {
    }

    @Override
    public void run() {
    }
}

class od1 {
    ThreadLocal h;
    ThreadLocal i;
    Object j;
    Object k;
    Object l;
    Object m;
    Object n;
}

class nm {
}

class bp {
}

class hw {
    hw(byte kind) {
    }
}

class fw {
}

class om extends fw {
    fw a;
}

class wy0 extends fw {
    wy0(Object owner, Class type) {
    }
}

class mq {
    mq(Object database, byte kind) {
    }
}

class yd {
    Object B;
    Handler e = new Handler(Looper.getMainLooper());
}

final class rs2 {
    static void g(String tag, String message) {
    }

    static void i(String tag, String message, Throwable error) {
    }
}

final class s83 {
    static final BillingResult h = BillingResult.newBuilder().setResponseCode(-1).build();
}

class zq1 implements Runnable {
    zq1(Object owner, byte kind) {
    }

    @Override
    public void run() {
    }
}

class rq1 {
}

class xb1 {
    void a(Exception error) {
    }
}

class xt2 {
    String h;
}

class hc {
    Object u() {
        return null;
    }
}

class d05 extends hc {
}

class v01 {
    v01(rq1 api, xb1 completion) {
    }
}

class hp1 {
    Parcel L0() {
        return Parcel.obtain();
    }

    void Y(Parcel data, int code) throws RemoteException {
        data.recycle();
    }
    public hp1() {
    }
    public hp1(android.os.IBinder a0, java.lang.String a1, byte a2) {
    }
    public void b() {
    }
    public android.os.Parcel U0() {
        return null;
    }
    public void c() {
    }
    public void B() {
    }
    public void F() {
    }
    public void y1(java.lang.Object a0) {
    }
    public void c1(android.os.Parcel a0, int a1) {
    }
    public void y1(unnamed.if3 a0) {
    }
}

class n64 extends hp1 {
}

class yy4 {
    yy4(v01 listener, byte kind) {
    }
}

final class ts2 {
    static void b(Parcel parcel, Object value) {
    }
}

class c03 {
}

class i74 {
    i74(bz listener, c03 status, f74 holder) {
    }
}

class bz {
    bz(rq1 api, xb1 completion) {
    }
}

class f74 {
    Object i;
    Object j;

    f74(byte kind) {
    }

    f74(rq1 api, String name) {
    }

    void v(ListNode node) {
        if (node == j) {
            return;
        }
        if (node.previous != null) {
            node.previous.next = node.next;
        } else {
            i = node.next;
        }
        if (node.next != null) {
            node.next.previous = node.previous;
        }
        ListNode tail = (ListNode) j;
        node.previous = tail;
        node.next = null;
        if (tail != null) {
            tail.next = node;
        }
        j = node;
        if (i == null) {
            i = node;
        }
    }
}

class ListNode {
    Pair entry;
    ListNode next;
    ListNode previous;
}

class lg0 {
    Object i(bz callback) {
        return callback;
    }

    void d(ng0 request, Object transport, Looper looper) {
    }
}

class ng0 {
}

class wo2 {
    void b(String event, JSONObject data) {
    }
}

class zz2 extends wo2 {
}

class rv1 {
    Constructor a() throws ClassNotFoundException {
        throw new ClassNotFoundException();
    }
}

interface vv1 {
}

class ia4 {
    int a;
}

class jb4 {
    jb4(ia4 item) throws u94 {
    }
}

class u94 extends Exception {
}

final class sg1 {
    static void r(String message, Class type) {
        throw new IllegalArgumentException(message + type);
    }

    static void s(String message) throws IOException {
        throw new IOException(message);
    }

    static void x(String message) {
        throw new NullPointerException(message);
    }
}

final class aj0 {
    static String m(int value, String text) {
        return text + value;
    }
}
