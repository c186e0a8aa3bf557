/*
 * Same shape as the after-login cancel request, but it identifies the ticket by ticketShortId
 * instead of ticketId.
 */
package com.lantefen.mobil.bexflowsdk.api.bexrequests;

import java.io.Serializable;

import lombok.Data;

@Data
public class CancelBeforeLoginRequest implements Serializable {

    public CancelBeforeLoginRequest(String ticketShortId, String page) {
        setTicketShortId(ticketShortId);
        setPage(page);
    }

    public String ticketShortId;
    public String page;
}
