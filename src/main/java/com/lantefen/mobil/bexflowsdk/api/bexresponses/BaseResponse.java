package com.lantefen.mobil.bexflowsdk.api.bexresponses;

import java.io.Serializable;

/**
 * What every reply of the BKM API carries: its result, "ok" when the call went through (BexCallback
 * hands on only those). The replies with a payload extend it with their data.
 */
public class BaseResponse implements Serializable {

    public String result;

    public String getResult() {
        return result;
    }
}
