// Stand-in for WorldGuard (stubs/): only the members this plugin and its console host use.
package com.sk89q.worldguard;

import java.util.UUID;

public class LocalPlayer {
	private final String name;
	private final UUID uniqueId;

	public LocalPlayer(String name, UUID uniqueId) {
		this.name = name;
		this.uniqueId = uniqueId;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}
}
