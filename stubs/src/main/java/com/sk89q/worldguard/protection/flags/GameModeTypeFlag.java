// Stand-in for WorldGuard (stubs/): only the members this plugin and its console host use.
package com.sk89q.worldguard.protection.flags;

import com.sk89q.worldedit.world.gamemode.GameMode;

public class GameModeTypeFlag extends RegistryFlag<GameMode> {
	public GameModeTypeFlag(String name) {
		super(name, GameMode.REGISTRY);
	}
}
