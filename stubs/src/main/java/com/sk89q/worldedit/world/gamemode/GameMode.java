// Stand-in for WorldEdit (stubs/): only the members this plugin and its console host use.
package com.sk89q.worldedit.world.gamemode;

import com.sk89q.worldedit.registry.Registry;

public class GameMode {
	public static final Registry<GameMode> REGISTRY = new Registry<>();

	static {
		for (String id : new String[] {"survival", "creative", "adventure", "spectator"}) {
			REGISTRY.register(id, new GameMode(id));
		}
	}

	private final String id;

	public GameMode(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	@Override
	public String toString() {
		return id;
	}
}
