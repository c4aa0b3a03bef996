package com.accloud.service;

/** Stand-in for AbleCloud's ACUserInfo: the signed-in AC account (the app uses the type only). */
public class ACUserInfo {
}
