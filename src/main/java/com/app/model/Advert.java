package com.app.model;

import java.io.Serializable;

/**
 * 广告
 */
public class Advert implements Serializable {

	private static final long serialVersionUID = 1L;
}
