/*
 * Groups the Aggregation values of one filter kind under a label and a request parameter key. The
 * raw type string is kept as received and mapped to an AggregationType on each call to
 * getAggregationType. A type unknown to the enum still yields a usable group under OTHER.
 */
package com.valrizo.selrozo.data.model.response.product;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Aggregation Group.
 */
public class AggregationGroup implements Serializable {

    /**
     * Raw type name, read only through getAggregationType.
     */
    public String type;

    public String label;

    public String requestParamKey;

    public ArrayList<Aggregation> aggregationInfos;

    public ArrayList<Aggregation> getAggregationInfos() {
        return aggregationInfos;
    }

    public AggregationType getAggregationType() {
        return AggregationType.convert(type);
    }

    public String getLabel() {
        return label;
    }

    public String getRequestParamKey() {
        return requestParamKey;
    }

    public void setAggregationInfos(final ArrayList<Aggregation> aggregationInfos) {
        this.aggregationInfos = aggregationInfos;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public void setRequestParamKey(final String requestParamKey) {
        this.requestParamKey = requestParamKey;
    }

    public void setType(final String type) {
        this.type = type;
    }

    /**
     * AggregationType Enum.
     */
    public enum AggregationType {
        CATEGORY, BRAND, DISCOUNT, SIZE, PIECE, OTHER;

        /**
         * Converts given string value to the AggregationType.
         *
         * @param value CATEGORY, BRAND, DISCOUNT, SIZE, PIECE or OTHER.
         * @return AggregationType object
         */
        public static AggregationType convert(final String value) {
            // Null or empty input falls back to OTHER before any comparison, so the equals calls
            // below never see null.
            if (TextUtils.isEmpty(value)) {
                return OTHER;
            }

            // Matching is exact and case-sensitive against enum names: "SIZE" gives SIZE, while
            // "Size" or "COLOR" fall through to OTHER.
            if (value.equals(CATEGORY.name())) {
                return CATEGORY;
            }

            if (value.equals(BRAND.name())) {
                return BRAND;
            }

            if (value.equals(DISCOUNT.name())) {
                return DISCOUNT;
            }

            if (value.equals(SIZE.name())) {
                return SIZE;
            }

            if (value.equals(PIECE.name())) {
                return PIECE;
            }

            return OTHER;
        }
    }
}
