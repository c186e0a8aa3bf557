package com.lantefen.mobil.bexflowsdk.enums;

/**
 * The BKM service a flow runs against; ApiClient picks the address by it.
 */
public enum Environment {
    TEST,
    PROD
}
