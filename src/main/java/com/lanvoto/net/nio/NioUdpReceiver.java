package com.lanvoto.net.nio;

import com.lanvoto.net.base.joggle.INetReceiver;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;

/**
 * Reads each datagram from a task's channel and hands it on to the data receiver.
 */
public class NioUdpReceiver {
    private INetReceiver<ReceiverPacket> mDataReceiver;

    public void setDataReceiver(INetReceiver<ReceiverPacket> receiver) {
        mDataReceiver = receiver;
    }

    void onRead(DatagramChannel channel) {
        ReceiverPacket packet = new ReceiverPacket();
        packet.mData = ByteBuffer.allocate(65536);
        try {
            if (channel.receive(packet.mData) != null) {
                mDataReceiver.onReceiveFullData(packet);
            }
        } catch (IOException e) {
            mDataReceiver.onReceiveError(e);
        }
    }

    /**
     * One datagram as it was received: the position is the number of bytes.
     */
    public static class ReceiverPacket {
        public ByteBuffer mData;
    }
}
