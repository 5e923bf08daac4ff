// Stand-in for the Bukkit API (stubs/): only the members this plugin and its console host use.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Values by dotted path; nested maps are held as sections. */
public class ConfigurationSection {

	private final Map<String, Object> map = new LinkedHashMap<>();

	/** The keys of this section itself, in file order (deep keys are not needed here). */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(map.keySet());
	}

	public Object get(String path) {
		int dot = path.indexOf('.');
		if (dot < 0) return map.get(path);
		return map.get(path.substring(0, dot)) instanceof ConfigurationSection section ? section.get(path.substring(dot + 1)) : null;
	}

	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot >= 0) {
			String key = path.substring(0, dot);
			if (!(map.get(key) instanceof ConfigurationSection)) {
				if (value == null) return;
				map.put(key, new ConfigurationSection());
			}
			((ConfigurationSection) map.get(key)).set(path.substring(dot + 1), value);
		} else if (value == null) {
			map.remove(path);
		} else if (value instanceof Map<?, ?> values) {
			ConfigurationSection section = new ConfigurationSection();
			values.forEach((key, sub) -> section.set(String.valueOf(key), sub));
			map.put(path, section);
		} else {
			map.put(path, value);
		}
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	public double getDouble(String path) {
		return get(path) instanceof Number number ? number.doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		return get(path) instanceof Boolean value && value;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (get(path) instanceof List<?> values) {
			// Converts every element with String.valueOf, nulls and maps included, whereas Bukkit
			// keeps only strings, numbers, booleans and characters.
			for (Object value : values) list.add(String.valueOf(value));
		}
		return list;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		return get(path) instanceof ConfigurationSection section ? section : null;
	}

	/** Plain nested maps, for writing YAML. */
	protected Map<String, Object> toMap() {
		Map<String, Object> out = new LinkedHashMap<>();
		map.forEach((key, value) -> out.put(key, value instanceof ConfigurationSection section ? section.toMap() : value));
		return out;
	}
}
