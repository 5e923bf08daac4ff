// Stand-in for WorldEdit (stubs/): only the members this plugin and its console host use.
package com.sk89q.worldedit.registry;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

// Ids are lower-case; lookups ignore case.
public class Registry<V> {
	private final Map<String, V> entries = new LinkedHashMap<>();

	public V get(String id) {
		return entries.get(id.toLowerCase(Locale.ROOT));
	}

	public V register(String id, V value) {
		entries.put(id.toLowerCase(Locale.ROOT), value);
		return value;
	}
}
