/*
 * Lists the three states a secure channel can be in.
 */
package com.lanvoto.net.security.channel.joggle;

/**
 *
 * 状态
 */
public enum ChannelStatus {
    NONE,
    READY,
    INVALID
}
