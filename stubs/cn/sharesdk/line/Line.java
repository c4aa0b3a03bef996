package cn.sharesdk.line;

/** Stand-in for ShareSDK's Line platform: its name for ShareSDK.getPlatform. */
public class Line {
    public static final String NAME = "Line";
}
