/*
 * Serializable record for a cheque: identifiers, a display message, a validity window, discount
 * amounts, revenue bounds, owner ids and usage limits. Equality and hashing use only the
 * identifier string, so sets and map keys of ChequeInfo collapse entries that share an identifier
 * even when every other field differs.
 */
package com.valrizo.selrozo.data.model.response.campaign;

import java.io.Serializable;
import java.util.Date;

public class ChequeInfo implements Serializable {

    public long id;
    /**
     * The only field equals and hashCode read; changing it while the object sits in a HashSet or
     * as a HashMap key leaves it filed under the old hash.
     */
    public String identifier;
    public String name;
    public String discountMessage;
    public Date startDate;
    public Date finishDate;
    public int discount;
    public String discountType;
    public int maximumRevenue;
    public int minimumRevenue;
    public int discountValue;
    public String actionCode;
    public long userId;
    public int companyId;
    public int limitPerUser;
    public int limitPerCoupon;

    public String getActionCode() {
        return actionCode;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getDiscountMessage() {
        return discountMessage;
    }

    public String getDiscountType() {
        return discountType;
    }

    /**
     * For example discountValue 0 with discount 15 gives 15, and discountValue 20 with discount 15
     * gives 20; a negative discountValue also falls back to discount.
     */
    public int getDiscountValue() {
        // falls back to discount when no positive discountValue is set
        return discountValue > 0 ? discountValue : discount;
    }

    public Date getFinishDate() {
        return finishDate;
    }

    public long getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getLimitPerCoupon() {
        return limitPerCoupon;
    }

    public int getLimitPerUser() {
        return limitPerUser;
    }

    public int getMaximumRevenue() {
        return maximumRevenue;
    }

    public int getMinimumRevenue() {
        return minimumRevenue;
    }

    public String getName() {
        return name;
    }

    public Date getStartDate() {
        return startDate;
    }

    public long getUserId() {
        return userId;
    }

    public void setActionCode(String actionCode) {
        this.actionCode = actionCode;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setDiscountMessage(String discountMessage) {
        this.discountMessage = discountMessage;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public void setDiscountValue(int discountValue) {
        this.discountValue = discountValue;
    }

    public void setFinishDate(Date finishDate) {
        this.finishDate = finishDate;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setLimitPerCoupon(int limitPerCoupon) {
        this.limitPerCoupon = limitPerCoupon;
    }

    public void setLimitPerUser(int limitPerUser) {
        this.limitPerUser = limitPerUser;
    }

    public void setMaximumRevenue(int maximumRevenue) {
        this.maximumRevenue = maximumRevenue;
    }

    public void setMinimumRevenue(int minimumRevenue) {
        this.minimumRevenue = minimumRevenue;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Two non-null identifiers compare with String.equals and two null identifiers count as equal;
     * null or objects of other types give false, while subclasses pass the instanceof check.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj instanceof  ChequeInfo){
            ChequeInfo chequeInfo = (ChequeInfo) obj;
            return (identifier != null && identifier.equals(chequeInfo.identifier))
                    || (identifier == null && chequeInfo.identifier == null);
        }

        return false;
    }

    /**
     * Returns 0 for a null identifier and the string hash otherwise, keeping equal objects on
     * equal hashes as equals requires.
     */
    @Override
    public int hashCode() {
        return identifier == null ? 0 : identifier.hashCode();
    }
}
