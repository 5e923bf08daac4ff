// Stand-in for WorldGuard (stubs/): only the members this plugin and its console host use.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.protection.managers.RegionManager;

import java.util.HashMap;
import java.util.Map;

public class RegionContainer {
	// One manager per server world object (see com.sk89q.worldedit.world.World#equals).
	private final Map<World, RegionManager> managers = new HashMap<>();

	/**
	 * Never null, unlike WorldGuard's.
	 */
	public synchronized RegionManager get(World world) {
		return managers.computeIfAbsent(world, RegionManager::new);
	}
}
