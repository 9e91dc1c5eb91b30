/*
 * Command kinds, each mapped to a distinct single-bit byte code (1, 2, 4, 8, 16) that getCmd
 * returns.
 */
package com.lanvoto.net.security.channel.joggle;

/**
 *
 * 命令类型
 */
public enum CmdType {
    INIT((byte) 1),
    REQUEST((byte) 2),
    TRANS((byte) 4),
    SYNC((byte) 8),
    KEEP((byte) 16)
    ;

    private byte mCmd;

    CmdType(byte cmd) {
        mCmd = cmd;
    }

    public byte getCmd() {
        return mCmd;
    }
}
