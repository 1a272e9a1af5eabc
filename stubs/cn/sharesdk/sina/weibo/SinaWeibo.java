package cn.sharesdk.sina.weibo;

/**
 * Stand-in for ShareSDK's SinaWeibo platform; the app uses only its name.
 */
public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
