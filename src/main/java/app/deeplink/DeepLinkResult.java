/*
 * Holds the outcome of one parsed link: its type plus the decoded id or the reset request. Both
 * are null for cart, main page and campaigns links.
 */
package app.deeplink;

import com.valrizo.selrozo.data.model.request.ZalvoLiaRequest;

public class DeepLinkResult {
    public DeepLinkType type;
    public Long parsedId;
    public ZalvoLiaRequest request;

    public DeepLinkResult(DeepLinkType type, Long parsedId, ZalvoLiaRequest request) {
        this.type = type;
        this.parsedId = parsedId;
        this.request = request;
    }
}
