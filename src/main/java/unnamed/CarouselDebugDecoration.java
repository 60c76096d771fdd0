/*
 * Item decoration that draws one straight line for each entry in its keyline list across a
 * carousel RecyclerView, using one shared Paint. The start and end of each line come from the
 * carousel layout manager's orientation helper. The helper's type field decides whether padding is
 * subtracted, and the layout manager's I0() result decides whether the line runs down the y axis
 * or across the x axis.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import mitador.hikingtrailhk.R;

public final class CarouselDebugDecoration extends BaseItemDecoration {
    /**
     * Reused for every line, and onDraw resets its stroke width and color on each call.
     */
    public final Paint paint;
    public final List keylines;

    public CarouselDebugDecoration() {
        Paint paint2;
        this.paint = paint2 = new Paint();
        // Wrapped as unmodifiable, so this list cannot be added to through this field.
        this.keylines = Collections.unmodifiableList(new ArrayList());
        paint2.setStrokeWidth(5.0f);
        paint2.setColor(-65281);
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView) {
        int argb;
        // The stroke width is read from the dimension resource on every draw, replacing the 5 set
        // in the constructor.
        float dimension = recyclerView.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width);
        Paint paint = this.paint;
        paint.setStrokeWidth(dimension);
        Iterator iterator = this.keylines.iterator();
        while (iterator.hasNext()) {
            Objects.requireNonNull((Keyline) iterator.next());
            float weight = 1.0f - 0.0f;
            // With weight fixed at 1, the arguments work out to alpha 255, red 255, green 0 and
            // blue 255.
            argb = Color.argb((int) (weight * 255.0f + 0.0f * 0.0f), (int) (255.0f * weight + 0.0f * 0.0f), (int) (0.0f * weight + 0.0f * 1.0f), (int) (weight * 255.0f + 0.0f * 1.0f));
            paint.setColor(argb);
            float lineStart;
            float lineEnd;
            // When I0() is true the line is vertical at x = 0. Type 0 spans from 0 to the layout
            // manager's u field, and any other type spans from the top padding to u minus the
            // bottom padding.
            if (((CarouselLayoutManager) recyclerView.getLayoutManager()).I0()) {
                KeylineOrientationHelper helper = ((CarouselLayoutManager) recyclerView.getLayoutManager()).w;
                switch (helper.type) {
                    default: {
                        lineStart = helper.layoutManager.getPaddingTop();
                        break;
                    }
                    case 0: {
                        lineStart = 0.0f;
                    }
                }
                helper = ((CarouselLayoutManager) recyclerView.getLayoutManager()).w;
                switch (helper.type) {
                    default: {
                        androidx.recyclerview.widget.a layoutManager = helper.layoutManager;
                        lineEnd = layoutManager.u - layoutManager.getPaddingBottom();
                        break;
                    }
                    case 0: {
                        lineEnd = helper.layoutManager.u;
                    }
                }
                canvas.drawLine(0.0f, lineStart, 0.0f, lineEnd, paint);
                continue;
            }
            // Otherwise the line is horizontal at y = 0. Here type 0 is the one inset by padding,
            // spanning from paddingLeft to t minus paddingRight, while other types span from 0 to
            // t.
            KeylineOrientationHelper helper = ((CarouselLayoutManager) recyclerView.getLayoutManager()).w;
            switch (helper.type) {
                default: {
                    lineStart = 0.0f;
                    break;
                }
                case 0: {
                    lineStart = helper.layoutManager.getPaddingLeft();
                }
            }
            helper = ((CarouselLayoutManager) recyclerView.getLayoutManager()).w;
            switch (helper.type) {
                default: {
                    lineEnd = helper.layoutManager.t;
                    break;
                }
                case 0: {
                    androidx.recyclerview.widget.a layoutManager = helper.layoutManager;
                    lineEnd = layoutManager.t - layoutManager.getPaddingRight();
                }
            }
            canvas.drawLine(lineStart, 0.0f, lineEnd, 0.0f, paint);
        }
    }
}
