/*
 * An EditText that shows a clear-text drawable at its right end only while it holds text and, when
 * clearOnlyWhenFocused is true, also has focus. Both constructors read the styled attribute, then
 * install a touch listener that feeds a GestureDetector built around this view. Every focus change
 * and text change recomputes whether the drawable is shown.
 */
package mitador.hikingtrailhk;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;

import androidx.appcompat.widget.AppCompatEditText;

import unnamed.ClearTextGestureListener;
import unnamed.GestureTouchListener;

public class ClearableEditText extends AppCompatEditText
{
    /**
     * Shown only while focused when true; initAttributes overwrites this initializer with the
     * layout attribute.
     */
    public boolean clearOnlyWhenFocused = true;
    public boolean clearOnTouchEnabled;

    public ClearableEditText(Context context)
    {
        super(context, null);
        initAttributes(null);
    }

    public ClearableEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initAttributes(attrs);
    }

    /**
     * Called from both constructors; with a null AttributeSet the styled lookup falls back to the
     * default given below.
     */
    public final void initAttributes(AttributeSet attributeSet)
    {
        TypedArray typedArray =
                getContext().obtainStyledAttributes(attributeSet, R.styleable.ClearableEditText, 0, 0);
        try
        {
            // Defaults to true when the attribute is absent or no AttributeSet is given.
            clearOnlyWhenFocused = typedArray.getBoolean(R.styleable.ClearableEditText_clearOnlyWhenFocused, true);
        }
        finally
        {
            // Recycled in finally so the TypedArray is returned even if reading the attribute
            // throws.
            typedArray.recycle();
        }
        final GestureDetector gestureDetector =
                new GestureDetector(getContext(), new ClearTextGestureListener(this, (byte) 0));
        setOnTouchListener(new GestureTouchListener(gestureDetector, (byte) 0));
    }

    public final void updateClearButton()
    {
        // Example: with clearOnlyWhenFocused true, an unfocused field holding "abc" loses the
        // drawable, and the same field gains it once focused. Empty text removes it in every case.
        if ((!clearOnlyWhenFocused || hasFocus()) && !TextUtils.isEmpty(getText()))
        {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.clear_text_button, 0);
        }
        else
        {
            // Clears all four compound drawables, not only the right one.
            setCompoundDrawables(null, null, null, null);
        }
    }

    @Override public final void onFocusChanged(boolean focused, int direction, Rect
            previouslyFocusedRect)
    {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearButton();
    }

    @Override public final void onTextChanged(CharSequence text, int start, int lengthBefore,
            int lengthAfter)
    {
        // If the superclass constructor sets initial text, this runs before this class's field
        // initializers, so clearOnlyWhenFocused is still false at that point.
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearButton();
    }
}
