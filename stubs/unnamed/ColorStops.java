// Stand-in for core's GradientColorInflaterCompat.ColorStops (package-private): a gradient's colours and their offsets.
package unnamed;

import java.util.List;

public final class ColorStops {
    public final int[] i;
    public final float[] j;

    /**
     * Sizes the offsets array from offsets.size(), while core sizes both arrays from the colour
     * count.
     */
    public ColorStops(List<Integer> colors, List<Float> offsets) {
        i = new int[colors.size()];
        j = new float[offsets.size()];
        for (int n = 0; n < i.length; n++) {
            i[n] = colors.get(n);
            j[n] = offsets.get(n);
        }
    }

    public ColorStops(int startColor, int endColor) {
        i = new int[] {startColor, endColor};
        j = new float[] {0f, 1f};
    }

    public ColorStops(int startColor, int centerColor, int endColor) {
        i = new int[] {startColor, centerColor, endColor};
        j = new float[] {0f, 0.5f, 1f};
    }
}
