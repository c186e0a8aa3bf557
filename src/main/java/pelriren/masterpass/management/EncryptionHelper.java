/*
 * Encrypts the raw text of a MasterPassEditText with RSA, using a public key built from the Base64
 * modulus and exponent held by a MasterPassCrypto, and returns the ciphertext in the form produced
 * by that object's encode.
 */
package pelriren.masterpass.management;

import android.util.Base64;

import pelriren.masterpass.attributes.MasterPassEditText;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public class EncryptionHelper {

    public MasterPassCrypto masterpassCrypto;

    public EncryptionHelper() {
        this.masterpassCrypto = new MasterPassCrypto();
    }

    public String getEncData(MasterPassEditText masterPassEditText) throws Exception {
        // Characters outside US-ASCII are replaced by a substitute byte, not rejected.
        byte[] content = masterPassEditText.getRawText().getBytes(Charset.forName("US-ASCII"));

        String rsaModulus = masterpassCrypto.modulus;
        String rsaExponent = masterpassCrypto.exponent;
        // The modulus is read as an unsigned magnitude, so a set top bit cannot make it negative;
        // the exponent is read as two's complement.
        BigInteger rsaModulusBigInteger = new BigInteger(1, Base64.decode(rsaModulus, Base64.DEFAULT));
        BigInteger rsaExponentBigInteger = new BigInteger(Base64.decode(rsaExponent, Base64.DEFAULT));
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(rsaModulusBigInteger, rsaExponentBigInteger));
        // PKCS#1 v1.5 padding limits the plaintext to the modulus length minus 11 bytes, for
        // example 245 bytes for a 2048-bit key; longer input makes doFinal throw.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        return masterpassCrypto.encode(cipher.doFinal(content));
    }
}
