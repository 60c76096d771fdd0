/*
 * Wraps another TransformationMethod. Text passes through the delegate when one is set, then
 * through bv.a().e over its full length when bv.a().b() returns 1. In edit mode the source is
 * returned untouched, and focus changes are only forwarded.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

public final class TransformationWrapper implements TransformationMethod {
    public final TransformationMethod delegate;

    public TransformationWrapper(TransformationMethod delegate) {
        this.delegate = delegate;
    }

    @Override
    public final CharSequence getTransformation(CharSequence source, View view) {
        if (view.isInEditMode()) {
            return source;
        }

        CharSequence result = source;

        if (delegate != null) {
            result = delegate.getTransformation(result, view);
        }

        // A null from the delegate is returned as is and is never passed to bv.
        if (result == null) {
            return result;
        }

        if (bv.a().b() == 1) {
            bv emojiProcessor = bv.a();
            return emojiProcessor.e(result, 0, result.length());
        }

        return result;
    }

    @Override
    public final void onFocusChanged(
            View view,
            CharSequence sourceText,
            boolean focused,
            int direction,
            Rect previouslyFocusedRect) {
        if (delegate != null) {
            delegate.onFocusChanged(
                    view, sourceText, focused, direction, previouslyFocusedRect);
        }
    }
}
