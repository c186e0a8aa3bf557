/*
 * Cart line model extending LineBase that holds checkout state: delivery model, service area,
 * store portfolio, current step, payment id and merge target. Payment restrictions are stored as
 * two pipe-separated strings, and their getters parse them on each call into fresh PaymentType
 * lists instead of returning the raw text. Nested enums list the allowed portfolio and step
 * values, each carrying a string equal to its constant name.
 */
package com.valrizo.selrozo.data.model.response.cart;

import android.text.TextUtils;

import com.valrizo.selrozo.data.model.DeliveryModel;
import com.valrizo.selrozo.data.model.ServiceArea;
import com.valrizo.selrozo.data.model.request.checkout.PaymentType;
import com.valrizo.selrozo.data.model.response.LineBase;

import java.io.Serializable;
import java.util.ArrayList;

public class Line extends LineBase implements Serializable {

  /**
   * Primitive boolean, so it reads false when never set, and it has no getter or setter.
   */
  public boolean anonymous;

  /**
   * Raw pipe-separated text that is read only through getClosedPaymentTypes, and there is no
   * setter for it.
   */
  public String closedPaymentTypes;

  public DeliveryModel deliveryModel;

  public String disabledPaymentTypes;

  public Long mergedTo = null;

  public String paymentId = null;

  public ServiceArea serviceAreaObjectType;

  public StepEnum step = null;

  public StorePortfolio storePortfolio;

  public enum StorePortfolio implements Serializable {
    MARKET("MARKET"),
    ELECTRONIC("ELECTRONIC");

    public String value;

    StorePortfolio(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }
  }

  public enum StepEnum implements Serializable {
    ADDRESS("ADDRESS"),
    SCHEDULE("SCHEDULE"),
    PAYMENT("PAYMENT"),
    SUCCESS("SUCCESS");

    public String value;

    StepEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }
  }

  /**
   * Parses the "|"-separated closed payment types, skipping unknown and duplicate entries.
   */
  public ArrayList<PaymentType> getClosedPaymentTypes() {
    ArrayList<PaymentType> paymentTypes = new ArrayList<>();

    // TextUtils.isEmpty is true for both null and the empty string, so either one yields an empty,
    // non-null list.
    if (!TextUtils.isEmpty(closedPaymentTypes)) {
      // The pipe is escaped because split takes a regex, and there an unescaped | matches the
      // empty string and would break the text into single characters; split also drops trailing
      // empty pieces.
      String[] paymentTypeStrList = closedPaymentTypes.split("\\|");
      for (int i = 0; i < paymentTypeStrList.length; i++) {
        PaymentType paymentType =
            PaymentType.convertWithoutFallback(paymentTypeStrList[i]);

        // A null from convertWithoutFallback is dropped, and contains keeps only the first
        // occurrence, so pieces X, Y, X give the list X, Y in that order.
        if (paymentType != null && !paymentTypes.contains(paymentType)) {
          paymentTypes.add(paymentType);
        }
      }
    }

    return paymentTypes;
  }

  public DeliveryModel getDeliveryModel() {
    return deliveryModel;
  }

  /**
   * Parses the "|"-separated disabled payment types, skipping unknown and duplicate entries.
   */
  public ArrayList<PaymentType> getDisabledPaymentTypes() {
    ArrayList<PaymentType> paymentTypes = new ArrayList<>();

    // Same parsing as getClosedPaymentTypes, with disabledPaymentTypes as the source; the two
    // methods differ only in the field they read.
    if (!TextUtils.isEmpty(disabledPaymentTypes)) {
      String[] paymentTypeStrList = disabledPaymentTypes.split("\\|");
      for (int i = 0; i < paymentTypeStrList.length; i++) {
        PaymentType paymentType =
            PaymentType.convertWithoutFallback(paymentTypeStrList[i]);

        if (paymentType != null && !paymentTypes.contains(paymentType)) {
          paymentTypes.add(paymentType);
        }
      }
    }

    return paymentTypes;
  }

  public Long getMergedTo() {
    return mergedTo;
  }

  public String getPaymentId() {
    return paymentId;
  }

  public ServiceArea getServiceAreaObjectType() {
    return serviceAreaObjectType;
  }

  public StepEnum getStep() {
    return step;
  }

  public StorePortfolio getStorePortfolio() {
    return storePortfolio;
  }

  public void setDeliveryModel(DeliveryModel deliveryModel) {
    this.deliveryModel = deliveryModel;
  }

  public void setMergedTo(Long mergedTo) {
    this.mergedTo = mergedTo;
  }

  public void setPaymentId(String paymentId) {
    this.paymentId = paymentId;
  }

  public void setStep(StepEnum step) {
    this.step = step;
  }

  public void setStorePortfolio(StorePortfolio storePortfolio) {
    this.storePortfolio = storePortfolio;
  }
}
