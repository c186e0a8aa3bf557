/*
 * Describes a brand as a title and image URL plus either a numeric id or a nested list of
 * sub-brands, forming a tree of the same type. Each constructor fills only one of brandId and
 * subBrandList and leaves the other null until its setter runs.
 */
package com.valrizo.selrozo.data.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class BrandModel implements Serializable {
  public Long brandId;
  public String imageUrl;
  /**
   * The list holds BrandModel children, so brands can nest to any depth; the constructor and
   * setter store the given list reference directly.
   */
  public ArrayList<BrandModel> subBrandList;
  public String title;

  public BrandModel(final String title, final String imageUrl, final ArrayList<BrandModel> subBrandList) {
    this.title = title;
    this.imageUrl = imageUrl;
    this.subBrandList = subBrandList;
  }

  public Long getBrandId() {
    return brandId;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public ArrayList<BrandModel> getSubBrandList() {
    return subBrandList;
  }

  public String getTitle() {
    return title;
  }

  public void setBrandId(final Long brandId) {
    this.brandId = brandId;
  }

  public void setImageUrl(final String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public void setSubBrandList(final ArrayList<BrandModel> subBrandList) {
    this.subBrandList = subBrandList;
  }

  public void setTitle(final String title) {
    this.title = title;
  }

  /**
   * Use this constructor for a leaf brand; getSubBrandList then returns null, not an empty list.
   */
  public BrandModel(final String title, final String imageUrl, final Long brandId) {
    this.title = title;
    this.imageUrl = imageUrl;
    this.brandId = brandId;
  }
}
