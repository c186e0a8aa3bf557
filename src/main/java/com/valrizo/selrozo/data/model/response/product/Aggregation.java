/*
 * Holds one filter value returned with a product search, such as a label, a request parameter and
 * a count, plus a mutable checked flag. Equality and hashing depend on id alone, so instances can
 * sit in sets or maps while their checked state changes.
 */
package com.valrizo.selrozo.data.model.response.product;

import java.io.Serializable;

/**
 * Aggregation model.
 */
public class Aggregation implements Serializable {

    public String id;

    public String label;

    public String requestParameter;

    public int count;

    public boolean checked;

    @Override
    public boolean equals(final Object o) {
        if (o instanceof Aggregation) {
            final String id = ((Aggregation) o).getId();
            // Both ids must be non-null; two instances without an id are never equal, whatever
            // their other fields hold.
            return id != null && this.id != null && this.id.equals(id);
        }
        return false;
    }

    public int getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getRequestParameter() {
        return requestParameter;
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(final boolean checked) {
        this.checked = checked;
    }

    public void setCount(final int count) {
        this.count = count;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public void setRequestParameter(final String requestParameter) {
        this.requestParameter = requestParameter;
    }
}
