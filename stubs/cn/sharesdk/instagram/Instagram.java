package cn.sharesdk.instagram;

/** Stand-in for ShareSDK's Instagram platform: its name for ShareSDK.getPlatform. */
public class Instagram {
    public static final String NAME = "Instagram";
}
