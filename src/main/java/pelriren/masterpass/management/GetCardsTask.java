/*
 * Fetches the cards in the user's wallet. run sends a ListRequest of type "ACCOUNT" to the cards
 * path, and on success turns the reply's ListItems into MasterPassCard objects for the listener.
 * The service may send ListItem as an array or as a single object, so cards accepts both. Any
 * parse or network failure goes to onInternalError.
 */
package pelriren.masterpass.management;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.request.ListRequest;
import pelriren.masterpass.data.MasterPassCard;
import pelriren.masterpass.interfaces.GetCardsListener;
import pelriren.masterpass.results.GetCardsResult;

/**
 * Lists the cards in the user's wallet (list type "ACCOUNT"). The cards are the
 * TransactionBody.ListItems.ListItem entries, an array or a single object.
 */
public final class GetCardsTask implements Runnable {
    public final MasterPassManager manager;
    public final String token;
    public final String referenceNo;
    public final GetCardsListener listener;

    public GetCardsTask(MasterPassManager manager, String token, String referenceNo, GetCardsListener listener) {
        this.manager = manager;
        this.token = token;
        this.referenceNo = referenceNo;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // The list type "ACCOUNT" is the one this task sends to get wallet cards.
            ListRequest request = new ListRequest(token, manager.msisdn, referenceNo, "ACCOUNT");
            Replies reply = Replies.parse(manager.serviceClient.send(request, ServiceEndpoints.GET_CARDS));
            // This task has no verification branch: a reply without a RefNo goes straight to
            // onServiceError.
            if (reply.succeeded()) {
                GetCardsResult result = new GetCardsResult();
                result.setRefNo(reply.refNo());
                // The card list is built before the listener is called, so a malformed item throws
                // and the user gets E000 instead of a partial list.
                result.setCards(cards(reply.transactionBody));
                listener.onSuccess(result);
            } else {
                listener.onServiceError(reply.serviceError());
            }
        } catch (Exception e) {
            listener.onInternalError(Replies.internalError(e));
            e.printStackTrace();
        }
    }

    /**
     * A missing ListItems object yields an empty list rather than an error, so success with no
     * cards reaches onSuccess.
     */
    private static ArrayList<MasterPassCard> cards(JSONObject transactionBody) throws JSONException {
        ArrayList<MasterPassCard> cards = new ArrayList<>();
        JSONObject listItems = transactionBody.optJSONObject("ListItems");
        if (listItems == null) {
            return cards;
        }
        JSONArray items = listItems.optJSONArray("ListItem");
        // optJSONArray returns null when ListItem is absent or an object; for
        // {"ListItem":{"Name":"A"}} the single-object branch adds one card, and if neither fits
        // the list stays empty.
        if (items == null) {
            JSONObject single = listItems.optJSONObject("ListItem");
            if (single != null) {
                cards.add(card(single));
            }
            return cards;
        }
        for (int i = 0; i < items.length(); i++) {
            // getJSONObject throws when an element is not an object, which fails the whole call.
            cards.add(card(items.getJSONObject(i)));
        }
        return cards;
    }

    /**
     * optString turns an absent field into an empty string, so a card missing MaskedPan gets ""
     * there.
     */
    private static MasterPassCard card(JSONObject item) {
        MasterPassCard card = new MasterPassCard();
        card.setName(item.optString("Name"));
        card.setMaskedPan(item.optString("MaskedPan"));
        card.setCardStatus(item.optString("CardStatus"));
        card.setProductName(item.optString("ProductName"));
        card.bankIca = item.optString("BankIca");
        return card;
    }
}
