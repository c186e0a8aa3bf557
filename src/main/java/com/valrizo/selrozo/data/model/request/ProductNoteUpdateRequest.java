/*
 * Pairs one product id with its note text; both are set by the only constructor, and the class
 * offers getters but no setters.
 */
package com.valrizo.selrozo.data.model.request;

/**
 * One product's note in a ProductNotesUpdateRequest.
 */
public class ProductNoteUpdateRequest {

  public Long productId;
  public String note;

  public ProductNoteUpdateRequest(Long productId, String note) {
    this.productId = productId;
    this.note = note;
  }

  public Long getProductId() {
    return productId;
  }

  public String getNote() {
    return note;
  }
}
