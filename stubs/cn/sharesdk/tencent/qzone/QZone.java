package cn.sharesdk.tencent.qzone;

/**
 * Stand-in for ShareSDK's QZone platform; the app uses only its name.
 */
public class QZone {
    public static final String NAME = "QZone";
}
