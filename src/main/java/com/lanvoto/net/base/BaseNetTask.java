package com.lanvoto.net.base;

/**
 * The base of every task: the address it binds.
 */
public class BaseNetTask {
    protected String mHost;
    protected int mPort;

    public void bindAddress(String host, int port) {
        mHost = host;
        mPort = port;
    }
}
