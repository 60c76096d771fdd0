/*
 * Defines the rules that decide which extra-info labels a map feature gets, each pairing a
 * property condition with a type number and a label string resource. The static block builds the
 * rule list and indexes it by property key, then by expected value, where a null value means the
 * key only has to be present. A rule can test a feature directly through matches or become an
 * equivalent map filter through toFilter. Both paths look only at the first key/value pair of the
 * rule's conditions.
 */
package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.maplibre.android.style.expressions.Expression;
import org.maplibre.geojson.Feature;

import mitador.hikingtrailhk.R;

public final class FeatureExtraInfoType implements FeatureRule {
    /**
     * Holds all rules in creation order; RULES_INDEX holds the same rule objects grouped for
     * lookup.
     */
    public static final ArrayList RULES;
    /**
     * Maps a property key to a map from expected value to the rules that need it; presence-only
     * rules sit under a null value key, which HashMap permits.
     */
    public static final HashMap RULES_INDEX;
    public static final FeatureMatcher EMPTY_MATCHER;
    /**
     * Orders rules by type, so the first type decides a label that several types share.
     */
    public static final Comparator order = Comparator.comparingInt(rule -> ((FeatureExtraInfoType) rule).type);
    public final int labelResId;
    public final byte type;
    /**
     * Flattened key/value pairs, with each key at an even index and its value right after it; a
     * null value means the key only has to exist.
     */
    public final String[] conditions;

    static {
        ArrayList arrayList = new ArrayList();
        RULES = arrayList;
        RULES_INDEX = new HashMap();
        EMPTY_MATCHER = new FeatureMatcher((byte) 0);
        arrayList.add(new FeatureExtraInfoType(new String[] {"names", null}, 1, R.string.feature_extra_info_type_alt_name));
        arrayList.add(new FeatureExtraInfoType(new String[] {"bus_info", null}, 2, R.string.feature_extra_info_type_bus_route));
        arrayList.add(new FeatureExtraInfoType(new String[] {"website", null}, 3, R.string.feature_extra_info_type_website));
        arrayList.add(new FeatureExtraInfoType(new String[] {"wikidata", null}, 4, R.string.feature_extra_info_type_wiki));
        // The wikidata and wikipedia rules share one label resource but keep distinct types, 4 and
        // 5.
        arrayList.add(new FeatureExtraInfoType(new String[] {"wikipedia", null}, 5, R.string.feature_extra_info_type_wiki));
        // index the rules by property key, then by expected value
        for (Object element : RULES) {
            FeatureExtraInfoType rule = (FeatureExtraInfoType) element;
            String[] conditions = rule.conditions;
            String key = conditions[0];
            String key2 = conditions[1];
            HashMap rules_index = RULES_INDEX;
            Map map = (Map) rules_index.get(key);
            if (map == null) {
                map = new HashMap();
                rules_index.put(key, map);
            }
            List current = (List) map.get(key2);
            // Rules with the same key and value share one list, appended in RULES order.
            if (current == null) {
                current = new ArrayList();
                map.put(key2, current);
            }
            current.add(rule);
        }
    }

    public FeatureExtraInfoType(String[] conditions, int type, int labelResId) {
        // Empty or odd-length condition arrays are reported and rejected; throw null raises a
        // NullPointerException, so such a rule is never constructed.
        if (conditions.length != 0) {
            if (conditions.length % 2 == 1) {
                Log2.reportError("Invalid conditions!");
                throw null;
            }
            this.type = (byte) type;
            this.labelResId = labelResId;
            this.conditions = conditions;
            return;
        }
        Log2.reportError("Invalid conditions!");
        throw null;
    }

    @Override
    public final boolean matches(Feature feature) {
        return matchesFeature(feature);
    }

    public final boolean matchesFeature(Feature feature) {
        // The loop bound is fixed at one, so only the first pair, at indices 0 and 1, is tested no
        // matter how many conditions the rule holds.
        for (int i = 0; i < 1; i++) {
            int i2 = i << 1;
            String key = this.conditions[i2];
            String value = this.conditions[i2 + 1];
            if (value == null) {
                if (!feature.hasProperty(key)) {
                    return false;
                }
            } else if (!value.equals(GeoUtils.getFeatureString(key, feature))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Pair getPrimaryTag() {
        return new Pair(this.conditions[0], this.conditions[1]);
    }

    @Override
    public final Expression toFilter() {
        Expression[] expressionArr = new Expression[1];
        String key = this.conditions[0];
        String str = this.conditions[1];
        if (str == null) {
            expressionArr[0] = Expression.has(key);
        } else {
            expressionArr[0] = Expression.eq(Expression.get(key), str);
        }
        // The single condition is wrapped in an all expression, so the website rule becomes
        // ["all", ["has", "website"]], and a rule with a value becomes an equality on that
        // property.
        return new Expression("all", expressionArr);
    }
}
