/*
 * Turns JSON expression arrays held as Gson elements into Expression trees. parseExpression reads
 * the operator name from the first element and treats within, distance and semiliteral specially.
 * For every other operator, each remaining element goes through parseElement, which recurses back
 * into parseExpression for nested arrays. Arguments of a literal operator are instead turned into
 * plain Java values by toJavaValue or kept as raw JSON. Primitives pass through primitiveValue, so
 * every JSON number ends up as a Float.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.maplibre.geojson.GeoJson;
import org.maplibre.geojson.Polygon;
import org.maplibre.geojson.gson.GeometryGeoJson;

public abstract class ExpressionParser {
    public static final JsonConfig gsonConfig;

    static {
        JsonConfigBuilder builder = new JsonConfigBuilder();
        builder.optionEnabled = true;
        gsonConfig = builder.build();
    }

    public static Expression parseExpression(JsonArray jsonArray) {
        // An empty array has no operator, so an error is reported and null is returned instead of
        // an Expression.
        if (jsonArray.size() == 0) {
            Log2.reportError("Can't convert empty jsonArray expressions");
            return null;
        }
        String asString = jsonArray.get(0).getAsString();
        ArrayList arrayList = new ArrayList();
        if (asString.equals("within")) {
            // For within, the second element must be a polygon; it is reduced to a map of its
            // geometry type and its re-serialized JSON, and any further elements are ignored.
            Polygon polygonFromJson = Polygon.fromJson(jsonArray.get(1).toString());
            HashMap hashMap = new HashMap();
            String type = polygonFromJson.type();
            hashMap.put("type", new ValueExpression(type));
            String json = polygonFromJson.toJson();
            hashMap.put("json", new ValueExpression(json));
            Expression[] withinArgs = {new MapExpression(hashMap)};
            return new Expression("within", withinArgs);
        } else if (asString.equals("distance")) {
            // Unlike within, distance accepts any geometry and keeps only its JSON, with no type
            // entry.
            GeoJson geoJsonFromJson = GeometryGeoJson.fromJson(jsonArray.get(1).toString());
            HashMap distanceMap = new HashMap();
            String distanceJson = geoJsonFromJson.toJson();
            distanceMap.put("json", new ValueExpression(distanceJson));
            Expression[] distanceArgs = {new MapExpression(distanceMap)};
            return new Expression("distance", distanceArgs);
        } else if (asString.equals("semiliteral")) {
            // Requires exactly two elements, the operator plus one argument; any other size
            // reports an error and yields null.
            if (jsonArray.size() == 2) {
                JsonElement jsonElement = jsonArray.get(1);
                if (jsonElement.isJsonArray()) {
                    JsonArray asJsonArray = jsonElement.getAsJsonArray();
                    Expression[] elements = new Expression[asJsonArray.size()];
                    for (int i = 0; i < asJsonArray.size(); i++) {
                        // Null members are kept as raw JSON values, because parseElement has no
                        // case for JSON null and would throw on it.
                        boolean isJsonNull = asJsonArray.get(i).isJsonNull();
                        Expression expression;
                        if (isJsonNull) {
                            JsonElement nullElement = asJsonArray.get(i);
                            expression = new JsonValue(nullElement);
                        } else {
                            expression = parseElement(asJsonArray.get(i));
                        }
                        elements[i] = expression;
                    }
                    Expression[] semiliteralArgs = {new ExpressionArray(elements)};
                    return new Expression("semiliteral", semiliteralArgs);
                }
                // A non-array argument is wrapped as raw JSON under the same semiliteral operator
                // name.
                Expression[] valueArgs = {new JsonValue(jsonElement)};
                return new Expression(asString, valueArgs);
            }
            Log2.reportError("'semiliteral' expression requires exactly one argument.");
            return null;
        } else {
            for (int index = 1; index < jsonArray.size(); index++) {
                JsonElement argument = jsonArray.get(index);
                // For example, ["literal", [1, "a"]] yields one ArrayLiteralExpression holding
                // Float 1.0 and the string "a". Objects and nulls under literal stay raw JSON,
                // while primitives under literal are parsed like any other argument.
                if (asString.equals("literal") && (argument instanceof JsonArray)) {
                    Object[] objArr = (Object[]) toJavaValue(argument);
                    arrayList.add(new ArrayLiteralExpression(objArr));
                } else if (asString.equals("literal") && (argument.isJsonObject() || argument.isJsonNull())) {
                    arrayList.add(new JsonValue(argument));
                } else {
                    arrayList.add(parseElement(argument));
                }
            }
            // An operator with no arguments, such as a one-element array, produces an Expression
            // with an empty argument array.
            Expression[] args = (Expression[]) arrayList.toArray(new Expression[arrayList.size()]);
            return new Expression(asString, args);
        }
    }

    public static Expression parseElement(JsonElement jsonElement) {
        // Dispatches by JSON kind; anything outside array, primitive, EmptyJsonElement and object,
        // JSON null included, throws.
        if (jsonElement instanceof JsonArray) {
            return parseExpression((JsonArray) jsonElement);
        }
        if (jsonElement instanceof JsonPrimitive) {
            JsonPrimitive jsonPrimitive = (JsonPrimitive) jsonElement;
            return new ValueExpression(primitiveValue(jsonPrimitive));
        } else if (jsonElement instanceof EmptyJsonElement) {
            return new ValueExpression("");
        } else {
            if (jsonElement instanceof JsonObject) {
                // Object members are parsed recursively into a map of expressions keyed by member
                // name.
                HashMap hashMap = new HashMap();
                JsonObject asJsonObject = jsonElement.getAsJsonObject();
                for (String str : asJsonObject.keySet()) {
                    JsonElement value = asJsonObject.get(str);
                    hashMap.put(str, parseElement(value));
                }
                return new MapExpression(hashMap);
            }
            throw new RuntimeException("Unsupported expression conversion for " + String.valueOf(jsonElement.getClass()));
        }
    }

    /**
     * Recursively maps JSON to Java: null to null, arrays to Object[], objects to HashMap, and
     * primitives to Boolean, Float or String, with nested values following the same rules.
     */
    public static Serializable toJavaValue(JsonElement jsonElement) {
        if (jsonElement.isJsonNull()) {
            return null;
        }
        if (jsonElement.isJsonArray()) {
            JsonArray asJsonArray = jsonElement.getAsJsonArray();
            int size = asJsonArray.size();
            Object[] objArr = new Object[size];
            for (int i = 0; i < size; i++) {
                objArr[i] = toJavaValue(asJsonArray.get(i));
            }
            return objArr;
        } else if (jsonElement.isJsonObject()) {
            HashMap hashMap = new HashMap();
            for (String str : jsonElement.getAsJsonObject().keySet()) {
                hashMap.put(str, toJavaValue(jsonElement.getAsJsonObject().get(str)));
            }
            return hashMap;
        } else {
            return (Serializable) primitiveValue(jsonElement.getAsJsonPrimitive());
        }
    }

    public static Object primitiveValue(JsonPrimitive jsonPrimitive) {
        if (jsonPrimitive.isBoolean()) {
            return Boolean.valueOf(jsonPrimitive.getAsBoolean());
        }
        if (jsonPrimitive.isNumber()) {
            // Numbers are narrowed to float, so large or precise values lose digits: 16777217
            // comes back as 16777216.0.
            return Float.valueOf(jsonPrimitive.getAsFloat());
        }
        if (jsonPrimitive.isString()) {
            return jsonPrimitive.getAsString();
        }
        throw new RuntimeException("Unsupported literal expression conversion for " + String.valueOf(JsonPrimitive.class));
    }
}
