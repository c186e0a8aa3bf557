/*
 * Bundles filter data in public fields: a list of AggregationGroup entries, a map from string key
 * to a set of Aggregation entries, and a long timestamp. The list and map are held by reference,
 * so later changes to them show through.
 */
package app.events;

import com.valrizo.selrozo.data.model.response.product.Aggregation;
import com.valrizo.selrozo.data.model.response.product.AggregationGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class FilterHolder {
    public ArrayList<AggregationGroup> groups;
    public HashMap<String, HashSet<Aggregation>> aggregationsByKey;
    public long timestamp;

    public FilterHolder(ArrayList<AggregationGroup> groups, HashMap<String, HashSet<Aggregation>> agg, long timestamp) {
        this.groups = groups;
        this.aggregationsByKey = agg;
        this.timestamp = timestamp;
    }
}
