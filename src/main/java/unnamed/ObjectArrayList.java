/*
 * An array-backed list whose elements array may be longer than size, with slots past size unused.
 * Every mutator first calls the inherited ensureMutable, whose flag comes from the constructor.
 * EMPTY_LIST is built with that flag false, while mutableCopyWithCapacity always returns a copy
 * built with true. Index errors go through Errors.outOfBounds with an "Index:, Size:" message, and
 * each successful change increments modCount.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.RandomAccess;

public final class ObjectArrayList extends ImmutableFlag implements RandomAccess, Serializable {
    public static final Object[] EMPTY_ARRAY = new Object[0];
    public static final ObjectArrayList EMPTY_LIST = new ObjectArrayList(EMPTY_ARRAY, 0, false);
    public Object[] elements;
    public int size;

    public ObjectArrayList(Object[] objArr, int i, boolean z) {
        super(z);
        this.elements = objArr;
        this.size = i;
    }

    @Override
    public final ProtoList mutableCopyWithCapacity(int i) {
        Object[] objArrCopyOf;
        // A capacity below size would drop elements, so it fails. A capacity of 0 is only
        // reachable when size is 0, and then the shared EMPTY_ARRAY is reused instead of
        // allocating.
        if (i < this.size) {
            Precondition.fail();
            return null;
        }
        if (i == 0) {
            objArrCopyOf = EMPTY_ARRAY;
        } else {
            objArrCopyOf = Arrays.copyOf(this.elements, i);
        }
        return new ObjectArrayList(objArrCopyOf, this.size, true);
    }

    @Override
    public final void add(int i, Object obj) {
        int length;
        ensureMutable();
        // Index equal to size appends, so the valid range is 0..size inclusive, unlike checkIndex,
        // which stops at size - 1.
        if (i < 0 || i > (length = this.size)) {
            Errors.outOfBounds(outOfBoundsMessage(i));
            return;
        }
        int i2 = i + 1;
        Object[] objArr = this.elements;
        int length2 = objArr.length;
        // With spare room the tail shifts right in place; otherwise a larger array is built and
        // the two halves are copied around the gap in one pass.
        if (length < length2) {
            System.arraycopy(objArr, i, objArr, i2, length - i);
        } else {
            // Grows by half plus one with a floor of 10: length 0 gives 10, length 10 gives 16,
            // length 16 gives 25.
            Object[] objArr2 = new Object[Math.max(length2 * 3 / 2 + 1, 10)];
            System.arraycopy(this.elements, 0, objArr2, 0, i);
            System.arraycopy(this.elements, i, objArr2, i2, this.size - i);
            this.elements = objArr2;
        }
        this.elements[i] = obj;
        this.size++;
        this.modCount++;
    }

    public final void checkIndex(int i) {
        if (i < 0 || i >= this.size) {
            Errors.outOfBounds(outOfBoundsMessage(i));
        }
    }

    public final String outOfBoundsMessage(int i) {
        int i2 = this.size;
        int length = String.valueOf(i).length();
        int length2 = String.valueOf(i2).length();
        return StringBuilders.concat(new StringBuilder(length + 13 + length2), "Index:", i, ", Size:", i2);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        // Lists without RandomAccess use the superclass equality. For the rest, sizes are compared
        // first, then elements pairwise, reading another ObjectArrayList's array directly instead
        // of calling get.
        if (!(obj instanceof RandomAccess)) {
            return super.equals(obj);
        }
        List list = (List) obj;
        int i = this.size;
        if (i != list.size()) {
            return false;
        }
        if (obj instanceof ObjectArrayList) {
            ObjectArrayList objectArrayList = (ObjectArrayList) obj;
            for (int i2 = 0; i2 < i; i2++) {
                if (!this.elements[i2].equals(objectArrayList.elements[i2])) {
                    return false;
                }
            }
        } else {
            for (int i3 = 0; i3 < i; i3++) {
                if (!this.elements[i3].equals(list.get(i3))) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final Object get(int i) {
        checkIndex(i);
        return this.elements[i];
    }

    @Override
    public final int hashCode() {
        // Uses the java.util.List hashing scheme, starting at 1 and multiplying by 31, so for
        // non-null elements it agrees with other lists holding equal elements.
        int i = this.size;
        int i2 = 1;
        for (int i3 = 0; i3 < i; i3++) {
            i2 = (i2 * 31) + this.elements[i3].hashCode();
        }
        return i2;
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        checkIndex(i);
        Object[] objArr = this.elements;
        Object obj = objArr[i];
        int i2 = this.size;
        // Only the elements after i move left by one; removing the last element skips the copy.
        if (i < i2 - 1) {
            System.arraycopy(objArr, i + 1, objArr, i, (i2 - i) - 1);
        }
        this.size--;
        this.modCount++;
        return obj;
    }

    @Override
    public final Object set(int i, Object obj) {
        ensureMutable();
        checkIndex(i);
        Object[] objArr = this.elements;
        Object obj2 = objArr[i];
        objArr[i] = obj;
        this.modCount++;
        return obj2;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final boolean add(Object obj) {
        ensureMutable();
        int i = this.size;
        Object[] objArr = this.elements;
        int length = objArr.length;
        // Appending into a full array grows it by the same rule as add(int, Object) before writing
        // at index size.
        if (i == length) {
            objArr = Arrays.copyOf(this.elements, Math.max(length * 3 / 2 + 1, 10));
            this.elements = objArr;
        }
        int i4 = this.size;
        this.size = i4 + 1;
        objArr[i4] = obj;
        this.modCount++;
        return true;
    }
}
