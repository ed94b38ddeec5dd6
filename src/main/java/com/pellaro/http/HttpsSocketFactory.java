/*
 * Supplies the TLS sockets for the https scheme of ApiRequestTask's client, creating them from its
 * own TLS SSLContext instead of the parent's. connectSocket binds and connects the socket and sets
 * its timeouts from the connection's HttpParams, then checks the host name with the verifier set
 * on the factory. The layered createSocket checks the host name the same way.
 */
package com.pellaro.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * SSL socket factory that applies the connection and read timeouts from the
 * HttpParams, uses the system trust managers and verifies the server host name.
 */

public class HttpsSocketFactory extends SSLSocketFactory {
    /**
     * Initialised before the constructor body runs; getInstance can throw
     * NoSuchAlgorithmException, which is why the constructor declares it.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public HttpsSocketFactory(KeyStore truststore)
            throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        super(truststore);
        // null trust managers select the platform's default certificate validation
        sslContext.init(null, null, null);
    }

    @Override
    public Socket connectSocket(Socket sock, String host, int port, InetAddress localAddress, int localPort, HttpParams params) throws IOException {
        int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);

        InetSocketAddress remoteAddress = new InetSocketAddress(host, port);


        // A socket passed in by the connection manager is reused; otherwise a fresh, unconnected
        // one comes from the TLS context.
        SSLSocket sslsock = (SSLSocket) ((sock != null) ? sock : createSocket());

        if ((localAddress != null) || (localPort > 0)) {
            // we need to bind explicitly
            if (localPort < 0)
                localPort = 0;  // indicates "any"
            InetSocketAddress isa = new InetSocketAddress(localAddress,
                    localPort);
            sslsock.bind(isa);
        }

        // A connect timeout of 0 means waiting without limit; the read timeout is applied only
        // once the connection is made.
        sslsock.connect(remoteAddress, connTimeout);
        sslsock.setSoTimeout(soTimeout);
        // verify throws an IOException when the certificate does not match host, so a mismatch
        // surfaces as an exception instead of a returned socket.
        getHostnameVerifier().verify(host, sslsock);

        return sslsock;
    }
    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port,
                               boolean autoClose) throws IOException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port,
                autoClose);
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    @Override
    public boolean equals(Object obj) {
        // Every instance equals every other instance, and hashCode matches this by hashing the
        // class.
        return obj != null && obj.getClass().equals(HttpsSocketFactory.class);
    }

    @Override
    public int hashCode() {
        return HttpsSocketFactory.class.hashCode();
    }


    @Override
    public boolean isSecure(Socket socket) {
        return true;
    }
}
