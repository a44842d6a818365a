package com.app.event;

/**
 * 联系方式认证完成
 */
public class EventPhoneAuth {
}
