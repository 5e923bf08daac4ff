// Stand-in for WorldGuard (stubs/): only the members this plugin and its console host use.
package com.sk89q.worldguard;

import com.sk89q.worldguard.internal.platform.WorldGuardPlatform;
import com.sk89q.worldguard.protection.flags.registry.FlagRegistry;

public class WorldGuard {
	private static final WorldGuard INSTANCE = new WorldGuard();
	private final WorldGuardPlatform platform = new WorldGuardPlatform();
	private final FlagRegistry flagRegistry = new FlagRegistry();

	public static WorldGuard getInstance() {
		return INSTANCE;
	}

	public WorldGuardPlatform getPlatform() {
		return platform;
	}

	public FlagRegistry getFlagRegistry() {
		return flagRegistry;
	}
}
