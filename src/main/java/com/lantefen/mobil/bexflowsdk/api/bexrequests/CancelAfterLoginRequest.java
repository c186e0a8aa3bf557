/*
 * Serializable cancel request carrying a ticketId and a page string, both set by its only
 * constructor.
 */
package com.lantefen.mobil.bexflowsdk.api.bexrequests;

import java.io.Serializable;

import lombok.Data;

@Data
public class CancelAfterLoginRequest implements Serializable {

    public CancelAfterLoginRequest(String ticketId, String page) {
        setTicketId(ticketId);
        setPage(page);
    }

    public String ticketId;
    public String page;
}
