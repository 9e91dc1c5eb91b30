package com.lanvoto.net.nio;

import com.lanvoto.common.log.LogDog;
import com.lanvoto.net.base.BaseNetTask;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;

/**
 * A UDP task: its channel is bound to the task's address and read through the receiver it sets.
 */
public abstract class NioUdpTask extends BaseNetTask {
    private DatagramChannel mChannel;
    private NioUdpReceiver mReceiver;

    public void setReceiver(NioUdpReceiver receiver) {
        mReceiver = receiver;
    }

    /**
     * Called once the channel is open, bound and registered.
     */
    protected abstract void onBeReadyChannel(DatagramChannel channel);

    void open(Selector selector) {
        try {
            mChannel = DatagramChannel.open();
            mChannel.configureBlocking(false);
            mChannel.bind(new InetSocketAddress(mHost, mPort));
            mChannel.register(selector, SelectionKey.OP_READ, this);
        } catch (IOException e) {
            LogDog.d("--> bind " + mHost + ":" + mPort + " failed: " + e);
            close();
            return;
        }
        onBeReadyChannel(mChannel);
    }

    void read() {
        if (mReceiver != null) {
            mReceiver.onRead(mChannel);
        }
    }

    // Closing the channel also cancels its registration.
    void close() {
        try {
            if (mChannel != null) {
                mChannel.close();
            }
        } catch (IOException e) {
            LogDog.d("--> close failed: " + e);
        }
    }
}
