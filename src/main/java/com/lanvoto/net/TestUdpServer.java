/*
 * Opens the NIO UDP factory, creates a UDP task bound to port 6666 on the host given as the first
 * argument (or a default address), and queues it on the factory's task component. Once its channel
 * is ready, the task installs a receiver that passes each full packet back to the task, which logs
 * the packet's bytes as text.
 */
package com.lanvoto.net;

import com.lanvoto.common.log.LogDog;
import com.lanvoto.net.base.joggle.INetReceiver;
import com.lanvoto.net.nio.NioUdpFactory;
import com.lanvoto.net.nio.NioUdpReceiver;
import com.lanvoto.net.nio.NioUdpTask;

import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;

public class TestUdpServer {

    public static void main(String[] args) {
        NioUdpFactory.getFactory().open();
        String host = args.length > 0 ? args[0] : "172.29.170.197";
        UdpServer server = new UdpServer(host,6666);
        NioUdpFactory.getFactory().getNetTaskComponent().addExecTask(server);
    }

    private static class UdpServer extends NioUdpTask implements INetReceiver<NioUdpReceiver.ReceiverPacket> {

        public UdpServer(String host, int port) {
            bindAddress(host,port);
        }

        @Override
        protected void onBeReadyChannel(DatagramChannel channel) {
            LogDog.d("--> start udp server !!!");
            NioUdpReceiver receiver = new NioUdpReceiver();
            receiver.setDataReceiver(this);
            setReceiver(receiver);
        }

        @Override
        public void onReceiveError(Throwable throwable) {

        }

        @Override
        public void onReceiveFullData(NioUdpReceiver.ReceiverPacket receiverPacket) {
            ByteBuffer buffer = receiverPacket.mData;
            // flip sets limit to the bytes written so far and position to zero: with 12 bytes
            // received, limit becomes 12, so the array below holds exactly those bytes.
            buffer.flip();
            byte[] data = new byte[buffer.limit()];
            buffer.get(data);
            LogDog.d("--> data = " + new String(data));
        }
    }

}
