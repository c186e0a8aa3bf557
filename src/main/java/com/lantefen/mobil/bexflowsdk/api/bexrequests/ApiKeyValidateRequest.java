/*
 * Request body carrying a token, an API key and an integer request type, all set through the
 * constructor.
 */
package com.lantefen.mobil.bexflowsdk.api.bexrequests;

import lombok.Data;

@Data
public class ApiKeyValidateRequest {

    public ApiKeyValidateRequest(String token, String apiKey, int requestType) {
        setToken(token);
        setApiKey(apiKey);
        setRequestType(requestType);
    }

    public String token;
    public String apiKey;
    public int requestType;
}
