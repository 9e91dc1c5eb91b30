/*
 * Declares accessors for an SSL context, client and server socket factories, and a hostname
 * verifier.
 */
package com.lanvoto.net.base.joggle;

import javax.net.ServerSocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public interface ISSLFactory {
    SSLContext getSSLContext();

    SSLSocketFactory getSSLSocketFactory();

    /**
     * Returns the general ServerSocketFactory type, so SSL-specific server methods need a cast.
     */
    ServerSocketFactory getSSLServerSocketFactory();

    HostnameVerifier getHostnameVerifier();
}
