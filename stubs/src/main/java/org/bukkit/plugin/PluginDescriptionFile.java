// Stand-in for the Bukkit API (stubs/): only the members this plugin and its console host use.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit, nothing is validated: a missing name, version or main gives the text "null"
 * instead of an exception, and permission defaults such as "notop" or "!op" make valueOf throw.
 */
public class PluginDescriptionFile {

	private final Map<String, Object> yml;

	public PluginDescriptionFile(InputStream in) {
		yml = new Yaml().load(in);
	}

	public String getName() {
		return String.valueOf(yml.get("name"));
	}

	public String getVersion() {
		return String.valueOf(yml.get("version"));
	}

	public String getMain() {
		return String.valueOf(yml.get("main"));
	}

	/** Command name -> its settings (may be null), as written in plugin.yml. */
	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		Object commands = yml.get("commands");
		return commands == null ? new LinkedHashMap<>() : (Map<String, Map<String, Object>>) commands;
	}

	public List<Permission> getPermissions() {
		List<Permission> list = new ArrayList<>();
		Object section = yml.get("permissions");
		if (section == null) return list;
		for (Map.Entry<?, ?> entry : ((Map<?, ?>) section).entrySet()) {
			Permission permission = new Permission(String.valueOf(entry.getKey()));
			Object value = entry.getValue() == null ? null : ((Map<?, ?>) entry.getValue()).get("default");
			if (value != null) permission.setDefault(PermissionDefault.valueOf(String.valueOf(value).toUpperCase().replace(' ', '_')));
			list.add(permission);
		}
		return list;
	}
}
