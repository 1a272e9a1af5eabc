package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's record of the authorised user of a platform; the stand-in knows only
 * the id and the nickname.
 */
public class PlatformDb {
    String userId;
    String userName;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Always null here; ShareSDK returns the stored gender.
     */
    public String getUserGender() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }
}
