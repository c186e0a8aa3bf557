/*
 * Serializable campaign record carrying offer text, two image links, discount and promotion
 * numbers, and a link type, exposed through the BaseCampaign accessors. getTitle, getDescription
 * and getImageUrl redirect to offerName, offerDesc and imageLink2, while the link type lives in
 * the productType field. Callers fill it through the public fields or setters; the five-argument
 * constructor sets only id, name, description, first image link and type.
 */
package com.valrizo.selrozo.data.model.response.campaign;

import java.io.Serializable;

public class Campaign extends BaseCampaign implements Serializable {

    public Long id;
    public String offerName;
    public String offerDesc;
    public String imageLink;
    public String imageLink2;
    public String type;

    public int likeStatus;

    public String discountType;
    public String discount;
    public int offerNo;
    public int promoGroup;
    public int promoNo;
    public String endDate;
    public int optinFlag;
    public int promotionUsed;

    /**
     * Backs both getLinkType and setLinkType; no constructor sets it, so it stays null until
     * setLinkType is called or the field is assigned directly.
     */
    public CampaignLinkType productType;


    public Campaign() {
    }

    /**
     * Leaves imageLink2 null, so getImageUrl returns null for a campaign built only through this
     * constructor until setImageLink2 is called.
     */
    public Campaign(Long id, String offerName, String offerDesc, String imageLink, String type) {
        this.id = id;
        this.offerName = offerName;
        this.offerDesc = offerDesc;
        this.imageLink = imageLink;
        this.type = type;
    }

    @Override
    public String getDescription() {
        return this.getOfferDesc();
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscountType() {
        return discountType;
    }

    public String getEndDate() {
        return endDate;
    }

    public Long getId() {
        return id;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getImageLink2() {
        return imageLink2;
    }

    @Override
    public String getImageUrl() {
        return getImageLink2();
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    @Override
    public CampaignLinkType getLinkType() {
        return productType;
    }

    public String getOfferDesc() {
        return offerDesc;
    }

    public String getOfferName() {
        return offerName;
    }

    public int getOfferNo() {
        return offerNo;
    }

    public int getOptinFlag() {
        return optinFlag;
    }

    public int getPromoGroup() {
        return promoGroup;
    }

    public int getPromoNo() {
        return promoNo;
    }

    public int getPromotionUsed() {
        return promotionUsed;
    }

    @Override
    public String getTitle() {
        return getOfferName();
    }

    /**
     * A free-form string kept apart from productType; changing it does not change the
     * CampaignLinkType reported by getLinkType.
     */
    public String getType() {
        return type;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public void setImageLink2(String imageLink2) {
        this.imageLink2 = imageLink2;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    @Override
    public void setLinkType(CampaignLinkType productType) {
        this.productType = productType;
    }

    public void setOfferDesc(String offerDesc) {
        this.offerDesc = offerDesc;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public void setOfferNo(int offerNo) {
        this.offerNo = offerNo;
    }

    public void setOptinFlag(int optinFlag) {
        this.optinFlag = optinFlag;
    }

    public void setPromoGroup(int promoGroup) {
        this.promoGroup = promoGroup;
    }

    public void setPromoNo(int promoNo) {
        this.promoNo = promoNo;
    }

    public void setPromotionUsed(int promotionUsed) {
        this.promotionUsed = promotionUsed;
    }

    public void setType(String type) {
        this.type = type;
    }

}
