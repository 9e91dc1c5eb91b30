/*
 * Runs one selector thread for NioUdpTask channels. Callers on any thread offer tasks to the
 * connect or destroy queue and wake the selector. Each pass of the thread opens queued tasks,
 * closes destroyed ones and reads every readable channel through its task. open() creates the
 * selector and starts the thread.
 */
package com.lanvoto.net.nio;

import com.lanvoto.common.log.LogDog;
import com.lanvoto.net.base.joggle.INetTaskContainer;

import java.io.IOException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Runs the UDP tasks of its task pool on one selector thread.
 */
public class NioUdpFactory {
    private static final NioUdpFactory sFactory = new NioUdpFactory();
    private final TaskContainer mTaskContainer = new TaskContainer();
    /**
     * Volatile because open() writes it, while the selector thread and the callers of wakeup()
     * read it.
     */
    private volatile Selector mSelector;

    public static NioUdpFactory getFactory() {
        return sFactory;
    }

    public INetTaskContainer<NioUdpTask> getNetTaskComponent() {
        return mTaskContainer;
    }

    /**
     * Starts the engine's thread, once.
     */
    public synchronized void open() {
        // A second call returns here, so at most one thread runs; after a failed Selector.open()
        // the field stays null and a later call retries.
        if (mSelector != null) {
            return;
        }
        try {
            mSelector = Selector.open();
        } catch (IOException e) {
            LogDog.d("--> open selector failed: " + e);
            return;
        }
        new Thread(this::run, "NioUdpFactory").start();
    }

    private void run() {
        while (true) {
            try {
                // Blocks until a channel is readable or a queue offer calls wakeup().
                mSelector.select();
            } catch (IOException e) {
                LogDog.d("--> select failed: " + e);
                return;
            }
            // The connect queue is drained before the destroy queue, so a task that is added and
            // then destroyed before this pass is opened and then closed within it.
            while (!mTaskContainer.isConnectQueueEmpty()) {
                mTaskContainer.pollConnectTask().open(mSelector);
            }
            while (!mTaskContainer.isDestroyQueueEmpty()) {
                mTaskContainer.pollDestroyTask().close();
            }
            // Keys of channels just closed are cancelled and skipped by isValid(); the attachment
            // is the task that NioUdpTask.open registered.
            for (SelectionKey key : mSelector.selectedKeys()) {
                if (key.isValid() && key.isReadable()) {
                    ((NioUdpTask) key.attachment()).read();
                }
            }
            // Handled keys stay in the selected set until cleared and would be read again on the
            // next pass.
            mSelector.selectedKeys().clear();
        }
    }

    private void wakeup() {
        Selector selector = mSelector;
        if (selector != null) {
            selector.wakeup();
        }
    }

    private class TaskContainer implements INetTaskContainer<NioUdpTask> {
        private final Queue<NioUdpTask> mConnectQueue = new ConcurrentLinkedQueue<>();
        private final Queue<NioUdpTask> mDestroyQueue = new ConcurrentLinkedQueue<>();

        @Override
        public boolean addExecTask(NioUdpTask task) {
            boolean added = mConnectQueue.offer(task);
            wakeup();
            return added;
        }

        /** @return the destroy pool's size */
        @Override
        public int addUnExecTask(NioUdpTask task) {
            mDestroyQueue.offer(task);
            wakeup();
            // Counted after the offer, and the selector thread may have drained some tasks
            // meanwhile.
            return mDestroyQueue.size();
        }

        @Override
        public boolean isConnectQueueEmpty() {
            return mConnectQueue.isEmpty();
        }

        @Override
        public boolean isDestroyQueueEmpty() {
            return mDestroyQueue.isEmpty();
        }

        @Override
        public NioUdpTask pollConnectTask() {
            return mConnectQueue.poll();
        }

        @Override
        public NioUdpTask pollDestroyTask() {
            return mDestroyQueue.poll();
        }

        @Override
        public void clearAllQueue() {
            mConnectQueue.clear();
            mDestroyQueue.clear();
        }
    }
}
