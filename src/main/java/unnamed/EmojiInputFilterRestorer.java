/*
 * Re-runs emoji processing on a text view's text once the emoji library finishes initializing, but
 * only while the given input filter is still installed on that view. Both are held weakly so that
 * the pending callback does not keep the view or the filter alive. If either has been collected,
 * the callback does nothing.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

public final class EmojiInputFilterRestorer extends EmojiCompat.InitCallback {
    public final WeakReference viewRef;
    public final WeakReference filterRef;

    public EmojiInputFilterRestorer(TextView view, InputFilter filter) {
        viewRef = new WeakReference(view);
        filterRef = new WeakReference(filter);
    }

    @Override
    public final void onInitialized() {
        TextView view = (TextView) viewRef.get();
        InputFilter filter = (InputFilter) filterRef.get();
        if (filter == null || view == null) {
            return;
        }

        InputFilter[] filters = view.getFilters();
        if (filters == null) {
            return;
        }

        for (int i = 0; i < filters.length; i++) {
            // This is an identity comparison, so only this exact filter instance counts. The
            // method returns after the first match.
            if (filters[i] == filter) {
                if (view.isAttachedToWindow()) {
                    CharSequence text = view.getText();
                    // Processes the whole text, and a null text is processed over an empty range.
                    CharSequence processed = EmojiCompat.get().process(text, 0, text == null ? 0 : text.length());
                    // A different object means processing replaced the text, so the result is set
                    // back on the view.
                    if (text != processed) {
                        // The selection is read from the processed text before setText and
                        // reapplied to it afterwards. If only one end is known, the cursor is
                        // placed at that end.
                        int selectionStart = Selection.getSelectionStart(processed);
                        int selectionEnd = Selection.getSelectionEnd(processed);
                        view.setText(processed);
                        if (processed instanceof Spannable) {
                            Spannable spannable = (Spannable) processed;
                            if (selectionStart >= 0) {
                                if (selectionEnd >= 0) {
                                    Selection.setSelection(spannable, selectionStart, selectionEnd);
                                } else {
                                    Selection.setSelection(spannable, selectionStart);
                                }
                            } else if (selectionEnd >= 0) {
                                Selection.setSelection(spannable, selectionEnd);
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
