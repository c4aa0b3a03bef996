package cn.sharesdk.facebook;

/** Stand-in for ShareSDK's Facebook platform: its name for ShareSDK.getPlatform. */
public class Facebook {
    public static final String NAME = "Facebook";

    public static class ShareParams extends cn.sharesdk.framework.Platform.ShareParams {
    }
}
