/*
 * Static, non-final int flags for off (0), on (1) and error (-1).
 */
package com.tortetec.zhongyi.constant;

// 状态的标志
public class StateFlags {
    public static int stateOff = 0x00;
    public static int stateOn = 0x01;
    public static int stateError = -1;
}
