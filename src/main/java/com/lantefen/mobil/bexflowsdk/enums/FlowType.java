/*
 * Payment, card-add and register flow kinds with codes 1 to 3; setCode can change a shared
 * constant's code.
 */
package com.lantefen.mobil.bexflowsdk.enums;

public enum FlowType {
    PAYMENT(1),
    CARDADD(2),
    REGISTER(3);

    public int code;

    public void setCode(int code) {
        this.code = code;
    }
    FlowType(int code) {
        setCode(code);
    }
}
