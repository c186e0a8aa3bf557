/*
 * Groups a list of note updates under a single Long id, both given to the constructor.
 */
package com.valrizo.selrozo.data.model.request;

import java.util.List;

public class ProductNotesUpdateRequest {

  public Long id;
  public List<ProductNoteUpdateRequest> updateNotes = null;

  /**
   * There is no no-argument constructor, and the list is stored as passed rather than copied, so
   * later changes to it show up here.
   */
  public ProductNotesUpdateRequest(Long id, List<ProductNoteUpdateRequest> updateNotes) {
    this.id = id;
    this.updateNotes = updateNotes;
  }

  public Long getId() {
    return id;
  }
  public void setId(Long id) {
    this.id = id;
  }

  public List<ProductNoteUpdateRequest> getUpdateNotes() {
    return updateNotes;
  }
  public void setUpdateNotes(List<ProductNoteUpdateRequest> updateNotes) {
    this.updateNotes = updateNotes;
  }
}
