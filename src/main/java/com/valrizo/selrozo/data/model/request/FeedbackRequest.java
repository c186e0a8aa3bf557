package com.valrizo.selrozo.data.model.request;

/**
 * Feedback body shared by the demand form (contact fields), order feedback and order rating.
 * category is e.g. "ORDER_DETAIL", "ORDER_SCORE" or "DELIVERY_SCORE"; score is only sent by the
 * rating screen. Unset fields stay null.
 */
public class FeedbackRequest {

  public String category;
  public Integer score;
  public String reason;
  public String messageText;
  public String firstName;
  public String lastName;
  public String email;
  public String phoneNumber;

  public String getCategory() {
    return category;
  }
  public void setCategory(String category) {
    this.category = category;
  }

  public Integer getScore() {
    return score;
  }
  public void setScore(Integer score) {
    this.score = score;
  }

  public String getReason() {
    return reason;
  }
  public void setReason(String reason) {
    this.reason = reason;
  }

  public String getMessageText() {
    return messageText;
  }
  public void setMessageText(String messageText) {
    this.messageText = messageText;
  }

  public String getFirstName() {
    return firstName;
  }
  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public String getLastName() {
    return lastName;
  }
  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public String getEmail() {
    return email;
  }
  public void setEmail(String email) {
    this.email = email;
  }

  public String getPhoneNumber() {
    return phoneNumber;
  }
  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }
}
