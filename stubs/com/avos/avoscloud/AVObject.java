/*
 * Stand-in for the AVOS cloud store, which can't be had here: a small in-memory replacement.
 * save() keeps the object in its class's table with the time it was created; AVQuery reads them.
 */
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVObject {

	/** The saved objects of each class, oldest first. */
	static final Map<String, List<AVObject>> TABLES = new HashMap<String, List<AVObject>>();

	private final String className;
	private final Map<String, Object> values = new HashMap<String, Object>();
	private Date createdAt;

	public AVObject(String className) {
		this.className = className;
	}

	public void put(String key, Object value) {
		values.put(key, value);
	}

	public String getString(String key) {
		return (String) values.get(key);
	}

	public boolean getBoolean(String key) {
		return Boolean.TRUE.equals(values.get(key));
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	Object get(String key) {
		return "createdAt".equals(key) ? createdAt : values.get(key);
	}

	public void save() throws AVException {
		synchronized (TABLES) {
			if (createdAt == null) {
				createdAt = new Date();
				List<AVObject> table = TABLES.get(className);
				if (table == null) {
					table = new ArrayList<AVObject>();
					TABLES.put(className, table);
				}
				table.add(this);
			}
		}
	}
}
