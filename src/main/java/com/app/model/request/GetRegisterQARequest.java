package com.app.model.request;

/**
 * 注册问答 /recommend/getRegisterQA (无参数)
 */
public class GetRegisterQARequest {
}
