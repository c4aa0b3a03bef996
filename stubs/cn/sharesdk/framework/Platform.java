package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework): a plain share target. share() reports
 * the parameters it was given (image path, text, title, address, share type) back to the listener
 * as a completed share: onComplete(platform, ACTION_SHARE, params) is posted asynchronously on the
 * main looper. Nothing leaves the device.
 */
public class Platform {
    public static final int SHARE_IMAGE = 2;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        final HashMap<String, Object> res = new HashMap<>(params.values);
        new Handler(Looper.getMainLooper()).post(() -> l.onComplete(Platform.this, ACTION_SHARE, res));
    }

    /** Parameters of one share, kept by key as ShareSDK does. */
    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<>();

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setAddress(String address) {
            values.put("address", address);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }
    }
}
