/*
 * Pairs a SortCriteria with an int index, both stored unchanged in public fields.
 */
package app.events;

import com.valrizo.selrozo.data.model.response.product.SortCriteria;

public class SortHolder {

    public SortCriteria criteria;
    public int index;

    public SortHolder(SortCriteria criteria, int index) {
        this.criteria = criteria;
        this.index = index;
    }
}
