/*
 * Holds one saved address: contact names and phone, tax details, free-text detail and direction,
 * the city, town, district and street objects, flags for billing, shipping and activity, and a
 * delivery model. Two methods derive their values instead of returning a field: getDistrictId
 * prefers the flat districtId and falls back to the id of the nested district, and isShipment
 * compares the delivery model with DeliveryModel.SHIPMENT. The class is Serializable with a fixed
 * serialVersionUID, so its fields make up its serialized form.
 */
package com.valrizo.selrozo.data.model.response.location;

import com.valrizo.selrozo.data.model.DeliveryModel;

import java.io.Serializable;
import java.util.Date;

public class Address implements Serializable {

    /**
     * Fixed at 1L; changing it makes Address objects serialized earlier fail to deserialize with
     * InvalidClassException. getSerialVersionUID returns the same literal, so both must change
     * together.
     */
    public static final long serialVersionUID = 1L;
    /**
     * The Boolean flags here (active, billTo, shipTo) are boxed and can be null; unboxing an unset
     * one in a condition throws NullPointerException.
     */
    public Boolean active;
    /**
     * No setter exists for this field; it can be assigned only through the public field.
     */
    public AddressInfoBean addresInfoBean;
    public Boolean billTo;
    public City city;
    /**
     * The getter and setter pass the same mutable Date instance, so changing the returned Date
     * changes this address.
     */
    public Date createdAt;
    public String detail;
    public String direction;
    public District district;
    /**
     * Flat id that getDistrictId checks before district; the two are not kept in step, so setting
     * one does not update the other.
     */
    public Long districtId;
    public String firstName;
    public String fullAddress;
    public String iconUrl;
    public Long id;
    public String lastName;
    public String name;
    public Long objectId;
    public String objectType;
    public String phoneNumber;
    public Boolean shipTo;
    /**
     * Read by isShipment; like addresInfoBean it has no setter and is assigned through the public
     * field.
     */
    public DeliveryModel storeDeliveryModel;
    public Street street;
    public String taxNumber;
    public String taxOffice;
    public String taxPayer;
    public Town town;

    public Boolean getActive() {
        return active;
    }

    public AddressInfoBean getAddresInfoBean() {
        return addresInfoBean;
    }

    public Boolean getBillTo() {
        return billTo;
    }

    public City getCity() {
        return city;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getDetail() {
        return detail;
    }

    public String getDirection() {
        return direction;
    }

    public District getDistrict() {
        return district;
    }

    // Read from the districtId field, falling back to the nested district.
    public Long getDistrictId() {
        // Returns null when neither districtId nor district is set. A value given to setDistrictId
        // is what this returns.
        if (districtId != null) {
            return districtId;
        }
        // Example: districtId null and a district with id 42 gives 42. The street's own districtId
        // is never consulted.
        return district != null ? district.getId() : null;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Long getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return name;
    }

    public Long getObjectId() {
        return objectId;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Boolean getShipTo() {
        return shipTo;
    }

    public DeliveryModel getStoreDeliveryModel() {
        return storeDeliveryModel;
    }

    public Street getStreet() {
        return street;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public String getTaxOffice() {
        return taxOffice;
    }

    public String getTaxPayer() {
        return taxPayer;
    }

    public Town getTown() {
        return town;
    }

    public boolean isShipment() {
        // Checks for null first, so an unset delivery model yields false instead of a
        // NullPointerException; any model other than SHIPMENT also yields false.
        return storeDeliveryModel != null && storeDeliveryModel.equals(DeliveryModel.SHIPMENT);
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setBillTo(Boolean billTo) {
        this.billTo = billTo;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setDistrict(District district) {
        this.district = district;
    }

    public void setDistrictId(Long districtId) {
        this.districtId = districtId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setShipTo(Boolean shipTo) {
        this.shipTo = shipTo;
    }

    public void setStreet(Street street) {
        this.street = street;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public void setTaxOffice(String taxOffice) {
        this.taxOffice = taxOffice;
    }

    public void setTaxPayer(String taxPayer) {
        this.taxPayer = taxPayer;
    }

    public void setTown(Town town) {
        this.town = town;
    }

    public static long getSerialVersionUID() {
        return 1L;
    }

}
