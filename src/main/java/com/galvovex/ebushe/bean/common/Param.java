package com.galvovex.ebushe.bean.common;

/**
 * One chosen parameter of a goods item (cart, order).
 */
public class Param {
	private String id;
	private String name;
	private String value;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
