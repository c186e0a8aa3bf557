package com.valrizo.selrozo.data.model.response.product;

import com.branotra.sm.data.product.ProductPropertyInfo;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a product's details: a title with either a text body (the description) or, when
 * the body is empty, the property rows (the nutritional values).
 */
public class ProductDetail implements Serializable {

    public String title;

    public String body;

    public List<ProductPropertyInfo> propertyInfos;

    public ProductDetail(String title, String body) {
        this.title = title;
        this.body = body;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public List<ProductPropertyInfo> getPropertyInfos() {
        return propertyInfos;
    }

    public void setPropertyInfos(List<ProductPropertyInfo> propertyInfos) {
        this.propertyInfos = propertyInfos;
    }
}
