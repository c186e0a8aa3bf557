/*
 * Singleton HostnameVerifier for the HTTP client that hands each check to
 * ServiceFactory.verifyHostname, which uses the platform's default verifier.
 */
package app.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class AppHostnameVerifier implements HostnameVerifier {
    public static final AppHostnameVerifier instance = new AppHostnameVerifier();

    private AppHostnameVerifier() {
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return ServiceFactory.verifyHostname(hostname, session);
    }
}
