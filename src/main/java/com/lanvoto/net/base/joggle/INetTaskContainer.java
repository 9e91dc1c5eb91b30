package com.lanvoto.net.base.joggle;

import com.lanvoto.net.base.BaseNetTask;

/**
 * Connect and destroy tasks sit in separate pools, each checked for emptiness and polled on its
 * own.
 */
public interface INetTaskContainer<T extends BaseNetTask> {
    boolean addExecTask(T task);

    /**
     *
     * @param task 添加到待销毁任务池
     */
    int addUnExecTask(T task);

    /**
     *
     * @return 待连接任务池是否为空
     */
    boolean isConnectQueueEmpty();

    /**
     *
     * @return 待销毁任务池是否为空
     */
    boolean isDestroyQueueEmpty();

    /**
     *
     * @return 返回待连接任务池中的任务
     */
    T pollConnectTask();

    /**
     *
     * @return 返回待销毁任务池中的任务
     */
    T pollDestroyTask();

    /**
     * 清空任务池
     */
    void clearAllQueue();

}
