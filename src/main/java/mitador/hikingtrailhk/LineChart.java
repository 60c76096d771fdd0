/*
 * Draws series of x, y values as coloured lines inside a framed plot, with an optional title, axis
 * labels and a marker line carrying one dot per series. setData finds the x extent and keeps or
 * resets the visible range. onDraw recomputes the plot's pixel bounds and the pixels per y unit,
 * which setYXRatio and onTouchEvent then read, so those two only work after a first draw. Touches
 * record up to two pointers, a two-finger horizontal pinch rescales the range around the fingers'
 * midpoint, and every touch event is passed on to the registry's listeners. The visible range
 * survives state saving.
 */
package mitador.hikingtrailhk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.ByteEncoder;
import unnamed.ListenerRegistry;

/**
 * A line chart of one or more series over a shared x axis (an elevation profile: distance in
 * metres against height). It draws the visible x range, the title and axis labels, and a marker at
 * markerValue. One finger moves the cursor, two fingers zoom the range; the cursor's listeners hear
 * of each move through the chart's observer.
 */
public class LineChart extends View {
    /**
     * An x position in data units, the same units as the x lists before xScale; null hides the
     * marker line and its dots.
     */
    public Double markerValue;
    /** The value of each series at the marker; an entry may be null. */
    public Double[] markerValues;
    /** Whether the first and second touch are down, and their x, y pairs. */
    public final boolean[] touchDown = new boolean[2];
    /**
     * Laid out as x0, y0, x1, y1; an entry keeps its last value after its pointer lifts, so read
     * it only together with the matching touchDown flag.
     */
    public final float[] touchPoints = new float[4];
    /**
     * The visible x range in data units; onDraw maps it onto plotLeft to plotRight.
     */
    public double firstVisibleX;
    public double lastVisibleX;
    /**
     * Pixel bounds of the plot, set by each onDraw; they stay 0 until the first draw.
     */
    public float plotLeft;
    public float plotRight;

    private final ListenerRegistry listenerManager = new ListenerRegistry((byte) 0);
    private final ByteEncoder cursorObserver = new ByteEncoder(this, this, (byte) 0);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Raw lists whose elements are cast to Double; a y entry may be null to break the line, while
     * x entries must be non-null Doubles.
     */
    private List[] xValues;
    private List[] yValues;
    private double xScale = 1.0;
    private int[] colors;
    private String title;
    private String xAxisLabel;
    private String yAxisLabel;
    private String noDataLabel;
    /**
     * Extent of all x values, set by setData; with no x values minX stays above maxX.
     */
    private double minX;
    private double maxX;
    /**
     * Horizontal finger distance and visible range captured when the second finger goes down; each
     * pinch move scales from these, so the zoom depends only on the current span against the
     * starting one.
     */
    private float zoomSpan;
    private double zoomFirst;
    private double zoomLast;
    /** Pixels per y unit at the last draw. */
    private double yUnit;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text size is 12 sp, so it grows with the user's font scale; the line stroke is 2 dp.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(Color.DKGRAY);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Listeners registered here are walked by onTouchEvent on every touch event.
     */
    public final ListenerRegistry getLineChartListenerManager() {
        return listenerManager;
    }

    public final void setTitle(String title) {
        this.title = title;
        invalidate();
    }

    public final void setXAxisLabel(String label) {
        xAxisLabel = label;
        invalidate();
    }

    public final void setYAxisLabel(String label) {
        yAxisLabel = label;
        invalidate();
    }

    public final void setNoDataLabel(String label) {
        noDataLabel = label;
        invalidate();
    }

    /**
     * Series i has the x values xs[i] and the y values ys[i]; xScale turns an x into the unit the
     * axis shows (0.001 for km). A visible range that no longer fits the data is reset.
     */
    public final void setData(List[] xs, List[] ys, double xScale, int[] colors) {
        xValues = xs;
        yValues = ys;
        this.xScale = xScale;
        this.colors = colors;
        // Starting from the extreme doubles lets the first value replace both; with no x values
        // minX stays above maxX, which resetVisibleRange turns into the range 0 to 1.
        minX = Double.MAX_VALUE;
        maxX = -Double.MAX_VALUE;
        for (int i = 0; xs != null && i < xs.length; i++) {
            // A null series is walked as an empty list and adds nothing to the extent.
            for (Object x : xs[i] != null ? xs[i] : new ArrayList()) {
                minX = Math.min(minX, (Double) x);
                maxX = Math.max(maxX, (Double) x);
            }
        }
        // Keeps a zoom the new data still covers: a range 1000 to 2000 is kept for data 0 to 5000
        // but reset for data 0 to 1500. An unset 0 to 0 range fails first < last and is reset.
        if (!(firstVisibleX >= minX && lastVisibleX <= maxX && firstVisibleX < lastVisibleX)) {
            resetVisibleRange();
        }
        invalidate();
    }

    public final void resetVisibleRange() {
        // Data 0 to 5000 gives 0 to 5000; a single x of 300 gives 300 to 301; no data gives 0 to
        // 1. The width is always positive, so mapping x in onDraw never divides by zero.
        firstVisibleX = minX <= maxX ? minX : 0.0;
        lastVisibleX = minX < maxX ? maxX : firstVisibleX + 1.0;
        invalidate();
    }

    /**
     * Sets the visible x range, around its middle, so that a unit of y is drawn ratio times as
     * long as a unit of x (1: the profile at true scale). The range stays within the data.
     */
    public final void setYXRatio(double ratio) {
        // yUnit and the plot bounds come from the last onDraw that plotted data, so before that
        // the call does nothing.
        if (yUnit <= 0 || plotRight <= plotLeft) {
            return;
        }
        // Half the range in x units: a 600 px plot, yUnit 0.5 px per metre and ratio 1 give 600 *
        // 1 / 0.5 / 2 = 600, so 1200 m spans 600 px, 0.5 px per metre as for y.
        double half = (plotRight - plotLeft) * ratio / yUnit / 2;
        double middle = (firstVisibleX + lastVisibleX) / 2;
        // Clamping to the data can leave the range narrower than asked for, and off-centre.
        firstVisibleX = Math.max(minX, middle - half);
        lastVisibleX = Math.min(maxX, middle + half);
        // If the middle lay outside the data, clamping can leave an empty or reversed range; the
        // full range is shown instead.
        if (lastVisibleX <= firstVisibleX) {
            resetVisibleRange();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Layout is in pixels derived from the text size: with 36 px text the gap is 18, and a
        // title pushes the plot top from 18 down to 72.
        float textHeight = textPaint.getTextSize();
        float gap = textHeight / 2;
        float top = gap + (title != null ? textHeight + gap : 0);
        float bottom = getHeight() - gap - textHeight - (xAxisLabel != null ? textHeight + gap : 0);
        // The y value labels get room as wide as four digits, plus a column for the rotated y axis
        // label.
        plotLeft = gap + textPaint.measureText("0000") + (yAxisLabel != null ? textHeight + gap : 0);
        plotRight = getWidth() - gap;
        // Centre alignment serves the title, both axis labels and the no-data text at the early
        // return.
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (title != null) {
            canvas.drawText(title, getWidth() / 2f, gap + textHeight, textPaint);
        }
        if (xAxisLabel != null) {
            canvas.drawText(xAxisLabel, (plotLeft + plotRight) / 2, getHeight() - gap, textPaint);
        }
        if (yAxisLabel != null) {
            canvas.save();
            // Rotating about the label's anchor makes it read bottom to top, centred on the plot's
            // height.
            canvas.rotate(-90, gap + textHeight, (top + bottom) / 2);
            canvas.drawText(yAxisLabel, gap + textHeight, (top + bottom) / 2, textPaint);
            canvas.restore();
        }
        // Null y entries are skipped, so a series of only nulls leaves the extent untouched.
        double minY = Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        for (int i = 0; yValues != null && i < yValues.length; i++) {
            for (Object y : yValues[i] != null ? yValues[i] : new ArrayList()) {
                if (y != null) {
                    minY = Math.min(minY, (Double) y);
                    maxY = Math.max(maxY, (Double) y);
                }
            }
        }
        // Nothing is plotted when there is no non-null y, when yValues itself is null, or when the
        // view is too small for a plot; this also guarantees yValues is non-null in the series
        // loop below.
        if (minY > maxY || plotRight <= plotLeft || bottom <= top) {
            if (noDataLabel != null) {
                canvas.drawText(noDataLabel, getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        // A y range under 1 is widened to 1 so yUnit stays finite: a series all at 120 m is drawn
        // against 120 to 121.
        if (maxY - minY < 1.0) {
            maxY = minY + 1.0;
        }
        // STROKE is set again on every draw because the marker dots leave linePaint in FILL at the
        // end of the previous draw.
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.LTGRAY);
        canvas.drawRect(plotLeft, top, plotRight, bottom, linePaint);
        // One decimal when x is shown in a larger unit: with xScale 0.001 an x of 2500 m reads
        // 2.5, with xScale 1 it reads 2500.
        String xFormat = xScale < 1.0 ? "%.1f" : "%.0f";
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(String.format(xFormat, firstVisibleX * xScale), plotLeft, bottom + textHeight, textPaint);
        // Right alignment stays in effect for the two y labels, which end just left of the plot.
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(String.format(xFormat, lastVisibleX * xScale), plotRight, bottom + textHeight, textPaint);
        canvas.drawText(String.format("%.0f", maxY), plotLeft - gap / 2, top + textHeight, textPaint);
        canvas.drawText(String.format("%.0f", minY), plotLeft - gap / 2, bottom, textPaint);
        // Pixels per x unit over the visible range, e.g. 600 px for 0 to 3000 m gives 0.2 px per
        // metre; points outside the range map outside the plot.
        double xUnit = (plotRight - plotLeft) / (lastVisibleX - firstVisibleX);
        // Kept for setYXRatio, which sizes the x range from it.
        yUnit = (bottom - top) / (maxY - minY);
        canvas.save();
        // Clipping cuts lines, the marker and its dots at the plot edges when zoomed in.
        canvas.clipRect(plotLeft, top, plotRight, bottom);
        // Only series present in both arrays are drawn, and within one series only indices that
        // have both an x and a y.
        for (int i = 0; xValues != null && i < Math.min(xValues.length, yValues.length); i++) {
            if (xValues[i] == null || yValues[i] == null) {
                continue;
            }
            path.reset();
            // A null y lifts the pen, so the next point starts a new subpath and the profile shows
            // a gap there.
            boolean drawing = false;
            for (int j = 0; j < Math.min(xValues[i].size(), yValues[i].size()); j++) {
                Double y = (Double) yValues[i].get(j);
                if (y == null) {
                    drawing = false;
                    continue;
                }
                float px = (float) (plotLeft + ((Double) xValues[i].get(j) - firstVisibleX) * xUnit);
                float py = (float) (bottom - (y - minY) * yUnit);
                if (drawing) {
                    path.lineTo(px, py);
                } else {
                    path.moveTo(px, py);
                    drawing = true;
                }
            }
            // A series without a colour, or any series when there is no colours array, is drawn
            // blue.
            linePaint.setColor(colors != null && i < colors.length ? colors[i] : Color.BLUE);
            canvas.drawPath(path, linePaint);
        }
        if (markerValue != null) {
            // The marker maps with the same xUnit as the series, and each dot is placed with the
            // same yUnit, so it sits on its series' line.
            float mx = (float) (plotLeft + (markerValue - firstVisibleX) * xUnit);
            linePaint.setColor(Color.GRAY);
            canvas.drawLine(mx, top, mx, bottom, linePaint);
            linePaint.setStyle(Paint.Style.FILL);
            // markerValues lines up with the series by index; a null entry draws no dot.
            for (int i = 0; markerValues != null && i < markerValues.length; i++) {
                if (markerValues[i] != null) {
                    linePaint.setColor(colors != null && i < colors.length ? colors[i] : Color.BLUE);
                    canvas.drawCircle(mx, (float) (bottom - (markerValues[i] - minY) * yUnit), textHeight / 3, linePaint);
                }
            }
        }
        canvas.restore();
    }

    /**
     * Keeps the first two touches, zooms the visible range while two are down, and tells every
     * cursor listener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Up or cancel ends every touch; otherwise pointer indices 0 and 1 are marked down unless
        // this event lifts that pointer.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchDown[0] = touchDown[1] = false;
        } else {
            for (int i = 0; i < 2; i++) {
                touchDown[i] = i < event.getPointerCount()
                        && !(action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == i);
                if (touchDown[i]) {
                    // Only pointer indices 0 and 1 are tracked; further fingers are ignored.
                    touchPoints[2 * i] = event.getX(i);
                    touchPoints[2 * i + 1] = event.getY(i);
                }
            }
        }
        if (action == MotionEvent.ACTION_DOWN) {
            // Stops the parent, such as a scrolling container, from taking over the gesture once a
            // finger lands on the chart.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Only horizontal finger distance counts, since the zoom changes x alone.
        float span = Math.abs(touchPoints[2] - touchPoints[0]);
        // The second finger's landing fixes the starting span and range for the pinch.
        if (touchDown[0] && touchDown[1] && action == MotionEvent.ACTION_POINTER_DOWN) {
            zoomSpan = span;
            zoomFirst = firstVisibleX;
            zoomLast = lastVisibleX;
        } else if (touchDown[0] && touchDown[1] && action == MotionEvent.ACTION_MOVE && zoomSpan > 0 && span > 0
                && plotRight > plotLeft) {
            // The finger midpoint maps to an x using the range at pinch start, and the range is
            // scaled about it. Range 0 to 6000 over a plot from 60 to 660 px is 10 units per
            // pixel; a midpoint at 360 px gives anchor 3000; spreading from 200 to 400 px gives
            // scale 0.5 and the range 1500 to 4500.
            double unitsPerPixel = (zoomLast - zoomFirst) / (plotRight - plotLeft);
            double anchor = zoomFirst + ((touchPoints[0] + touchPoints[2]) / 2 - plotLeft) * unitsPerPixel;
            double scale = zoomSpan / span;
            // The scaled range is clamped to the data, so zooming out stops at the full extent.
            firstVisibleX = Math.max(minX, anchor - (anchor - zoomFirst) * scale);
            lastVisibleX = Math.min(maxX, anchor + (zoomLast - anchor) * scale);
            if (lastVisibleX <= firstVisibleX) {
                resetVisibleRange();
            }
            invalidate();
        }
        ArrayList listeners;
        // The listener list is copied under the registry's lock and walked outside it, so a
        // listener can change the registry while being called.
        synchronized (listenerManager) {
            listeners = new ArrayList(listenerManager.listeners);
        }
        for (Object listener : listeners) {
            cursorObserver.updateValue(listener);
        }
        // Returning true keeps the gesture's later events coming to this view.
        return true;
    }

    /** The visible range, kept while the panel is away. */
    @Override
    public Parcelable onSaveInstanceState() {
        // The parent's state is nested under "view"; restore reads the same keys and expects the
        // Bundle built here.
        Bundle state = new Bundle();
        state.putParcelable("view", super.onSaveInstanceState());
        state.putDouble("firstVisibleX", firstVisibleX);
        state.putDouble("lastVisibleX", lastVisibleX);
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("view"));
        // The restored range is taken as it stands; a later setData checks it against the data and
        // resets it if it no longer fits.
        firstVisibleX = bundle.getDouble("firstVisibleX");
        lastVisibleX = bundle.getDouble("lastVisibleX");
        invalidate();
    }
}
