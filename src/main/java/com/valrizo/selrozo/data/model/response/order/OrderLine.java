/*
 * Describes one order line on top of LineBase: cancellation, delivery, invoice, customer contact,
 * price totals, status and shipment data. Most members are stored values with plain accessors, but
 * four getters compute their result on each call. Two parse embedded JSON strings with a fresh
 * Gson instance, and two turn raw strings into types through DeliveryStatus.extractStatus and
 * PaymentType.convert. Nested enums give the line status and the shipment provider, and nested
 * classes give the shapes the embedded JSON strings are parsed into.
 */
package com.valrizo.selrozo.data.model.response.order;

import com.google.gson.Gson;
import com.valrizo.selrozo.data.model.DeliveryModel;
import com.valrizo.selrozo.data.model.DeliveryStatus;
import com.valrizo.selrozo.data.model.OrderType;
import com.valrizo.selrozo.data.model.ServiceArea;
import com.valrizo.selrozo.data.model.request.checkout.PaymentType;
import com.valrizo.selrozo.data.model.response.LineBase;
import com.valrizo.selrozo.data.order.model.EtaInfo;

import java.io.Serializable;
import java.util.Date;

public class OrderLine extends LineBase implements Serializable {

    public String cancelReason = null;
    public Boolean cancelled = null;
    public Date cancelledAt = null;
    public Long cancellerId = null;
    public Boolean completed = null;
    public Integer deliveredPrice = null;
    public Date deliveryDateWithTimeSlot = null;
    public Long deliveryId = null;
    public DeliveryModel deliveryModel;
    /**
     * Stored as the raw string. The typed view comes only from getDeliveryStatus, which also reads
     * cancelled, so changing either field can change that result.
     */
    public String deliveryStatus = null;
    public String email = null;
    public String firstName = null;
    public Long groupId = null;
    public String invoiceAddressDetails = null;
    public Long invoiceAddressId = null;
    public String invoiceNumber = null;
    public Integer invoicedPrice = null;
    public Integer itemCount = null;
    public String lastName = null;
    public Long parentId = null;
    public String phoneNumber = null;
    public Integer refundedPrice = null;
    public Integer revenue = null;
    /**
     * Unlike deliveryStatus and mainPaymentType, this is held directly as the enum;
     * StatusEnum.fromValue maps text onto it.
     */
    public StatusEnum status = null;
    /**
     * Raw text. getMainPaymentType converts it on every read, while setMainPaymentType stores the
     * string unchanged, so the getter and setter use different types.
     */
    public String mainPaymentType = null;
    public ShipmentProvider shipmentProvider;
    /**
     * JSON text that getDeliveryAddressInfo parses on demand; it has no setter and is assigned
     * through the public field.
     */
    public String embeddedDeliveryAddressInfo;
    /**
     * JSON text parsed on demand by getShipmentProviderInfo; it likewise has no setter.
     */
    public String embeddedShipmentProviderInfo;
    /**
     * Like serviceAreaObjectType and simpleOrderFeedback, this has a getter but no setter, so it
     * is filled through the public field.
     */
    public EtaInfo etaInfo;
    public String serviceAreaName;
    public ServiceArea serviceAreaObjectType;
    public OrderType type;
    public SimpleOrderFeedback simpleOrderFeedback;

    public String getCancelReason() {
        return cancelReason;
    }

    public Boolean getCancelled() {
        return cancelled;
    }

    public Date getCancelledAt() {
        return cancelledAt;
    }

    public Long getCancellerId() {
        return cancellerId;
    }

    public Boolean getCompleted() {
        return completed;
    }

    public Integer getDeliveredPrice() {
        return deliveredPrice;
    }

    /**
     * Parses embeddedDeliveryAddressInfo anew on every call, so each call returns a separate
     * object and edits to it are not kept on this line. A null string yields null, and malformed
     * JSON makes Gson throw JsonSyntaxException.
     */
    public DeliveryAddressInfo getDeliveryAddressInfo() {
        return new Gson().fromJson(embeddedDeliveryAddressInfo, DeliveryAddressInfo.class);
    }

    public Date getDeliveryDateWithTimeSlot() {
        return deliveryDateWithTimeSlot;
    }

    public Long getDeliveryId() {
        return deliveryId;
    }

    public DeliveryModel getDeliveryModel() {
        return deliveryModel;
    }

    /**
     * Passes both the raw deliveryStatus text and the cancelled flag to
     * DeliveryStatus.extractStatus. The result can therefore depend on cancellation as well as on
     * the stored status string, and either input may be null.
     */
    public DeliveryStatus getDeliveryStatus() {
        return DeliveryStatus.extractStatus(deliveryStatus, cancelled);
    }

    public String getEmail() {
        return email;
    }

    public EtaInfo getEtaInfo() {
        return etaInfo;
    }

    public String getFirstName() {
        return firstName;
    }

    public Long getGroupId() {
        return groupId;
    }

    public String getInvoiceAddressDetails() {
        return invoiceAddressDetails;
    }

    public Long getInvoiceAddressId() {
        return invoiceAddressId;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public Integer getInvoicedPrice() {
        return invoicedPrice;
    }

    public Integer getItemCount() {
        return itemCount;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * Converts the stored text through PaymentType.convert on each call; nothing is cached.
     */
    public PaymentType getMainPaymentType() {
        return PaymentType.convert(mainPaymentType);
    }

    public Long getParentId() {
        return parentId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Integer getRefundedPrice() {
        return refundedPrice;
    }

    public Integer getRevenue() {
        return revenue;
    }

    public String getServiceAreaName() {
        return serviceAreaName;
    }

    public ServiceArea getServiceAreaObjectType() {
        return serviceAreaObjectType;
    }

    public ShipmentProvider getShipmentProvider() {
        return shipmentProvider;
    }

    /**
     * Same on-demand parse as getDeliveryAddressInfo, applied to embeddedShipmentProviderInfo: a
     * fresh object on each call, null for a null string, and JsonSyntaxException for malformed
     * JSON.
     */
    public ShipmentProviderInfo getShipmentProviderInfo() {
        return new Gson().fromJson(embeddedShipmentProviderInfo, ShipmentProviderInfo.class);
    }

    public SimpleOrderFeedback getSimpleOrderFeedback() {
        return simpleOrderFeedback;
    }

    public StatusEnum getStatus() {
        return status;
    }

    public OrderType getType() {
        return type;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setCancelled(Boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setCancelledAt(Date cancelledAt) {
        this.cancelledAt = cancelledAt;
    }

    public void setCancellerId(Long cancellerId) {
        this.cancellerId = cancellerId;
    }

    public void setCompleted(Boolean completed) {
        this.completed = completed;
    }

    public void setDeliveredPrice(Integer deliveredPrice) {
        this.deliveredPrice = deliveredPrice;
    }

    public void setDeliveryDateWithTimeSlot(Date deliveryDateWithTimeSlot) {
        this.deliveryDateWithTimeSlot = deliveryDateWithTimeSlot;
    }

    public void setDeliveryId(Long deliveryId) {
        this.deliveryId = deliveryId;
    }

    public void setDeliveryModel(DeliveryModel deliveryModel) {
        this.deliveryModel = deliveryModel;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setInvoiceAddressDetails(String invoiceAddressDetails) {
        this.invoiceAddressDetails = invoiceAddressDetails;
    }

    public void setInvoiceAddressId(Long invoiceAddressId) {
        this.invoiceAddressId = invoiceAddressId;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public void setInvoicedPrice(Integer invoicedPrice) {
        this.invoicedPrice = invoicedPrice;
    }

    public void setItemCount(Integer itemCount) {
        this.itemCount = itemCount;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMainPaymentType(String mainPaymentType) {
        this.mainPaymentType = mainPaymentType;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRefundedPrice(Integer refundedPrice) {
        this.refundedPrice = refundedPrice;
    }

    public void setRevenue(Integer revenue) {
        this.revenue = revenue;
    }

    public void setServiceAreaName(String serviceAreaName) {
        this.serviceAreaName = serviceAreaName;
    }

    public void setShipmentProvider(ShipmentProvider shipmentProvider) {
        this.shipmentProvider = shipmentProvider;
    }

    public void setStatus(StatusEnum status) {
        this.status = status;
    }

    public void setType(OrderType type) {
        this.type = type;
    }

    /**
     * Each constant carries a string equal to its own name, which toString returns and fromValue
     * matches against.
     */
    public enum StatusEnum {
        CREATED("CREATED"),
        IN_DELIVERY("IN_DELIVERY"),
        AUTH_READY("AUTH_READY"),
        IN_AUTH("IN_AUTH"),
        AUTH_ERROR("AUTH_ERROR"),
        COMPLETED("COMPLETED");
        public String value;

        StatusEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }

        /**
         * Scans the constants in declaration order and returns the first whose value equals text
         * exactly. Matching is case-sensitive, so "IN_AUTH" gives IN_AUTH while "in_auth" gives
         * null. Null or any unknown text also gives null.
         */
        public static StatusEnum fromValue(String text) {
            for (StatusEnum b : StatusEnum.values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }
            return null;
        }
    }

    /**
     * Single-constant enum whose value string equals its name; unlike StatusEnum it has no lookup
     * from text.
     */
    public enum ShipmentProvider implements Serializable {
        YURTICI("YURTICI");
        public String value;

        ShipmentProvider(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Target shape for parsing embeddedDeliveryAddressInfo. Only a pick point with a name is read;
     * Gson ignores other JSON keys.
     */
    public class DeliveryAddressInfo {
        public PickPoint pickPoint;

        public PickPoint getPickPoint() {
            return pickPoint;
        }

        public class PickPoint {
            public String name;

            public String getName() {
                return name;
            }
        }
    }

    /**
     * Target shape for parsing embeddedShipmentProviderInfo, holding a tracking id and a tracking
     * URL. Its setters change only the parsed object, not the JSON string stored on the line.
     */
    public class ShipmentProviderInfo {
        public String trackingId;
        public String trackingUrl;

        public String getTrackingId() {
            return trackingId;
        }

        public String getTrackingUrl() {
            return trackingUrl;
        }

        public void setTrackingId(String trackingId) {
            this.trackingId = trackingId;
        }

        public void setTrackingUrl(String trackingUrl) {
            this.trackingUrl = trackingUrl;
        }
    }

}
