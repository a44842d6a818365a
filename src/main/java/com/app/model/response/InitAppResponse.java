package com.app.model.response;

/**
 * 应用初始化 /setting/initApp
 */
public class InitAppResponse {
}
