// Stand-in for WorldGuard (stubs/): only the members this plugin and its console host use.
package com.sk89q.worldguard.domains;

import com.sk89q.worldguard.LocalPlayer;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

// Players by name (compared ignoring case) and by UUID.
public class DefaultDomain {
	private final Set<String> players = new LinkedHashSet<>();
	private final Set<UUID> uniqueIds = new LinkedHashSet<>();

	public void addPlayer(String name) {
		if (!contains(name)) {
			// The name is stored with the case given. WorldGuard's own player domain stores names
			// trimmed and lower-cased.
			players.add(name);
		}
	}

	public void addPlayer(UUID uuid) {
		uniqueIds.add(uuid);
	}

	public void removePlayer(String name) {
		players.removeIf(name::equalsIgnoreCase);
	}

	public void removePlayer(UUID uuid) {
		uniqueIds.remove(uuid);
	}

	public Set<String> getPlayers() {
		return Collections.unmodifiableSet(players);
	}

	public Set<UUID> getUniqueIds() {
		return Collections.unmodifiableSet(uniqueIds);
	}

	public boolean contains(String name) {
		return players.stream().anyMatch(name::equalsIgnoreCase);
	}

	public boolean contains(UUID uuid) {
		return uniqueIds.contains(uuid);
	}

	public boolean contains(LocalPlayer player) {
		return contains(player.getUniqueId()) || contains(player.getName());
	}

	public int size() {
		return players.size() + uniqueIds.size();
	}

	public void addAll(DefaultDomain other) {
		for (String name : other.players) {
			addPlayer(name);
		}
		uniqueIds.addAll(other.uniqueIds);
	}
}
