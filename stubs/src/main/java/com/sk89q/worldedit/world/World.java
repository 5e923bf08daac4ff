// Stand-in for WorldEdit (stubs/): only the members this plugin and its console host use.
package com.sk89q.worldedit.world;

// Wraps a server world; equal only for the same org.bukkit.World object.
public class World {
	private final org.bukkit.World world;

	public World(org.bukkit.World world) {
		this.world = world;
	}

	public String getName() {
		return world.getName();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof World w && w.world == world;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(world);
	}
}
