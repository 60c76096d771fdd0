/*
 * An ImageButton whose width follows its measured height. The width uses the aspectRatio attribute
 * when it is positive, otherwise the drawable's intrinsic width-to-height ratio, and normal
 * measuring applies when neither is usable.
 */
package mitador.hikingtrailhk;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;


public class FitYImageButton extends ImageButton
{
    /**
     * Null when the attribute is absent; zero or negative values are kept but ignored by
     * onMeasure.
     */
    public final Float aspectRatio;

    public FitYImageButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray typedArray =
                context.getTheme().obtainStyledAttributes(attrs, R.styleable.FitYImageButton, 0, 0);
        try
        {
            Float aspectRatio = null;
            if (typedArray.hasValue(R.styleable.FitYImageButton_aspectRatio))
                aspectRatio = typedArray.getFloat(R.styleable.FitYImageButton_aspectRatio, 0f);
            this.aspectRatio = aspectRatio;
        }
        finally
        {
            typedArray.recycle();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        Float aspectRatio = this.aspectRatio;
        // On both custom paths widthMeasureSpec is ignored, so the width can exceed what the
        // parent offers.
        if (aspectRatio != null && aspectRatio > 0f)
        {
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // Example: aspectRatio 1.5 with a 40px height gives a 60px width; the float product is
            // truncated toward zero.
            setMeasuredDimension((int)(aspectRatio * heightSize), heightSize);
            return;
        }
        Drawable d = getDrawable();
        int intrinsicHeight = d == null ? 0 : d.getIntrinsicHeight();
        // A missing drawable, or one with no intrinsic height (such as -1), gives no ratio; this
        // check also prevents dividing by zero below.
        if (d == null || intrinsicHeight <= 0)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        else
        {
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // Multiplies before dividing to keep integer precision. Example: height 50 with a
            // 30x20 drawable gives 50*30/20 = 75.
            setMeasuredDimension(heightSize * d.getIntrinsicWidth() / intrinsicHeight, heightSize);
        }
    }
}
