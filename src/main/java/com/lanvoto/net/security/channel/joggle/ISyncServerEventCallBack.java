/*
 * Callback that receives a sync response's command byte, result code, init string and timestamp.
 */
package com.lanvoto.net.security.channel.joggle;

public interface ISyncServerEventCallBack {

    void onRespondSyncCallBack(byte cmdType, int resultCode, String initString, long resTimeStamp);

}
