/*
 * Carries one banner's image URL, identifier, ids and call-to-action fields as a serializable data
 * holder. The fields are public, so direct writes and the setters change the same state. No
 * constructor is declared, so the class has only the implicit no-argument one, and an instance
 * starts empty until something fills it.
 */
package com.valrizo.selrozo.data.model.response;

import java.io.Serializable;

public class Banner implements Serializable {
    public String actionCode;
    public String callToActionName;
    public String callToActionType;
    public String callToActionUrl;
    /**
     * This is a primitive int, so an unset company id reads as 0, while the boxed id below stays
     * null until set. Callers cannot tell an unset company id from a real 0.
     */
    public int companyId;
    public Long id;
    public String identifier;
    public String imageUrl;

    public String getActionCode() {
        return actionCode;
    }

    public String getCallToActionName() {
        return callToActionName;
    }

    public String getCallToActionType() {
        return callToActionType;
    }

    public String getCallToActionUrl() {
        return callToActionUrl;
    }

    public int getCompanyId() {
        return companyId;
    }

    public Long getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setActionCode(String actionCode) {
        this.actionCode = actionCode;
    }

    public void setCallToActionName(String callToActionName) {
        this.callToActionName = callToActionName;
    }

    public void setCallToActionType(String callToActionType) {
        this.callToActionType = callToActionType;
    }

    public void setCallToActionUrl(String callToActionUrl) {
        this.callToActionUrl = callToActionUrl;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
