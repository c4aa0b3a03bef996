package cn.sharesdk.linkedin;

/** Stand-in for ShareSDK's LinkedIn platform: its name for ShareSDK.getPlatform. */
public class LinkedIn {
    public static final String NAME = "LinkedIn";
}
