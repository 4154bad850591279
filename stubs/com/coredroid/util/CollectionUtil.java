// Stand-in for coredroid, a utility library that no registry serves: called members only.
package com.coredroid.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectionUtil {

	public interface Predicate<T> {
		boolean apply(T item);
	}

	/**
	 * The items that the predicate accepts, in their order.
	 */
	public static <T> List<T> filter(Collection<T> items, Predicate<T> predicate) {
		List<T> accepted = new ArrayList<T>();
		for (T item : items) {
			if (predicate.apply(item)) {
				accepted.add(item);
			}
		}
		return accepted;
	}
}
