/*
 * Holds the registration questions as a list of strings.
 */
package com.app.model.response;

import java.util.List;

/**
 * 注册问答：待填写的资料项
 */
public class GetRegisterQAResponse {

	private List<String> listQuestion;
}
