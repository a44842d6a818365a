/*
 * Immutable id and name pair. CodeDictionary builds these by splitting "id:name" resource items.
 */
package com.app.model;

/**
 * 字典项：id 与名称
 */
public class IdNamePair {

	private String id;
	private String name;

	public IdNamePair(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
