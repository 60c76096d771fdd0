/*
 * Wraps an Android Handler and reuses MessageHolder objects from a shared pool. obtainMessage
 * takes a holder from the pool and fills it from the handler's own message pool.
 * sendAtFrontOfQueue then posts that message, clears the holder and hands it back to the pool. The
 * pool is static, guarded by synchronizing on the list, and capped at 50 entries.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Objects;

public final class MessageDispatcher {
    /**
     * Shared by every dispatcher; once it holds 50 holders, recycled extras are not kept and are
     * left for garbage collection.
     */
    public static final ArrayList POOL = new ArrayList<>(50);
    public final Handler handler;

    public MessageDispatcher(Handler handler) {
        this.handler = handler;
    }

    public static void recycle(MessageHolder messageHolder) {
        synchronized (POOL) {
            if (POOL.size() < 50) {
                POOL.add(messageHolder);
            }
        }
    }

    public static MessageHolder obtain() {
        synchronized (POOL) {
            if (POOL.isEmpty()) {
                return new MessageHolder();
            }
            // Removing from the end means the ArrayList never shifts its remaining elements.
            MessageHolder messageHolder = (MessageHolder) POOL.remove(POOL.size() - 1);
            return messageHolder;
        }
    }

    public final boolean hasPendingMessage() {
        return this.handler.hasMessages(37);
    }

    public final MessageHolder obtainMessage(int i) {
        MessageHolder holder = MessageDispatcher.obtain();
        holder.message = this.handler.obtainMessage(i);
        return holder;
    }

    public final MessageHolder obtainMessage(int i, Object obj) {
        MessageHolder holder = MessageDispatcher.obtain();
        holder.message = this.handler.obtainMessage(i, obj);
        return holder;
    }

    public final void sendAtFrontOfQueue(MessageHolder messageHolder) {
        Message message = messageHolder.message;
        Objects.requireNonNull(message);
        this.handler.sendMessageAtFrontOfQueue(message);
        // The reference is cleared before recycling so that a pooled holder never points at a
        // message the handler has already queued.
        messageHolder.message = null;
        MessageDispatcher.recycle(messageHolder);
    }

    public final void sendEmptyMessage(int i) {
        this.handler.sendEmptyMessage(i);
    }

    public final void removeMessages(int what) {
        this.handler.removeMessages(what);
    }

    public final void post(Runnable runnable) {
        this.handler.post(runnable);
    }
}
