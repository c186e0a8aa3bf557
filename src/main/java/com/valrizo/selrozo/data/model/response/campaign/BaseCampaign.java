package com.valrizo.selrozo.data.model.response.campaign;

import java.io.Serializable;

/**
 * A campaign tile: title, optional description, image (a URL or a bundled drawable resource)
 * and the link type that decides which products it opens. Used as is for deep-linked discount
 * types and extended by the server Campaign and the fixed tiles (MCC, Migroskop, cross
 * discount, ...), some of which derive these values from their own fields. A non-empty
 * description opens the detail screen, otherwise the product list opens. Passed to the detail
 * screen as a Serializable argument.
 */
public class BaseCampaign implements Serializable {

    private String title;

    private String description;

    private String imageUrl;

    /** Drawable resource of the fixed tiles; 0 when the tile has none. */
    private int imageResource;

    private CampaignLinkType linkType;

    /** URL path of the campaign page on the web site, used in page-view tracking. */
    private String prettyName;

    public BaseCampaign() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public CampaignLinkType getLinkType() {
        return linkType;
    }

    public void setLinkType(CampaignLinkType linkType) {
        this.linkType = linkType;
    }

    public String getPrettyName() {
        return prettyName;
    }
}
