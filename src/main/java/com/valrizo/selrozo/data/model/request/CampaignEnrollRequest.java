/*
 * Pairs an offer number with a promo number; both are boxed Integers, so either stays null when
 * not set.
 */
package com.valrizo.selrozo.data.model.request;

public class CampaignEnrollRequest {

  public Integer offerNo = null;
  public Integer promoNo = null;

  public Integer getOfferNo() {
    return offerNo;
  }
  public void setOfferNo(Integer offerNo) {
    this.offerNo = offerNo;
  }

  public Integer getPromoNo() {
    return promoNo;
  }
  public void setPromoNo(Integer promoNo) {
    this.promoNo = promoNo;
  }
}
