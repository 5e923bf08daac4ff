// Stand-in for WorldGuard (stubs/): only the members this plugin and its console host use.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.flags.Flag;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ProtectedRegion {
	private final String id;
	private final BlockVector3 min;
	private final BlockVector3 max;
	private DefaultDomain owners = new DefaultDomain();
	private DefaultDomain members = new DefaultDomain();
	private Map<Flag<?>, Object> flags = new LinkedHashMap<>();
	private ProtectedRegion parent;

	/**
	 * Keeps the id exactly as given; WorldGuard validates the id and stores it lower-cased.
	 */
	protected ProtectedRegion(String id, BlockVector3 min, BlockVector3 max) {
		this.id = id;
		this.min = min;
		this.max = max;
	}

	public String getId() {
		return id;
	}

	public BlockVector3 getMinimumPoint() {
		return min;
	}

	public BlockVector3 getMaximumPoint() {
		return max;
	}

	public DefaultDomain getOwners() {
		return owners;
	}

	public DefaultDomain getMembers() {
		return members;
	}

	/**
	 * Checks only this region's own owners, whereas WorldGuard also accepts owners of any parent
	 * region.
	 */
	public boolean isOwner(LocalPlayer player) {
		return owners.contains(player);
	}

	@SuppressWarnings("unchecked")
	public <V> V getFlag(Flag<V> flag) {
		return (V) flags.get(flag);
	}

	public <T extends Flag<V>, V> void setFlag(T flag, V val) {
		if (val == null) {
			flags.remove(flag);
		} else {
			flags.put(flag, val);
		}
	}

	// The live map.
	public Map<Flag<?>, Object> getFlags() {
		return flags;
	}

	public void setFlags(Map<Flag<?>, ?> flags) {
		this.flags = new LinkedHashMap<>(flags);
	}

	public ProtectedRegion getParent() {
		return parent;
	}

	public void setParent(ProtectedRegion parent) throws CircularInheritanceException {
		for (ProtectedRegion p = parent; p != null; p = p.getParent()) {
			if (p == this) {
				throw new CircularInheritanceException();
			}
		}
		this.parent = parent;
	}

	// Takes owners, members, flags and parent of the other region.
	public void copyFrom(ProtectedRegion other) {
		owners = new DefaultDomain();
		owners.addAll(other.owners);
		members = new DefaultDomain();
		members.addAll(other.members);
		setFlags(other.flags);
		parent = other.parent;
	}

	public static class CircularInheritanceException extends Exception {
	}
}
