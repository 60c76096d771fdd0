package mitador.hikingtrailhk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Picks a colour: hues from left to right, light at the top to dark at the bottom. A tap or drag
 * picks the colour under the finger; the picked spot is ringed.
 */
public class ColorPickerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.RED;
    private float pickX = -1;
    private float pickY = -1;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getColor() {
        return this.color;
    }

    private int colorAt(float x, float y) {
        float hue = Math.max(0, Math.min(359.9f, x / Math.max(1, getWidth()) * 360f));
        float level = Math.max(0, Math.min(1, y / Math.max(1, getHeight())));
        // The top half runs from pale to full colour, the bottom half from full colour to dark.
        float saturation = level < 0.5f ? level * 2 : 1;
        float value = level < 0.5f ? 1 : 2 - level * 2;
        return Color.HSVToColor(new float[]{hue, saturation, Math.max(0.1f, value)});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int step = 8;
        for (int x = 0; x < getWidth(); x += step) {
            for (int y = 0; y < getHeight(); y += step) {
                this.paint.setStyle(Paint.Style.FILL);
                this.paint.setColor(colorAt(x, y));
                canvas.drawRect(x, y, x + step, y + step, this.paint);
            }
        }
        if (this.pickX >= 0) {
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth(4);
            this.paint.setColor(Color.WHITE);
            canvas.drawCircle(this.pickX, this.pickY, 16, this.paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.pickX = event.getX();
        this.pickY = event.getY();
        this.color = colorAt(this.pickX, this.pickY);
        invalidate();
        return true;
    }
}
