// Stand-in for coredroid, a utility library that no registry serves: called members only.
package com.coredroid.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a map from rows of key and value, in their order.
 */
public class MapBuilder<K, V> {
	private final Map<K, V> map = new LinkedHashMap<K, V>();

	@SuppressWarnings("unchecked")
	public MapBuilder<K, V> put(Object[][] rows) {
		for (Object[] row : rows) {
			map.put((K) row[0], (V) row[1]);
		}
		return this;
	}

	public Map<K, V> toMap() {
		return map;
	}
}
