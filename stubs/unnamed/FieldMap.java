// Stand-in for protobuf-lite's MapFieldLite (shaded in the ads library, not served): a map that can be frozen.
package unnamed;

import java.util.LinkedHashMap;

public class FieldMap extends LinkedHashMap {
    public boolean mutable = true;

    public void ensureMutable() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }

    public FieldMap mutableCopy() {
        FieldMap copy = new FieldMap();
        copy.putAll(this);
        return copy;
    }
}
