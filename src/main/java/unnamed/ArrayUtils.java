/*
 * Static helpers for arrays: building lists from them, filtering out nulls, pulling out a lone
 * element, copying ranges between arrays of the same kind, and clearing a range to null. Each copy
 * helper checks both arrays for null first. It then passes the half-open range [startIndex,
 * endIndex) to System.arraycopy.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

public abstract class ArrayUtils extends AbstractListBase {

    /**
     * Zero elements give the shared EmptyHolder.EMPTY and one element gives
     * DefaultsHolder.singletonOf. Longer arrays are copied into a new ArrayList through a
     * FixedArrayList wrapper, so the list type returned depends on the length.
     */
    public static List asListOf(Object[] elements) {
        int length = elements.length;
        return length != 0 ? length != 1 ? new ArrayList(new FixedArrayList(elements, false)) : DefaultsHolder.singletonOf(elements[0]) : EmptyHolder.EMPTY;
    }

    public static ArrayList filterNotNull(Object[] elements) {
        ArrayList result = new ArrayList();
        for (Object element : elements) {
            if (element != null) {
                result.add(element);
            }
        }
        return result;
    }

    /**
     * Empty input throws. More than one element logs a warning and throws
     * IllegalArgumentException.
     */
    public static char singleChar(char[] chars) {
        int length = chars.length;
        if (length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        if (length != 1) {
            Log2.warn("Array has more than one element.");
            throw new IllegalArgumentException("Array has more than one element.");
        }
        return chars[0];
    }

    public static void copyBytes(int destinationOffset, int startIndex, int endIndex, byte[] source, byte[] destination) {
        // Calling getClass on each array makes a null argument fail with NullPointerException
        // before any copying starts.
        source.getClass();
        destination.getClass();
        // The count is endIndex - startIndex. For example, (2, 1, 4, src, dst) copies src[1..3]
        // into dst[2..4]. A negative count or an out-of-range index makes arraycopy throw.
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }

    public static void copyInts(int destinationOffset, int startIndex, int endIndex, int[] source, int[] destination) {
        source.getClass();
        destination.getClass();
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }

    public static void copyObjects(int destinationOffset, int startIndex, int endIndex, Object[] source, Object[] destination) {
        source.getClass();
        destination.getClass();
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }

    // Bit 4 of defaultsMask means the start index was omitted and defaults to 0
    public static void copyObjectsFrom(int startIndex, int endIndex, int defaultsMask, Object[] source, Object[] destination) {
        // Only the 4 bit of defaultsMask is tested. The copy always starts at destination index 0.
        copyObjects(0, (defaultsMask & 4) != 0 ? 0 : startIndex, endIndex, source, destination);
    }

    public static void fillNull(Object[] array, int fromIndex, int toIndex) {
        array.getClass();
        // fromIndex is inclusive and toIndex is exclusive, as in Arrays.fill.
        Arrays.fill(array, fromIndex, toIndex, (Object) null);
    }
}
