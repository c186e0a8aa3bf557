/*
 * Carries the fields a client sends to save an address: billing and shipping flags, a name and
 * phone number, four location ids for city, town, district and street, and free-text detail and
 * direction. Every field is public and also has a plain getter and setter, so callers can fill it
 * either way. The copy constructor lets the two subclasses start from a filled base request and
 * then add their own fields.
 */
package com.valrizo.selrozo.data.model.request.address;

import java.io.Serializable;

public class AddressSaveRequest implements Serializable {
    /**
     * Boxed Boolean, so it can be null when the client leaves it unset, where a primitive would
     * silently read as false.
     */
    public Boolean billTo;

    public Boolean shipTo;

    public Long cityId;

    public Long districtId;

    public String name;

    public String phoneNumber;

    public Long townId;

    public Long streetId;

    public String detail;

    public String direction;

    /**
     * Leaves every field null, so the object can be filled afterwards through the setters or the
     * public fields.
     */
    public AddressSaveRequest() {}

    public Boolean getBillTo() {
        return billTo;
    }

    public Long getCityId() {
        return cityId;
    }

    public String getDetail() {
        return detail;
    }

    public String getDirection() {
        return direction;
    }

    public Long getDistrictId() {
        return districtId;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Boolean getShipTo() {
        return shipTo;
    }

    public Long getStreetId() {
        return streetId;
    }

    public Long getTownId() {
        return townId;
    }

    public void setBillTo(Boolean billTo) {
        this.billTo = billTo;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setDistrictId(Long districtId) {
        this.districtId = districtId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setShipTo(Boolean shipTo) {
        this.shipTo = shipTo;
    }

    public void setStreetId(Long streetId) {
        this.streetId = streetId;
    }

    public void setTownId(Long townId) {
        this.townId = townId;
    }

    /**
     * Copies all ten fields from the given request, which must be non-null since it is read
     * straight away. Only references are copied, but String, Long and Boolean are immutable, so
     * the copy shares no changeable state with its source.
     */
    public AddressSaveRequest(AddressSaveRequest addressSaveRequest) {
        billTo = addressSaveRequest.getBillTo();
        shipTo = addressSaveRequest.getShipTo();
        name = addressSaveRequest.getName();
        phoneNumber = addressSaveRequest.phoneNumber;
        cityId = addressSaveRequest.getCityId();
        townId = addressSaveRequest.getTownId();
        districtId = addressSaveRequest.getDistrictId();
        streetId = addressSaveRequest.getStreetId();
        detail = addressSaveRequest.getDetail();
        direction = addressSaveRequest.getDirection();
    }
}
