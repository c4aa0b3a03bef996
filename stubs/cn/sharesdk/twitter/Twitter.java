package cn.sharesdk.twitter;

/** Stand-in for ShareSDK's Twitter platform: its name for ShareSDK.getPlatform. */
public class Twitter {
    public static final String NAME = "Twitter";

    public static class ShareParams extends cn.sharesdk.framework.Platform.ShareParams {
    }
}
