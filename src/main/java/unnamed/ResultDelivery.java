/*
 * Carries one deferred result to a dispatcher and delivers it when run, choosing the path by an
 * opcode byte. Opcode 0 takes a task's value, looks up the string key stored for the index, and
 * either hands the value to a registered callback or stores it in the dispatcher's f map. Any
 * other opcode reports an IntentSender failure as a cancelled result with the exception attached.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public final class ResultDelivery implements Runnable {

    public final byte opcode;
    public final ak dispatcher;
    public final int index;
    public final Object payload;

    public ResultDelivery(ak dispatcher, int index, Object payload, byte opcode) {
        this.opcode = opcode;
        this.dispatcher = dispatcher;
        this.index = index;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0: {
                m2 task = (m2) payload;
                Object result = task.a;
                String key = (String)this.dispatcher.a.get(index);
                // A missing key for this index means the result is dropped.
                if (key != null) {
                    s2 record = (s2)this.dispatcher.e.get(key);
                    // With no record, or a record without a callback, the key leaves g and the
                    // value is kept in f.
                    if ((record != null ? record.a : null) == null) {
                        this.dispatcher.g.remove(key);
                        this.dispatcher.f.put(key, result);
                    } else {
                        l2 callback = record.a;
                        // The callback fires only when this call removes the key from d.
                        if (this.dispatcher.d.remove(key)) {
                            callback.r(result);

                        }
                    }
                }

                break;
            }
            default: {
                // Any opcode other than 0 requires payload to be a SendIntentException, or the
                // cast throws.
                IntentSender.SendIntentException ex = (IntentSender.SendIntentException) payload;
                this.dispatcher.a(
                    index,
                    Activity.RESULT_CANCELED,
                    new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                                .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", ex));
                break;
            }
        }
    }

}
