// Stand-in for the Bukkit API (stubs/): only the members this plugin and its console host use.
package org.bukkit.plugin;

public interface Plugin {

	String getName();
}
