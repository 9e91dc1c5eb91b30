/*
 * Tests the UDP factory end to end by sending standard output, where LogDog prints, into a buffer
 * and polling that buffer for expected lines. Datagrams come from short-lived local channels, and
 * all tests share the factory singleton and the log buffer.
 */
package com.lanvoto.net.nio;

import static org.junit.Assert.assertTrue;

import com.lanvoto.net.TestUdpServer;
import com.lanvoto.net.base.joggle.INetReceiver;
import com.lanvoto.net.base.joggle.INetTaskContainer;
import com.lanvoto.net.nio.NioUdpReceiver.ReceiverPacket;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import org.junit.Test;

public class NioUdpFactoryTest {
    private static final ByteArrayOutputStream sLog = new ByteArrayOutputStream();

    static {
        System.setOut(new PrintStream(sLog, true));
    }

    @Test
    public void serverLogsEachDatagram() throws Exception {
        TestUdpServer.main(new String[]{"127.0.0.1"});
        awaitLog("--> start udp server !!!");
        send(6666, "hello");
        send(6666, "world");
        awaitLog("--> data = hello");
        awaitLog("--> data = world");
    }

    @Test
    public void secondServerOnTakenPortIsDropped() throws Exception {
        TestUdpServer.main(new String[]{"127.0.0.1"});
        TestUdpServer.main(new String[]{"127.0.0.1"});
        // Expects the line that NioUdpTask.open logs on a failed bind, then checks that port 6666
        // still delivers data.
        awaitLog("--> bind 127.0.0.1:6666 failed");
        send(6666, "again");
        awaitLog("--> data = again");
    }

    @Test
    public void destroyedTaskFreesItsPort() throws Exception {
        // Uses a concurrent queue because packets are added on the selector thread and checked on
        // the test thread.
        Queue<ReceiverPacket> data = new ConcurrentLinkedQueue<>();
        NioUdpTask task = new NioUdpTask() {
            @Override
            protected void onBeReadyChannel(DatagramChannel channel) {
                NioUdpReceiver receiver = new NioUdpReceiver();
                receiver.setDataReceiver(new INetReceiver<ReceiverPacket>() {
                    public void onReceiveFullData(ReceiverPacket packet) {
                        data.add(packet);
                    }

                    public void onReceiveError(Throwable throwable) {
                    }
                });
                // Runs on the selector thread right after registration, so the receiver is set
                // before that thread's first read().
                setReceiver(receiver);
            }
        };
        // Port 6667 keeps this task apart from the servers on 6666.
        task.bindAddress("127.0.0.1", 6667);
        NioUdpFactory.getFactory().open();
        INetTaskContainer<NioUdpTask> pool = NioUdpFactory.getFactory().getNetTaskComponent();
        pool.addExecTask(task);
        // The task opens asynchronously and datagrams sent before the bind are lost, so the test
        // resends every 50 ms, up to 100 times, until one arrives.
        for (int i = 0; data.isEmpty(); i++) {
            assertTrue("not received", i < 100);
            send(6667, "a");
            Thread.sleep(50);
        }
        // The channel is closed on the selector thread, so the rebind below retries on
        // BindException until the port is free, again up to 100 times.
        pool.addUnExecTask(task);
        for (int i = 0; ; i++) {
            try (DatagramChannel rebound = DatagramChannel.open()) {
                rebound.bind(new InetSocketAddress("127.0.0.1", 6667));
                break;
            } catch (BindException e) {
                assertTrue("port not freed", i < 100);
                Thread.sleep(50);
            }
        }
    }

    private static void send(int port, String text) throws Exception {
        try (DatagramChannel channel = DatagramChannel.open()) {
            channel.send(ByteBuffer.wrap(text.getBytes()), new InetSocketAddress("127.0.0.1", port));
        }
    }

    private static void awaitLog(String text) throws InterruptedException {
        // Fails once i reaches 100, after about 5 seconds of 50 ms sleeps; because the buffer is
        // shared, a line logged by an earlier test also matches.
        for (int i = 0; !sLog.toString().contains(text); i++) {
            assertTrue("not logged: " + text, i < 100);
            Thread.sleep(50);
        }
    }
}
