/*
 * Pairs an AggregationGroup with a set of its Aggregation entries, both held by reference in
 * public fields; the int pos argument is not stored.
 */
package app.events;

import com.valrizo.selrozo.data.model.response.product.Aggregation;
import com.valrizo.selrozo.data.model.response.product.AggregationGroup;

import java.util.HashSet;

public class AggregationHolder {
    public AggregationGroup group;
    public HashSet<Aggregation> aggregations;

    public AggregationHolder(AggregationGroup group, HashSet<Aggregation> aggregations, int pos) {
        this.group = group;
        this.aggregations = aggregations;
    }
}
