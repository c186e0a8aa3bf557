/*
 * Lists each link kind that DeepLinkHandler.detectType can recognise and return.
 */
package app.deeplink;

public enum DeepLinkType {
    PRODUCT_DETAIL, CATEGORY, CAMPAIGN, FORGOT_PW, DISCOUNT_TYPE, DYNAMIC_PAGE, GO_TO_CART, RATE_AND_REVIEW, MAIN_PAGE, CAMPAIGNS_PAGE;
}
