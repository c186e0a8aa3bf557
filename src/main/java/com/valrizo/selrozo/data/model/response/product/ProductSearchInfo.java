/*
 * Carries the result of one product search request: the matched store products, the total hit
 * count and page count, the aggregation groups used to build filters, the available sort criteria
 * and extra metadata. All fields are public and also exposed through getters and setters. None are
 * initialized, so each may be null when absent from the response.
 */
package com.valrizo.selrozo.data.model.response.product;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ProductSearchInfo model.
 */
public class ProductSearchInfo implements Serializable {

    /**
     * Matches the name of AggregationType.CATEGORY, so it can be compared with an
     * AggregationGroup's raw type string.
     */
    public static final String CATEGORY = "CATEGORY";

    public ArrayList<AggregationGroup> aggregationGroups;

    public Long hitCount;

    public ArrayList<SortCriteria> sortCriteria;

    public List<StoreProductInfo> storeProductInfos;

    public ProductSearchMetaData metaData;

    /**
     * Boxed, so a missing value reads as null rather than zero.
     */
    public Integer pageCount;

    public ArrayList<AggregationGroup> getAggregationGroups() {
        return aggregationGroups;
    }

    public Long getHitCount() {
        return hitCount;
    }

    public ProductSearchMetaData getMetaData() {
        return metaData;
    }

    public Integer getPageCount() {
        return pageCount;
    }

    public ArrayList<SortCriteria> getSortCriteria() {
        return sortCriteria;
    }

    public List<StoreProductInfo> getStoreProductInfos() {
        return storeProductInfos;
    }

    public void setAggregationGroups(final ArrayList<AggregationGroup> aggregationGroups) {
        this.aggregationGroups = aggregationGroups;
    }

    public void setHitCount(final Long hitCount) {
        this.hitCount = hitCount;
    }

    public void setMetaData(final ProductSearchMetaData metaData) {
        this.metaData = metaData;
    }

    public void setPageCount(final Integer pageCount) {
        this.pageCount = pageCount;
    }

    public void setSortCriteria(final ArrayList<SortCriteria> sortCriteria) {
        this.sortCriteria = sortCriteria;
    }

    public void setStoreProductInfos(final List<StoreProductInfo> storeProductInfos) {
        this.storeProductInfos = storeProductInfos;
    }

    public static String getCATEGORY() {
        return CATEGORY;
    }
}
