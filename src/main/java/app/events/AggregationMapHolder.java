/*
 * Bundles a map from string key to a set of Aggregation entries with an int position, both kept in
 * public fields; the map is held by reference.
 */
package app.events;

import com.valrizo.selrozo.data.model.response.product.Aggregation;

import java.util.HashMap;
import java.util.HashSet;

public class AggregationMapHolder {

    public int position;
    public HashMap<String, HashSet<Aggregation>> aggregationsByKey;

    public AggregationMapHolder(HashMap<String, HashSet<Aggregation>> agg, int position) {
        this.aggregationsByKey = agg;
        this.position = position;
    }
}
