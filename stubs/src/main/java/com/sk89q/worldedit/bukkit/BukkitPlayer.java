// Stand-in for WorldEdit (stubs/): only the members this plugin and its console host use.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.session.SessionOwner;

import java.util.UUID;

import org.bukkit.entity.Player;

// Equal only for the same server player object (keys the player's session).
public class BukkitPlayer implements SessionOwner {
	private final Player player;

	public BukkitPlayer(Player player) {
		this.player = player;
	}

	public String getName() {
		return player.getName();
	}

	public UUID getUniqueId() {
		return player.getUniqueId();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof BukkitPlayer p && p.player == player;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(player);
	}
}
