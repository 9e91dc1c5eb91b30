package com.lanvoto.common.log;

/**
 * Prints the library's log messages to standard output.
 */
public class LogDog {
    public static void d(String msg) {
        System.out.println(msg);
    }
}
