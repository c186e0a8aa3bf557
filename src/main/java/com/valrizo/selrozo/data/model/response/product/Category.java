package com.valrizo.selrozo.data.model.response.product;

import java.io.Serializable;

/**
 * Category model.
 */
public class Category implements Serializable {

    public CategoryInfo data;

    public Category[] children;

    public Category[] getChildren() {
        return children;
    }

    public CategoryInfo getData() {
        return data;
    }

    /**
     * Returns true if this category has children/subcategories.
     *
     * @return true if has children, otherwise false.
     */
    public boolean hasChildren() {
        // A null array and an empty array both count as having no children.
        return children != null && children.length > 0;
    }

    /**
     * Returns true if this is the root category of the tree structure.
     *
     * @param rootCategoryId root category id
     * @return true if it is the root, otherwise false.
     */
    public boolean isRootCategory(final Long rootCategoryId) {
        // Requires data to be non-null. A category with no parent id is root. Otherwise its parent
        // id must equal rootCategoryId, and a null rootCategoryId then never matches.
        return data.getParentId() == null || data.getParentId().equals(rootCategoryId);
    }

    public void setChildren(final Category[] children) {
        this.children = children;
    }

    public void setData(final CategoryInfo data) {
        this.data = data;
    }
}
