package com.app.config;

/**
 * 应用配置
 */
public class AppConfig {

	/** 测试模式：注册页连点背景进测试页 */
	public static boolean isTestMode = false;
}
