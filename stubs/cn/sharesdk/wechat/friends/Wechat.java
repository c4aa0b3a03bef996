package cn.sharesdk.wechat.friends;

/** Stand-in for ShareSDK's Wechat platform: its name for ShareSDK.getPlatform. */
public class Wechat {
    public static final String NAME = "Wechat";
    public static final int SHARE_IMAGE = cn.sharesdk.framework.Platform.SHARE_IMAGE;
}
