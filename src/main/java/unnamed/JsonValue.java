/*
 * Expression node wrapping its own copy of a JSON tree, turned into a Java value on demand and
 * compared by JSON content.
 */
package unnamed;

import com.google.gson.JsonElement;

public final class JsonValue extends Expression implements JsonConvertible {
    public final JsonElement json;

    public JsonValue(JsonElement json) {
        // The deep copy keeps later edits to the caller's element from changing this value or its
        // hash.
        this.json = json.deepCopy();
    }

    @Override
    public final Object toValue() {
        return ExpressionParser.toJavaValue(json);
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof JsonValue) && json.equals(((JsonValue) obj).json);
    }

    @Override
    public final int hashCode() {
        return json.hashCode();
    }

    @Override
    public final String toString() {
        return json.toString();
    }
}
