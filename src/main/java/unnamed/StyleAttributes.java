package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class StyleAttributes {
    public int count;
    public int type;
    public float margin;
    public float scale;

    public final void readAttributes(Context context, AttributeSet attrs) {
        // Obtain a typed array of attributes
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ATTRS);
        // Extract custom attributes into member variables
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 0:
                    // The raw value is mapped through a lookup table
                    this.type = a.getInt(attr, this.type);
                    this.type = TypeLookup.values[this.type];
                    break;

                case 1:
                    this.scale = a.getFloat(attr, this.scale);
                    break;

                case 3:
                    this.margin = a.getFloat(attr, this.margin);
                    break;

                case 4:
                    this.count = a.getInt(attr, this.count);
                    break;
            }
        }
        // Required when using TypedArray
        a.recycle();
    }
}
