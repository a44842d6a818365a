package com.app.model;

/**
 * 注册红包
 */
public class RegRedPacketInfo {
}
