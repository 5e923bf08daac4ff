// Stand-in for WorldEdit (stubs/): only the members this plugin and its console host use.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldedit.world.World;

import org.bukkit.entity.Player;

public class BukkitAdapter {
	public static World adapt(org.bukkit.World world) {
		return new World(world);
	}

	public static BukkitPlayer adapt(Player player) {
		return new BukkitPlayer(player);
	}

	public static Location adapt(org.bukkit.Location location) {
		// Drops yaw and pitch, unlike WorldEdit.
		return new Location(adapt(location.getWorld()), location.getX(), location.getY(), location.getZ());
	}
}
