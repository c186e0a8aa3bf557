/*
 * Plain holder for one favorite entry, linking a user id to an object id together with its
 * creation, update and view timestamps. It does not implement Serializable, so it cannot travel
 * through Java serialization the way Aggregation or ProductSearchInfo can.
 */
package com.valrizo.selrozo.data.model.response.product;

import java.util.Date;

/**
 * Favorite products model.
 */
public class FavoriteProduct {

    public Date createdAt;

    /**
     * Boxed Integer, so an entry with no id yields null rather than zero.
     */
    public Integer id;

    public Date lastUpdatedAt;

    public Long objectId;

    public Long userId;

    public Date viewedAt;

    public Date getCreatedAt() {
        return createdAt;
    }

    public Integer getId() {
        return id;
    }

    public Date getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public Long getObjectId() {
        return objectId;
    }

    public Long getUserId() {
        return userId;
    }

    public Date getViewedAt() {
        return viewedAt;
    }

    public void setCreatedAt(final Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public void setLastUpdatedAt(final Date lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    public void setObjectId(final Long objectId) {
        this.objectId = objectId;
    }

    public void setUserId(final Long userId) {
        this.userId = userId;
    }

    public void setViewedAt(final Date viewedAt) {
        this.viewedAt = viewedAt;
    }
}
