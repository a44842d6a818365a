/*
 * Serializable Q&A topic type with a fixed serial version id.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 问答话题
 */
public class Topic implements Serializable {

	private static final long serialVersionUID = 1L;
}
