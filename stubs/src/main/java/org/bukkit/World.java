// Stand-in for the Bukkit API (stubs/): only the members this plugin and its console host use.
package org.bukkit;

public class World {

	private final String name;

	World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
