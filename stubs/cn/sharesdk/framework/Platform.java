package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for a ShareSDK platform (no network, no platform app). share() completes at once.
 * showUser() authorises the user given by the system property {@code sharesdk.user} =
 * "id,nickname" and completes with it, or is cancelled when the property is unset. Results go to
 * the listener on the calling thread.
 */
public class Platform {

    public static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Single sign-on through the platform's app; the stand-in has no such app. */
    public void SSOSetting(boolean disabled) {
    }

    public boolean isAuthValid() {
        return db.userId != null;
    }

    /**
     * Nothing is sent and the params are ignored; real ShareSDK posts to the platform before it
     * reports completion.
     */
    public void share(ShareParams params) {
        listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
    }

    /** Authorises and reports the user; the stand-in knows only its own user (account null). */
    public void showUser(String account) {
        String user = System.getProperty("sharesdk.user");
        if (user == null || user.trim().isEmpty()) {
            listener.onCancel(this, ACTION_USER_INFOR);
            return;
        }
        String[] idName = user.split(",", 2);
        db.userId = idName[0].trim();
        db.userName = idName.length > 1 ? idName[1].trim() : null;
        // The app reads the user from getDb(), not from this map.
        listener.onComplete(this, ACTION_USER_INFOR, new HashMap<String, Object>());
    }

    /** What to share; the stand-in shares nothing anywhere, so the values are not kept. */
    public static class ShareParams {

        public void setTitle(String title) {
        }

        public void setText(String text) {
        }

        public void setTitleUrl(String titleUrl) {
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setImagePath(String imagePath) {
        }

        public void setUrl(String url) {
        }

        public void setShareType(int shareType) {
        }
    }
}
