// Stand-in for the Segmentify Android SDK (com.segmentify.sdk:android), which no registry here
// serves: only what this app calls.
package com.segmentify.segmentifyandroidsdk.model;

/**
 * A page view: the page's category and sub-category.
 */
public class PageModel extends SegmentifyObject {

    private String category;
    private String subCategory;

    public PageModel() {
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    @Override
    public String toString() {
        return "PageModel(category=" + category + ", subCategory=" + subCategory + ", " + super.toString() + ")";
    }
}
