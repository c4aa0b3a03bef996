package cn.sharesdk.whatsapp;

/** Stand-in for ShareSDK's WhatsApp platform: its name for ShareSDK.getPlatform. */
public class WhatsApp {
    public static final String NAME = "WhatsApp";
}
