/*
 * Wraps another SSLSocketFactory and limits sockets to TLSv1.2 alone. Each of the five overridden
 * createSocket overloads lets the delegate create the socket and then passes it through enableTls.
 * The cipher suite queries go straight to the delegate.
 */
package app.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsEnablingSocketFactory extends SSLSocketFactory {
    public final SSLSocketFactory delegate;
    /**
     * setEnabledProtocols replaces the whole enabled list, so these sockets negotiate no version
     * other than TLSv1.2 even when the delegate supports others.
     */
    public final static String[] protocols = {"TLSv1.2"};

    public TlsEnablingSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    public final Socket enableTls(Socket socket) {
        // A socket that is not an SSLSocket is returned untouched; setEnabledProtocols throws
        // IllegalArgumentException if the platform lacks a listed protocol.
        if (socket instanceof SSLSocket) {
            ((SSLSocket)socket).setEnabledProtocols(protocols);
        }
        return socket;
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket s; autoClose decides whether closing the TLS
        // socket also closes s.
        Socket ssl = delegate.createSocket(s, host, port, autoClose);
        return enableTls(ssl);
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket ssl = delegate.createSocket(host, port);
        return enableTls(ssl);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket ssl = delegate.createSocket(host, port, localHost, localPort);
        return enableTls(ssl);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket ssl = delegate.createSocket(host, port);
        return enableTls(ssl);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket ssl = delegate.createSocket(address, port, localAddress, localPort);
        return enableTls(ssl);
    }
}
