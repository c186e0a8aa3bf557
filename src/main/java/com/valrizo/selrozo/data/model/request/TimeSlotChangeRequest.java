/*
 * Identifies a time slot by its Long id together with a date kept as a plain string; both are null
 * until set.
 */
package com.valrizo.selrozo.data.model.request;

public class TimeSlotChangeRequest {
  public String date;
  public Long timeslotId;

  public String getDate() {
    return date;
  }
  public void setDate(String date) {
    this.date = date;
  }

  public Long getTimeslotId() {
    return timeslotId;
  }
  public void setTimeslotId(Long timeslotId) {
    this.timeslotId = timeslotId;
  }
}
