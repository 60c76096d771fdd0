/*
 * Text watcher that passes text newly typed into an EditText to the bv singleton, doing its work
 * only in onTextChanged. When bv.a().b() returns 0 or 3, the watcher hands a lazily created ov for
 * the field to f. When it returns 1, it calls e on just the inserted range. The static
 * reprocessText calls e over the whole text of an attached field and then restores the selection.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class EmojiTextWatcher implements TextWatcher {
    public final EditText editText;
    public ov processor;
    public boolean enabled;

    public EmojiTextWatcher(EditText editText) {
        this.editText = editText;
        this.enabled = true;
    }

    /**
     * Does nothing unless replaceStrategy is 1 and the field is attached to a window.
     */
    public static void reprocessText(EditText editText, int replaceStrategy) {
        if (replaceStrategy == 1 && editText != null
                && editText.isAttachedToWindow()) {
            Editable editableText = editText.getEditableText();
            int selectionStart = Selection.getSelectionStart(editableText);
            int selectionEnd = Selection.getSelectionEnd(editableText);
            bv instance = bv.a();
            // A null editable is passed with a length of 0.
            int length = editableText == null ? 0 : editableText.length();
            instance.e(editableText, 0, length);
            // The selection saved before e runs is put back: both ends when both are valid,
            // otherwise the one valid end as a cursor, and nothing when neither is valid.
            if (selectionStart >= 0) {
                if (selectionEnd >= 0)
                    Selection.setSelection(editableText, selectionStart, selectionEnd);
                else
                    Selection.setSelection(editableText, selectionStart);
            } else if (selectionEnd >= 0) {
                Selection.setSelection(editableText, selectionEnd);
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        EditText editText = this.editText;
        // Skipped while the view is shown in layout edit mode.
        if (editText.isInEditMode()) {
            return;
        }
        if (this.enabled) {
            // Acts only when bv.k is set and the change did not shrink the text (before <= count),
            // as with typing or pasting but not with deleting.
            if (bv.k != null && before <= count) {
                if (charSequence instanceof Spannable) {
                    int loadState = bv.a().b();
                    if (loadState == 0 || loadState == 3) {
                        bv instance = bv.a();
                        ov callback = this.processor;
                        if (callback == null) {
                            // Created on first use and reused for later changes.
                            callback = new ov(editText);
                            this.processor = callback;
                        }
                        instance.f(callback);
                    } else if (loadState == 1) {
                        Spannable spannable = (Spannable) charSequence;
                        // The range covers only the inserted characters, from start to
                        // start+count; for example, 2 characters inserted at 5 give 5 to 7.
                        bv.a().e(spannable, start, count + start);
                    }
                }
            }
        }
    }
}
