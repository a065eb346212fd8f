/*
 * Stand-in for the AVOS cloud store's query, part of the in-memory replacement in this folder:
 * the saved objects of one class, ordered, then skip and limit.
 */
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AVQuery<T extends AVObject> {

	private final String className;
	private String descendingKey;
	private int limit = Integer.MAX_VALUE;
	private int skip = 0;

	public AVQuery(String className) {
		this.className = className;
	}

	public void orderByDescending(String key) {
		descendingKey = key;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setSkip(int skip) {
		this.skip = skip;
	}

	@SuppressWarnings("unchecked")
	public List<T> find() throws AVException {
		List<T> rows = new ArrayList<T>();
		synchronized (AVObject.TABLES) {
			List<AVObject> table = AVObject.TABLES.get(className);
			if (table != null) {
				rows.addAll((List<T>) table);
			}
		}
		if (descendingKey != null) {
			// Reversed first, so that of two equal keys the later saved comes first.
			Collections.reverse(rows);
			Collections.sort(rows, new Comparator<T>() {
				@Override
				public int compare(T a, T b) {
					return ((Comparable<Object>) b.get(descendingKey)).compareTo(a.get(descendingKey));
				}
			});
		}
		int from = Math.min(skip, rows.size());
		int to = rows.size() - from > limit ? from + limit : rows.size();
		return new ArrayList<T>(rows.subList(from, to));
	}
}
