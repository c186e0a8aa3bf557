package pelriren.masterpass.management;

import pelriren.masterpass.util.MasterPassInfo;

/**
 * The Masterpass RSA public key (Base64 modulus and exponent) that card data is encrypted with,
 * and the text encoding of the encrypted bytes (lower-case hex).
 *
 * The key itself is not part of the recovered sources: MODULUS is a placeholder, like the app's
 * "YOUR_MASTERPASS_CLIENT_ID", used unless MasterPassInfo.rsaModulus gives the service's key;
 * with the placeholder every encryption fails and the tasks report E000.
 */
public final class MasterPassCrypto {
    public static final String MODULUS = "YOUR_MASTERPASS_RSA_MODULUS_BASE64";
    /** 65537, the usual RSA public exponent. */
    public static final String EXPONENT = "AQAB";

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public final String modulus;
    public final String exponent;

    public MasterPassCrypto() {
        this.modulus = MasterPassInfo.rsaModulus != null ? MasterPassInfo.rsaModulus : MODULUS;
        this.exponent = EXPONENT;
    }

    public String encode(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[2 * i] = HEX[(data[i] >> 4) & 0x0f];
            out[2 * i + 1] = HEX[data[i] & 0x0f];
        }
        return new String(out);
    }
}
