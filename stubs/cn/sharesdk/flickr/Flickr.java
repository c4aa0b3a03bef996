package cn.sharesdk.flickr;

/** Stand-in for ShareSDK's Flickr platform: its name for ShareSDK.getPlatform. */
public class Flickr {
    public static final String NAME = "Flickr";
}
