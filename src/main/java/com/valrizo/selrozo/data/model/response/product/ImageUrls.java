package com.valrizo.selrozo.data.model.response.product;

import java.io.Serializable;
import java.util.Map;

/**
 * One image in several sizes: urls maps a size key (e.g. "PRODUCT_LIST", "PRODUCT_DETAIL",
 * "PRODUCT_HD", "HOMEPAGE", "CAMPAIGN_LIST", "BRAND", "x1", "x3") to the image URL. The map is
 * null until set.
 */
public class ImageUrls implements Serializable {

    public Map<String, String> urls;

    public Map<String, String> getUrls() {
        return urls;
    }

    public void setUrls(Map<String, String> urls) {
        this.urls = urls;
    }
}
