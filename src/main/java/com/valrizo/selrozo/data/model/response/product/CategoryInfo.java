package com.valrizo.selrozo.data.model.response.product;

import java.io.Serializable;
import java.util.List;

/**
 * A catalog category: id, name, parent id (null for a top-level category), the pretty name used
 * in product list criteria and the category images. Everything stays null until set.
 */
public class CategoryInfo implements Serializable {

    public Long id;

    public List<ImageUrls> images;

    public String name;

    public Long parentId;

    public String prettyName;

    public Long getId() {
        return id;
    }

    public List<ImageUrls> getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public Long getParentId() {
        return parentId;
    }

    public String getPrettyName() {
        return prettyName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImages(List<ImageUrls> images) {
        this.images = images;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setPrettyName(String prettyName) {
        this.prettyName = prettyName;
    }
}
