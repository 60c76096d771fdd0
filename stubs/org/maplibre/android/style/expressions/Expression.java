// Stand-in for MapLibre Android's Expression (the native map renderer cannot run here).
package org.maplibre.android.style.expressions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Array;

/** A style expression; toArray() gives its JSON form: [operator, argument...]. */
public class Expression {
    private final String operator;
    private final Expression[] arguments;

    public Expression(String operator, Expression... arguments) {
        this.operator = operator;
        this.arguments = arguments == null ? new Expression[0] : arguments;
    }

    public Object[] toArray() {
        Object[] array = new Object[arguments.length + 1];
        array[0] = operator;
        for (int i = 0; i < arguments.length; i++) {
            Expression argument = arguments[i];
            array[i + 1] = argument instanceof ExpressionLiteral
                    ? ((ExpressionLiteral) argument).toValue() : argument.toArray();
        }
        return array;
    }

    public static Expression get(String key) {
        return new Expression("get", literal(key));
    }

    public static Expression has(String key) {
        return new Expression("has", literal(key));
    }

    public static Expression not(Expression input) {
        return new Expression("!", input);
    }

    public static Expression eq(Expression compareOne, String compareTwo) {
        return new Expression("==", compareOne, literal(compareTwo));
    }

    public static Expression neq(Expression compareOne, Expression compareTwo) {
        return new Expression("!=", compareOne, compareTwo);
    }

    public static Expression all(Expression... input) {
        return new Expression("all", input);
    }

    public static Expression geometryType() {
        return new Expression("geometry-type");
    }

    public static Expression in(Expression needle, Expression haystack) {
        return new Expression("in", needle, haystack);
    }

    /** A value; an array (of objects or of primitives) becomes ["literal", [...]]. */
    public static Expression literal(Object value) {
        if (value != null && value.getClass().isArray()) {
            Object[] items = new Object[Array.getLength(value)];
            for (int i = 0; i < items.length; i++) {
                items[i] = Array.get(value, i);
            }
            return new Expression("literal", new ExpressionLiteral(items));
        }
        return new ExpressionLiteral(value);
    }

    public static Stop stop(Object stop, Object value) {
        return new Stop(stop, value);
    }

    /** ["match", input, label, output, ..., default]. */
    public static Expression match(Expression input, Expression defaultOutput, Stop... stops) {
        Expression[] arguments = new Expression[stops.length * 2 + 2];
        arguments[0] = input;
        for (int i = 0; i < stops.length; i++) {
            arguments[i * 2 + 1] = new ExpressionLiteral(stops[i].key);
            Object output = stops[i].value;
            arguments[i * 2 + 2] = output instanceof Expression ? (Expression) output : literal(output);
        }
        arguments[arguments.length - 1] = defaultOutput;
        return new Expression("match", arguments);
    }

    public static class ExpressionLiteral extends Expression {
        protected final Object literal;

        /**
         * Unlike MapLibre, whose literal turns any number into a float, this stub keeps the value
         * exactly as given, so an Integer 3 stays an Integer in toArray() and in any comparison
         * made against it.
         */
        public ExpressionLiteral(Object object) {
            super("literal");
            this.literal = object;
        }

        public Object toValue() {
            return literal;
        }

        @Override
        public Object[] toArray() {
            return new Object[] {"literal", literal};
        }
    }

    public static class Stop {
        private final Object key;
        private final Object value;

        public Stop(Object key, Object value) {
            this.key = key;
            this.value = value;
        }
    }

    /** Builds an expression from its JSON form. */
    public static final class Converter {
        private Converter() {
        }

        public static Expression convert(JsonElement json) {
            if (json.isJsonArray() && json.getAsJsonArray().size() > 0 && json.getAsJsonArray().get(0).isJsonPrimitive()
                    && json.getAsJsonArray().get(0).getAsJsonPrimitive().isString()) {
                JsonArray array = json.getAsJsonArray();
                Expression[] arguments = new Expression[array.size() - 1];
                for (int i = 1; i < array.size(); i++) {
                    arguments[i - 1] = convert(array.get(i));
                }
                return new Expression(array.get(0).getAsString(), arguments);
            }
            if (json.isJsonPrimitive()) {
                JsonPrimitive primitive = json.getAsJsonPrimitive();
                return new ExpressionLiteral(primitive.isBoolean() ? (Object) primitive.getAsBoolean()
                        : primitive.isNumber() ? (Object) primitive.getAsFloat() : primitive.getAsString());
            }
            return new ExpressionLiteral(json.isJsonNull() ? null : json);
        }
    }
}
