package pelriren.masterpass.util;

import java.util.HashMap;

/**
 * Process-wide SDK settings. The app sets the service URL, client id and SMS language before the
 * first call; the other values keep their defaults (no CVV required, no macro merchant id, no
 * additional parameters, no system id/key), as nothing in the app sets them.
 */
public final class MasterPassInfo {
    /**
     * The wallet's address. Left null, it is the address the app sets (setUrl); the start and the
     * tests point it at the wallet stand-in of stubs/backend.
     */
    public static volatile String baseUrl;
    /**
     * The modulus (Base64) of the wallet's key that card data is encrypted with. Left null, it is
     * MasterPassCrypto.MODULUS; set with baseUrl to the stand-in's key.
     */
    public static volatile String rsaModulus;
    private static volatile String url;
    private static volatile String clientID;
    private static volatile String language;
    private static volatile boolean cvvRequire;
    private static volatile String macroMerchantId;
    private static volatile HashMap additionalParameters;
    private static volatile String systemID;
    private static volatile String systemKey;

    private MasterPassInfo() {
    }

    /** Base URL of the Masterpass service, e.g. "https://ui.masterpassturkiye.com/v2". */
    public static void setUrl(String url) {
        MasterPassInfo.url = url;
    }

    public static String getUrl() {
        return baseUrl != null ? baseUrl : url;
    }

    public static void setClientID(String clientID) {
        MasterPassInfo.clientID = clientID;
    }

    public static String getClientID() {
        return clientID;
    }

    /** Language of the service's SMS texts, e.g. "tur". */
    public static void setLanguage(String language) {
        MasterPassInfo.language = language;
    }

    public static String getLanguage() {
        return language;
    }

    public static boolean isCvvRequire() {
        return cvvRequire;
    }

    public static String getMacroMerchantId() {
        return macroMerchantId;
    }

    public static HashMap getAdditionalParameters() {
        return additionalParameters;
    }

    public static String getSystemID() {
        return systemID;
    }

    public static String getSystemKey() {
        return systemKey;
    }
}
