package unnamed;

import java.util.Comparator;

/**
 * Orders byte arrays by length (the buffer pool's order, kind 26). kind tells the users apart:
 * 1 the default feature-type key, 6 the track-log chunk type.
 */
public final class TypeCode implements Comparator {
    public final byte kind;

    public TypeCode(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        return ((byte[]) a).length - ((byte[]) b).length;
    }
}
