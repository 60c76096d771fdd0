/*
 * Editable factory that builds editables through the emoji2 SpannableBuilder when editableClass
 * has been set, and otherwise falls back to the platform default.
 */
package unnamed;

import android.text.Editable;

public final class SpannableEditableFactory extends Editable.Factory {
    public static volatile SpannableEditableFactory instance;
    public static Class editableClass;
    public static final Object LOCK;

    static {
        LOCK = new Object();
    }

    @Override
    public final Editable newEditable(final CharSequence charSequence) {
        // Reading the static field once into a local keeps the null check and its use on the same
        // value.
        final Class editableClass = SpannableEditableFactory.editableClass;
        if (editableClass != null) {
            return androidx.emoji2.text.SpannableBuilder.create(editableClass, charSequence);
        }
        return super.newEditable(charSequence);
    }
}
