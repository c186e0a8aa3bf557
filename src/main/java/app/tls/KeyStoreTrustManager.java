/*
 * Checks server certificate chains for TLS in two stages. First the platform X509 trust manager,
 * built from the given key store, checks the chain. If it rejects it, the chain is re-ordered leaf
 * to top and validated with PKIX against the same store, and the first error is rethrown should
 * that also fail. Once either check accepts the chain, the first received certificate's public key
 * must also equal the key stored under "ca".
 */
package app.tls;

import java.math.BigInteger;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class KeyStoreTrustManager implements X509TrustManager {
    public final KeyStore keyStore;

    public final X509TrustManager defaultTrustManager;

    public KeyStoreTrustManager(KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException {
        this.keyStore = keyStore;

        // A missing "X509" algorithm or an unreadable key store makes these calls throw, and the
        // exception leaves the constructor.
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
        trustManagerFactory.init(this.keyStore);

        // Only the first trust manager is kept. It trusts exactly the entries of keyStore.
        defaultTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certs, String s) throws CertificateException {
        //do nothing
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certs, String s) throws CertificateException {

        try {
            // A chain this accepts skips the re-ordering, but it must still pass the key check
            // further down.
            defaultTrustManager.checkServerTrusted(x509Certs, s);
        } catch (CertificateException ex) {
            // Fall back to sorting the chain and validating it against the own key store
            try {
                // The array is filled from the end: the top certificate goes in the last slot and
                // each certificate it issued goes one slot lower, so index 0 ends up holding the
                // leaf.
                X509Certificate[] rSortedArray = new X509Certificate[x509Certs.length];
                List<X509Certificate> tArrayList = Arrays.asList(x509Certs);
                int tArrayIndex = x509Certs.length - 1;
                // The top of the chain: its issuer is not in the list or is the certificate itself
                X509Certificate topCert = null;
                // Example: for [leaf, root] with a self-signed root, leaf's issuer matches root,
                // so leaf is skipped. Root's issuer matches root itself, so root becomes topCert.
                for (X509Certificate satiksie : tArrayList) {
                    X509Certificate trustedcert = null;
                    for (X509Certificate tInList : tArrayList) {
                        if (tInList.getSubjectDN().equals(satiksie.getIssuerDN())) {
                            trustedcert = tInList;
                            break;
                        }
                    }

                    if (trustedcert != null && !trustedcert.equals(satiksie))
                        continue;
                    topCert = satiksie;
                    break;
                }
                rSortedArray[tArrayIndex] = topCert;
                // Walk down the chain, each certificate issued by the one placed before it
                while (true) {
                    X509Certificate cert = null;
                    for (X509Certificate tInList : tArrayList) {
                        // A candidate must also differ from the last placed certificate, so a
                        // self-signed root is not placed a second time.
                        if (tInList.getIssuerDN().equals(rSortedArray[tArrayIndex].getSubjectDN()) && !tInList.equals(rSortedArray[tArrayIndex])) {
                            cert = tInList;
                            break;
                        }
                    }
                    // Example: with three certificates, slots 1 and 0 are filled, and the loop
                    // exits once tArrayIndex reaches 0.
                    if (cert == null || tArrayIndex <= 0) {
                        break;
                    }
                    rSortedArray[--tArrayIndex] = cert;
                }
                CertPathValidator cpv = CertPathValidator.getInstance("PKIX");
                // A slot left null, for instance when one certificate links to no other, makes
                // this fail. A null topCert fails earlier. Either way the catch rethrows the
                // platform's exception.
                CertPath certPathToValidate = CertificateFactory.getInstance("X509").generateCertPath(Arrays.asList(rSortedArray));
                // The trust anchors come from the trusted certificate entries of keyStore. If the
                // store has none, this throws and the same rethrow follows.
                PKIXParameters params = new PKIXParameters(keyStore);
                params.setRevocationEnabled(false);
                cpv.validate(certPathToValidate, params);

            } catch (Exception e) {
                // Failures in the fallback are swallowed, and the caller gets the platform's
                // original exception.
                throw ex;
            }
        }

        // The received key must match the key of the "ca" entry
        try {
            KeyStore ts = keyStore;
            // The expected key is taken from the alias "ca"; a store without that entry rejects
            // every chain.
            Certificate cert = ts.getCertificate("ca");
            if (cert == null) {
                throw new CertificateException("checkServerTrusted: No ca certificate in key store.");
            }
            PublicKey pubKeyFromcert = cert.getPublicKey();
            // Both keys become hex strings of their encoded bytes, read as positive numbers. For
            // example, bytes 00 0A give "a", because leading zeros drop; equal encodings always
            // give equal strings.
            String pubKeyHexFromKeyStore = new BigInteger(1, pubKeyFromcert.getEncoded()).toString(16);
            // Only the first certificate in received order is checked, not the sorted leaf.
            PublicKey pubKeyReceived = x509Certs[0].getPublicKey();
            String pubKeyHexFromReceivedPublick = new BigInteger(1, pubKeyReceived.getEncoded()).toString(16);

            if (!pubKeyHexFromKeyStore.equalsIgnoreCase(pubKeyHexFromReceivedPublick)) {
                throw new CertificateException("checkServerTrusted: Invalid Public key received.");
            }
        } catch (KeyStoreException e) {
            e.printStackTrace();
            // A key store read error becomes a CertificateException with the cause attached, so
            // the check fails.
            throw new CertificateException("checkServerTrusted: Unable to read key store.", e);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
