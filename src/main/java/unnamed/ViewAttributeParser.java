/*
 * Reads a view's styled XML attributes into public fields. A static map turns each styleable index
 * into a case number from 1 to 10. readAttributes walks only the attributes set in the TypedArray,
 * passes each field's current value as the default, and then recycles the array.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;

// Class to parse the view's XML attributes 
public final class ViewAttributeParser {

    public int mode;
    public int gravity;
    public int orientation;
    public float scale;
    public float alpha;
    public int maxLines;
    public float elevation;
    public int resourceId;
    public String text;

    // Maps styleable attribute indices to the cases handled below
    public static final SparseIntArray ATTR_INDEX_MAP = new SparseIntArray();

    static {
        // Case numbers follow the append order: index 3 maps to 1, 5 to 2, 9 to 3, 2 to 4, 1 to 5,
        // 0 to 6, 4 to 7, 8 to 8, 7 to 9 and 6 to 10, so styleable index 9 reaches case 3.
        int attributePosition = 1;
        ATTR_INDEX_MAP.append(3, attributePosition++);
        ATTR_INDEX_MAP.append(5, attributePosition++);
        ATTR_INDEX_MAP.append(9, attributePosition++);
        ATTR_INDEX_MAP.append(2, attributePosition++);
        ATTR_INDEX_MAP.append(1, attributePosition++);
        ATTR_INDEX_MAP.append(0, attributePosition++);
        ATTR_INDEX_MAP.append(4, attributePosition++);
        ATTR_INDEX_MAP.append(8, attributePosition++);
        ATTR_INDEX_MAP.append(7, attributePosition++);
        ATTR_INDEX_MAP.append(6, attributePosition);
    }

    public final void readAttributes(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.viewAttributes);
        int attrsCount = typedArray.getIndexCount();
        // Attributes absent from the XML never appear here, so their fields keep whatever value
        // they had before the call.
        for (int i = 0; i < attrsCount; i++) {
            int attr = typedArray.getIndex(i);
            // An index missing from the map yields 0 and falls to default, so it is ignored.
            switch (ATTR_INDEX_MAP.get(attr)) {
                case 1:
                    scale = typedArray.getFloat(attr, scale);
                    break;
                case 2:
                    maxLines = typedArray.getInt(attr, maxLines);
                    break;
                case 3:
                    // Check for the attribute value type
                    TypedValue value = typedArray.peekValue(attr);
                    // Type 3 is TypedValue.TYPE_STRING, the same check that case 10 makes by name.
                    if (value.type == 3) {
                        String name = typedArray.getString(attr);
                    } else {
                        // Otherwise the value indexes the named interpolators
                        String name = InterpolatorNames.names[typedArray.getInteger(attr, 0)];
                    }
                    break;
                case 4:
                    typedArray.getInt(attr, 0);
                    break;
                case 5:
                    mode = AttributeIds.resolveId(typedArray, attr, mode);
                    break;
                case 6:
                    gravity = typedArray.getInteger(attr, gravity);
                    break;
                case 7:
                    alpha = typedArray.getFloat(attr, alpha);
                    break;
                case 8:
                    orientation = typedArray.getInteger(attr, orientation);
                    break;
                case 9:
                    elevation = typedArray.getFloat(attr, elevation);
                    break;
                case 10:
                    int type = typedArray.peekValue(attr).type;
                    if (type == TypedValue.TYPE_REFERENCE) {
                        // A reference resolves to its resource id, or -1 if it has none.
                        resourceId = typedArray.getResourceId(attr, -1);
                    }
                    else if(type == TypedValue.TYPE_STRING){
                        text = typedArray.getString(attr);
                        // A string with a slash after its first character, such as "a/b" but not
                        // "/b", is also resolved as a resource id; text keeps the string either
                        // way.
                        if (text.indexOf("/") > 0) {
                            resourceId = typedArray.getResourceId(attr, -1);
                        }
                    }
                    else{
                        typedArray.getInteger(attr,resourceId);
                    }
                    break;
                default:
                    break;
            }
        }

        // The array is recycled once, after the loop, so no reads may follow this call.
        typedArray.recycle();
    }
}
