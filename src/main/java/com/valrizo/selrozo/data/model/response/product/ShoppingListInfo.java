package com.valrizo.selrozo.data.model.response.product;

import com.valrizo.selrozo.data.model.response.Banner;

import java.io.Serializable;
import java.util.List;

/**
 * A shopping list from the backend (home page lists, tabbed lists, campaign lists): its products
 * (itemInfos), images, optional banner and call-to-action URL. customId "RECOMMENDATION" marks the
 * recommendation list. campaignTypeForLocal is not sent by the backend; the app sets it
 * ("LOCAL_STATIC") on a placeholder entry it adds itself.
 */
public class ShoppingListInfo implements Serializable {

    public Banner banner;

    public String callToActionUrl;

    public String campaignTypeForLocal;

    public String customId;

    public String description;

    public Long id;

    public List<ImageUrls> imageUrls;

    public List<StoreProductInfo> itemInfos;

    public String name;

    public Banner getBanner() {
        return banner;
    }

    public String getCallToActionUrl() {
        return callToActionUrl;
    }

    public String getCampaignTypeForLocal() {
        return campaignTypeForLocal;
    }

    public String getCustomId() {
        return customId;
    }

    public String getDescription() {
        return description;
    }

    public Long getId() {
        return id;
    }

    public List<ImageUrls> getImageUrls() {
        return imageUrls;
    }

    public List<StoreProductInfo> getItemInfos() {
        return itemInfos;
    }

    public String getName() {
        return name;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public void setCallToActionUrl(String callToActionUrl) {
        this.callToActionUrl = callToActionUrl;
    }

    public void setCampaignTypeForLocal(String campaignTypeForLocal) {
        this.campaignTypeForLocal = campaignTypeForLocal;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageUrls(List<ImageUrls> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setItemInfos(List<StoreProductInfo> itemInfos) {
        this.itemInfos = itemInfos;
    }

    public void setName(String name) {
        this.name = name;
    }
}
