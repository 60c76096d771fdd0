/*
 * Wraps an InputConnection so that content committed by an input method is offered first to an
 * InsetsApplier callback. It reaches the wrapped connection only when the callback returns false.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class CommitContentConnection extends InputConnectionWrapper {

    public final InsetsApplier callback;

    public CommitContentConnection(InputConnection connection, InsetsApplier callback) {
        super(connection, false);
        this.callback = callback;
    }

    @Override
    public final boolean commitContent(InputContentInfo info, int flags, Bundle bundle) {
        ContentInfoBox content;
        // Below API 25, or when info is null, the callback receives null instead of a wrapped
        // ContentInfoBox.
        if (info != null && Build.VERSION.SDK_INT >= 25) {
            content = new ContentInfoBox(new ContentInfoImpl(info), (byte) 3);
        } else {
            content = null;
        }
        return this.callback.onCommitContent(content, flags, bundle) || super.commitContent(info, flags, bundle);
    }
}
