/*
 * Wraps a TLS socket factory so that every SSL socket it hands out is limited to TLS protocols,
 * with TLSv1.1 and TLSv1.2 always switched on. The constructor sets up the delegate once. Each
 * createSocket overload forwards to it and passes the result through enableTlsProtocols, while the
 * cipher-suite queries are forwarded untouched.
 */
package com.lantefen.mobil.bexflowsdk.api;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {

    /**
     * Source of every socket; it is public and assignable, so replacing it changes what all
     * overloads return.
     */
    public SSLSocketFactory delegate;

    public TlsSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers, trust managers and random source make the context use the platform
        // defaults.
        sslContext.init(null, null, null);
        delegate = sslContext.getSocketFactory();
    }

    // Keeps only TLS protocols on the socket and makes sure TLSv1.1 and TLSv1.2 are enabled.
    private Socket enableTlsProtocols(Socket socket) {
        // Null or non-SSL sockets pass through unchanged.
        if (socket != null && (socket instanceof SSLSocket)) {
            ArrayList<String> protocols = new ArrayList();
            for (String protocol : ((SSLSocket) socket).getEnabledProtocols()) {
                // The case-insensitive match keeps e.g. TLSv1 and drops SSLv3.
                if (protocol.toUpperCase().contains("TLS")) {
                    protocols.add(protocol);
                }
            }
            // Example: enabled {TLSv1, SSLv3} ends as [TLSv1, TLSv1.1, TLSv1.2];
            // setEnabledProtocols throws IllegalArgumentException if the platform lacks an added
            // protocol.
            if (!protocols.contains("TLSv1.1")) {
                protocols.add("TLSv1.1");
            }
            if (!protocols.contains("TLSv1.2")) {
                protocols.add("TLSv1.2");
            }
            ((SSLSocket) socket).setEnabledProtocols((String[]) protocols.toArray(new String[protocols.size()]));
        }
        return socket;
    }

    @Override
    public Socket createSocket() throws IOException {
        return enableTlsProtocols(delegate.createSocket());
    }

    @Override
    public Socket createSocket(String str, int i) throws IOException, UnknownHostException {
        return enableTlsProtocols(delegate.createSocket(str, i));
    }

    @Override
    public Socket createSocket(String str, int i, InetAddress inetAddress, int i2) throws IOException, UnknownHostException {
        return enableTlsProtocols(delegate.createSocket(str, i, inetAddress, i2));
    }

    @Override
    public Socket createSocket(InetAddress inetAddress, int i) throws IOException {
        return enableTlsProtocols(delegate.createSocket(inetAddress, i));
    }

    @Override
    public Socket createSocket(InetAddress inetAddress, int i, InetAddress inetAddress2, int i2) throws IOException {
        return enableTlsProtocols(delegate.createSocket(inetAddress, i, inetAddress2, i2));
    }

    @Override
    public Socket createSocket(Socket socket, String str, int i, boolean z) throws IOException {
        // Layers TLS over an existing socket; the boolean says whether closing the new socket also
        // closes the underlying one.
        return enableTlsProtocols(delegate.createSocket(socket, str, i, z));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }
}
