package com.tortetec.zhongyi.constant;

// 一些状态
public class StatusCodes {
    public static int modeNone = 0x00;
    public static int modeOne = 0x01;
    public static int modeTwo = 0x02;
}
