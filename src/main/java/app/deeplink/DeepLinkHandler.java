/*
 * Turns shop web URLs or custom-scheme links into a DeepLinkResult held on one shared handler.
 * handleUrl and canHandle follow the same path: they drop the query string unless the link is a
 * password-reset link, classify it with detectType, and retry once after cutting a '#' fragment.
 * They then decode a hex id through parseId, or reset parameters through parseResetRequest.
 * handleUrl stores the outcome in pendingResult, which hasPendingResult checks. canHandle runs the
 * same steps without storing anything and answers with a boolean.
 */
package app.deeplink;

import android.net.Uri;
import android.text.TextUtils;

import app.util.AppUtils;
import com.valrizo.selrozo.common.BaseActivity;
import com.valrizo.selrozo.data.model.request.ZalvoLiaRequest;

public class DeepLinkHandler {

    /**
     * getInstance creates this on first use, so every caller of getInstance shares one
     * pendingResult.
     */
    public static DeepLinkHandler instance = null;
    /**
     * detectType accepts this prefix as well as the https shop URL prefix; setScheme replaces it
     * for all later checks.
     */
    public static String scheme = "shopapp";

    public Class<? extends BaseActivity> activityClass;
    /**
     * handleUrl sets this only when parsing produced something usable. A later unusable URL leaves
     * the previous value in place.
     */
    public DeepLinkResult pendingResult = null;

    public static DeepLinkHandler getInstance() {
        if (instance == null)
            instance = new DeepLinkHandler();

        return instance;
    }

    /**
     * Sets the custom scheme prefix that links are accepted with.
     */
    public static void setScheme(String overrideScheme) {
        scheme = overrideScheme;
    }

    /**
     * Decodes the hex digits after the last type marker: 'shoe-p-1f' gives 0x1f = 31. Types
     * without a marker leave subStr empty and return null. Non-hex text after the marker, or a
     * value above Long.MAX_VALUE, makes Long.parseLong throw NumberFormatException.
     */
    public Long parseId(String url, DeepLinkType type){
        String subStr = "";
        if(type == DeepLinkType.PRODUCT_DETAIL){
            subStr = url.substring(url.lastIndexOf("-p-") + 3);
        }else if(type == DeepLinkType.CATEGORY){
            subStr = url.substring(url.lastIndexOf("-c-") + 3);
        }else if(type == DeepLinkType.CAMPAIGN){
            subStr = url.substring(url.lastIndexOf("-l-") + 3);
        }else if(type == DeepLinkType.DISCOUNT_TYPE){
            subStr = url.substring(url.lastIndexOf("-dt-") + 4);
        }else if(type == DeepLinkType.DYNAMIC_PAGE){
            subStr = url.substring(url.lastIndexOf("-x-") + 3);
        }else if(type == DeepLinkType.RATE_AND_REVIEW){
            subStr = url.substring(url.lastIndexOf("-rr-") + 4);
        }

        if(!TextUtils.isEmpty(subStr)){
            return Long.parseLong(subStr,16);
        }else {
            return null;
        }
    }

    public final ZalvoLiaRequest parseResetRequest(String url, DeepLinkType type) {
        if (type == DeepLinkType.FORGOT_PW) {
            // Reads the query parameters that follow "sifremi-yenile?"
            String processed = url.toLowerCase().trim();
            String[] parsed = processed.substring(processed.lastIndexOf("sifremi-yenile?") + "sifremi-yenile?".length()).split("&");
            ZalvoLiaRequest retVal = new ZalvoLiaRequest();
            for (int i = 0; i < parsed.length; i++) {
                if (parsed[i].startsWith("code=")) {
                    retVal.setCode(parsed[i].substring(parsed[i].indexOf("code=") + 5));
                } else if (parsed[i].startsWith("email=")) {
                    retVal.setEmail(parsed[i].substring(parsed[i].indexOf("email=") + 6));
                } else if (parsed[i].startsWith("id=")) {
                    retVal.setId(parsed[i].substring(parsed[i].indexOf("id=") + 3));
                } else if (parsed[i].startsWith("claim-id=")) {
                    retVal.setClaimId(parsed[i].substring(parsed[i].indexOf("claim-id=") + 9));
                } else if (parsed[i].startsWith("token=")) {
                    retVal.setToken(parsed[i].substring(parsed[i].indexOf("token=") + 6));
                }
            }
            return retVal;
        } else {
            return null;
        }
    }

    /**
     * Tests the patterns in a fixed order and returns the first hit, so reordering the checks
     * changes which type a URL gets. The prefix test is skipped when shouldPrefixProcess is true.
     * An unrecognised or unprefixed URL yields null.
     */
    public final DeepLinkType detectType(String url, boolean shouldPrefixProcess) {
        if (shouldPrefixProcess || url.startsWith("https://www.shop.example/") || url.startsWith("https://www.shop.example/") || url.startsWith(scheme)) {
            if(AppUtils.matchesPattern(url, ".*-p-[0-9a-fA-F]+")) {
                return DeepLinkType.PRODUCT_DETAIL;
            }else if(AppUtils.matchesPattern(url, ".*-c-[0-9a-fA-F]+")){
                return DeepLinkType.CATEGORY;
            }else if(AppUtils.matchesPattern(url, ".*-dt-[0-9a-fA-F]+")){
                return DeepLinkType.DISCOUNT_TYPE;
            }else if(AppUtils.matchesPattern(url, ".*-x-[0-9a-fA-F]+")){
                return DeepLinkType.DYNAMIC_PAGE;
            }else if(AppUtils.matchesPattern(url, ".*-l-[0-9a-fA-F]+")){
                return DeepLinkType.CAMPAIGN;
            }else if (url.contains("sifremi-yenile?")) {
                return DeepLinkType.FORGOT_PW;
            }else if(url.endsWith("sepetim")){
                return DeepLinkType.GO_TO_CART;
            }else if (url.endsWith("anasayfa")) {
                return DeepLinkType.MAIN_PAGE;
            }else if (AppUtils.matchesPattern(url, ".*-rr-[0-9a-fA-F]+")) {
                return DeepLinkType.RATE_AND_REVIEW;
            } else if (url.endsWith("kampanyalar")) {
                return DeepLinkType.CAMPAIGNS_PAGE;
            }
        }

        return null;
    }

    public boolean hasPendingResult() {
        return pendingResult != null;
    }

    public final void handleUrl(String url) {
        // Null or empty input returns without touching pendingResult.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Reset links keep their query because parseResetRequest reads its parameters from it.
        // Other links lose everything from the first '?', so the hex id sits at the end.
        if (!url.contains("sifremi-yenile?") && url.contains("?")) {
            int indexParam = url.indexOf("?");
            url = url.substring(0, indexParam);
        }

        DeepLinkType type = detectType(url, false);

        if (type == null) {
            // Cuts at the first '#', so 'shoe-p-1f#reviews' becomes 'shoe-p-1f' before the second
            // attempt.
            if (url.contains("#")) {
                int indexHash = url.indexOf("#");
                url = url.substring(0, indexHash);
            }
            type = detectType(url, false);
            if (type == null) {
                return;
            }
        }

        Long id = parseId(url, type);
        ZalvoLiaRequest request = parseResetRequest(url, type);
        // Cart, main page and campaigns page carry no id or request, so they are accepted on their
        // type alone.
        if(id != null
                || request != null
                || type == DeepLinkType.GO_TO_CART
                || type == DeepLinkType.MAIN_PAGE
                || type == DeepLinkType.CAMPAIGNS_PAGE){
            DeepLinkResult result = new DeepLinkResult(type, id, request);
            pendingResult = result;
        }
    }

    /**
     * Runs the same normalisation and parsing as handleUrl but stores nothing. Only GO_TO_CART is
     * accepted without an id or request, so MAIN_PAGE and CAMPAIGNS_PAGE links return false here
     * even though handleUrl stores them.
     */
    public boolean canHandle(Uri data) {
        if (data == null) {
            return false;
        }

        String url = data.toString();

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (!url.contains("sifremi-yenile?") && url.contains("?")) {
            int indexParam = url.indexOf("?");
            url = url.substring(0, indexParam);
        }

        DeepLinkType type = detectType(url, false);

        if (type == null) {
            if (url.contains("#")) {
                int indexHash = url.indexOf("#");
                url = url.substring(0, indexHash);
            }
            type = detectType(url, false);
            if (type == null) {
                return false;
            }
        }

        Long id = parseId(url, type);
        ZalvoLiaRequest request = parseResetRequest(url, type);
        return id != null || request != null || (type == DeepLinkType.GO_TO_CART);
    }
}
