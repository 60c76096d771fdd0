// Part of the MapLibre stand-in: evaluates a filter's JSON form against a GeoJSON feature, which
// MapLibre's native core does. Covers the operators of the app's filters and of legacy style filters;
// an operator it does not know lets the feature through.
package org.maplibre.android.style.sources;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;

import org.maplibre.geojson.Feature;

final class FeatureFilter {
    private FeatureFilter() {
    }

    static boolean matches(JsonElement filter, Feature feature) {
        return isTrue(evaluate(filter, feature));
    }

    private static JsonElement evaluate(JsonElement json, Feature feature) {
        if (!json.isJsonArray() || json.getAsJsonArray().size() == 0 || !isString(json.getAsJsonArray().get(0))) {
            return json;
        }
        JsonArray a = json.getAsJsonArray();
        String op = a.get(0).getAsString();
        switch (op) {
            case "literal":
                return a.get(1);
            case "get":
                return property(feature, a.get(1).getAsString());
            case "has":
            case "!has":
                return new JsonPrimitive(feature.hasProperty(a.get(1).getAsString()) == op.equals("has"));
            case "geometry-type":
                return new JsonPrimitive(feature.geometry() == null ? "" : feature.geometry().type());
            case "!":
                return new JsonPrimitive(!isTrue(evaluate(a.get(1), feature)));
            case "all":
            case "any":
            case "none":
                for (int i = 1; i < a.size(); i++) {
                    if (isTrue(evaluate(a.get(i), feature)) != op.equals("all")) {
                        return new JsonPrimitive(op.equals("any"));
                    }
                }
                return new JsonPrimitive(!op.equals("any"));
            case "==":
            case "!=":
                return new JsonPrimitive(operand(a, 1, feature).equals(operand(a, 2, feature)) == op.equals("=="));
            case "<":
            case "<=":
            case ">":
            case ">=": {
                JsonElement left = operand(a, 1, feature);
                JsonElement right = operand(a, 2, feature);
                // This stub compares only numbers, so a comparison of two strings is false;
                // MapLibre's "<", "<=", ">" and ">=" also compare two strings.
                if (!isNumber(left) || !isNumber(right)) {
                    return new JsonPrimitive(false);
                }
                int c = Double.compare(left.getAsDouble(), right.getAsDouble());
                return new JsonPrimitive(op.equals("<") ? c < 0 : op.equals("<=") ? c <= 0 : op.equals(">") ? c > 0 : c >= 0);
            }
            case "in":
            case "!in": {
                JsonElement needle = operand(a, 1, feature);
                boolean found = false;
                if (isString(a.get(1))) {
                    // legacy form: ["in", key, value...]
                    for (int i = 2; i < a.size(); i++) {
                        found |= a.get(i).equals(needle);
                    }
                } else {
                    JsonElement haystack = evaluate(a.get(2), feature);
                    found = haystack.isJsonArray() ? haystack.getAsJsonArray().contains(needle)
                            : isString(haystack) && isString(needle) && haystack.getAsString().contains(needle.getAsString());
                }
                return new JsonPrimitive(found == op.equals("in"));
            }
            case "match": {
                JsonElement input = evaluate(a.get(1), feature);
                for (int i = 2; i + 1 < a.size(); i += 2) {
                    JsonElement label = a.get(i);
                    if (label.isJsonArray() ? label.getAsJsonArray().contains(input) : label.equals(input)) {
                        return evaluate(a.get(i + 1), feature);
                    }
                }
                return evaluate(a.get(a.size() - 1), feature);
            }
            default:
                return new JsonPrimitive(true);
        }
    }

    /** Legacy filters name a property (or "$type") by a plain string as their first operand. */
    private static JsonElement operand(JsonArray a, int index, Feature feature) {
        JsonElement json = a.get(index);
        if (index == 1 && isString(json)) {
            String key = json.getAsString();
            if (key.equals("$type")) {
                return new JsonPrimitive(feature.geometry() == null ? "" : feature.geometry().type().replace("Multi", ""));
            }
            return property(feature, key);
        }
        return evaluate(json, feature);
    }

    private static JsonElement property(Feature feature, String key) {
        JsonElement value = feature.properties() == null ? null : feature.getProperty(key);
        return value != null ? value : JsonNull.INSTANCE;
    }

    private static boolean isString(JsonElement json) {
        return json.isJsonPrimitive() && json.getAsJsonPrimitive().isString();
    }

    private static boolean isNumber(JsonElement json) {
        return json.isJsonPrimitive() && json.getAsJsonPrimitive().isNumber();
    }

    private static boolean isTrue(JsonElement json) {
        return json.isJsonPrimitive() && json.getAsJsonPrimitive().isBoolean() && json.getAsBoolean();
    }
}
