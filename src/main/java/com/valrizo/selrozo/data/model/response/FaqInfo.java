/*
 * Models a question-and-answer entry that can nest further entries through its children list,
 * along with a priority, type id, company id and timestamps. Whoever sets the children builds the
 * tree; the class itself does no sorting by priority and no traversal.
 */
package com.valrizo.selrozo.data.model.response;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class FaqInfo implements Serializable {
  public String answer;
  /**
   * Children are of the same type, so entries can nest to any depth. Java serialization writes the
   * whole subtree, which requires every list implementation inside it to be serializable.
   */
  public List<FaqInfo> children;
  /**
   * This is an Integer while id is a Long, so code handling both must not assume they share a
   * type.
   */
  public Integer companyId;
  public Date createdAt;
  public Long id;
  public Date lastUpdatedAt;
  public Integer priority;
  public String question;
  public Integer typeId;

  public FaqInfo() {
  }

  public String getAnswer() {
    return answer;
  }

  public List<FaqInfo> getChildren() {
    return children;
  }

  public Integer getCompanyId() {
    return companyId;
  }

  public Date getCreatedAt() {
    return createdAt;
  }

  public Long getId() {
    return id;
  }

  public Date getLastUpdatedAt() {
    return lastUpdatedAt;
  }

  public Integer getPriority() {
    return priority;
  }

  public String getQuestion() {
    return question;
  }

  public Integer getTypeId() {
    return typeId;
  }

  public void setAnswer(final String answer) {
    this.answer = answer;
  }

  public void setChildren(final List<FaqInfo> children) {
    this.children = children;
  }

  public void setCompanyId(final Integer companyId) {
    this.companyId = companyId;
  }

  public void setCreatedAt(final Date createdAt) {
    this.createdAt = createdAt;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  public void setLastUpdatedAt(final Date lastUpdatedAt) {
    this.lastUpdatedAt = lastUpdatedAt;
  }

  public void setPriority(final Integer priority) {
    this.priority = priority;
  }

  public void setQuestion(final String question) {
    this.question = question;
  }

  public void setTypeId(final Integer typeId) {
    this.typeId = typeId;
  }
}
