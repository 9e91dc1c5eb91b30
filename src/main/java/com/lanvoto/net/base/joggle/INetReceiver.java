package com.lanvoto.net.base.joggle;

/**
 * Receives the data that a task reads, or the error that stopped a read.
 */
public interface INetReceiver<T> {
    void onReceiveFullData(T data);

    void onReceiveError(Throwable throwable);
}
