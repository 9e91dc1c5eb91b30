package com.lanvoto.net.security.channel.joggle;

import java.nio.ByteBuffer;

/**
 * Callbacks that check identity and time, decrypt, and run commands for a security channel.
 */
public interface ISecurityPolicyProcess {

    /***
     * 校验机器码，
     * @param machineId
     * @return 成功返回true，否则返回false；
     */
    boolean onCheckMachineId(String machineId);

    /***
     * 校验加密通道的id，
     * @param channelId
     * @return 成功返回true，否则返回false；
     */
    boolean onCheckChannelId(String channelId);



    /***
     * 执行命令
     * @param cmd  执行的命令
     * @param machineId  校验的机器码
     * @param channelId  当前通道的id
     * @param dataBuffer
     */
    void onExecCmd(byte cmd, String machineId, String channelId, ByteBuffer dataBuffer);



    /***
     * 拒绝与目标进行通讯
     * @param machineId
     * @param errorReason
     */
    void onDeny(String machineId, String errorReason);

    /**
     * Takes no arguments, so the cause of a failure is not passed to the implementer.
     */
    void onError();

    /**
     * 解密传输的加密消息
     * @param inBuffer
     * @return
     */
    ByteBuffer decodeData(ByteBuffer inBuffer);


    /**
     * 校验时间
     * @param time
     * @return 成功返回true，否则返回false；
     */
    boolean onCheckTime(long time);
}
