package cn.sharesdk.vkontakte;

/** Stand-in for ShareSDK's VKontakte platform: its name for ShareSDK.getPlatform. */
public class VKontakte {
    public static final String NAME = "VKontakte";
}
