/*
 * Holds a String-keyed map in a Serializable wrapper for Bundle or Intent extras; serializing
 * succeeds only if the map and its values are serializable too.
 */
package com.cyriro.utils;

import java.io.Serializable;
import java.util.Map;

/**
 * 可序列化的Map包装，用于Bundle/Intent传递Map
 */
public class SerializableMap<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, T> map;

	public SerializableMap(Map<String, T> map) {
		this.map = map;
	}

	public Map<String, T> getMap() {
		return map;
	}
}
