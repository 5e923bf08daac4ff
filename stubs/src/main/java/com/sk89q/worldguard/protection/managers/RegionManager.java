// Stand-in for WorldGuard (stubs/): only the members this plugin and its console host use.
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.flags.Flag;
import com.sk89q.worldguard.protection.managers.storage.StorageException;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class RegionManager {
	private final World world;
	// Keys are the lower-cased region ids.
	private final Map<String, ProtectedRegion> regions = new LinkedHashMap<>();

	public RegionManager(World world) {
		this.world = world;
	}

	private static String key(String id) {
		return id.toLowerCase(Locale.ROOT);
	}

	public void addRegion(ProtectedRegion region) {
		regions.put(key(region.getId()), region);
	}

	public Set<ProtectedRegion> removeRegion(String id) {
		return removeRegion(id, RemovalStrategy.UNSET_PARENT_IN_CHILDREN);
	}

	// The children of the removed region are left without a parent.
	public Set<ProtectedRegion> removeRegion(String id, RemovalStrategy strategy) {
		// The strategy argument is ignored here. In WorldGuard, REMOVE_CHILDREN also removes the
		// children and returns them with the removed region.
		ProtectedRegion removed = regions.remove(key(id));
		if (removed == null) return Collections.emptySet();
		for (ProtectedRegion region : regions.values()) {
			try {
				if (region.getParent() == removed) region.setParent(null);
			} catch (ProtectedRegion.CircularInheritanceException e) {
				throw new IllegalStateException(e);
			}
		}
		return Collections.singleton(removed);
	}

	public boolean hasRegion(String id) {
		return regions.containsKey(key(id));
	}

	public ProtectedRegion getRegion(String id) {
		return regions.get(key(id));
	}

	public Map<String, ProtectedRegion> getRegions() {
		return Collections.unmodifiableMap(regions);
	}

	// True when a region held here (the given one too, if held) intersects it and is not owned by the player.
	public boolean overlapsUnownedRegion(ProtectedRegion region, LocalPlayer player) {
		BlockVector3 min = region.getMinimumPoint();
		BlockVector3 max = region.getMaximumPoint();
		for (ProtectedRegion other : regions.values()) {
			BlockVector3 omin = other.getMinimumPoint();
			BlockVector3 omax = other.getMaximumPoint();
			boolean intersects = omin.getX() <= max.getX() && omax.getX() >= min.getX()
					&& omin.getY() <= max.getY() && omax.getY() >= min.getY()
					&& omin.getZ() <= max.getZ() && omax.getZ() >= min.getZ();
			if (intersects && !other.isOwner(player)) {
				return true;
			}
		}
		return false;
	}

	// Writes <server folder>/plugins/WorldGuard/worlds/<world>/regions.yml.
	public void save() throws StorageException {
		Map<String, Object> all = new LinkedHashMap<>();
		for (ProtectedRegion region : regions.values()) {
			// Each entry gets only bounds, owners, members, flags and parent. WorldGuard's YAML
			// storage also writes the region type and priority.
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("min", point(region.getMinimumPoint()));
			r.put("max", point(region.getMaximumPoint()));
			r.put("owners", domain(region.getOwners()));
			r.put("members", domain(region.getMembers()));
			Map<String, Object> flags = new LinkedHashMap<>();
			for (Map.Entry<Flag<?>, Object> e : region.getFlags().entrySet()) {
				Object value = e.getValue();
				if (value instanceof Collection<?> c) {
					value = c.stream().map(String::valueOf).sorted().toList();
				}
				// Every flag value is written as its string form, with collections sorted first.
				// WorldGuard writes each flag in the form its own type defines.
				flags.put(e.getKey().getName(), String.valueOf(value));
			}
			r.put("flags", flags);
			if (region.getParent() != null) {
				r.put("parent", region.getParent().getId());
			}
			all.put(region.getId(), r);
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		File file = new File(Bukkit.getWorldContainer(), "plugins/WorldGuard/worlds/" + world.getName() + "/regions.yml");
		try {
			Files.createDirectories(file.getParentFile().toPath());
			Files.writeString(file.toPath(), new Yaml(options).dump(Collections.singletonMap("regions", all)));
		} catch (IOException e) {
			throw new StorageException("Could not save " + file, e);
		}
	}

	private static Map<String, Object> point(BlockVector3 v) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("x", v.getX());
		m.put("y", v.getY());
		m.put("z", v.getZ());
		return m;
	}

	private static Map<String, Object> domain(DefaultDomain d) {
		List<String> uuids = new ArrayList<>();
		for (UUID uuid : d.getUniqueIds()) {
			uuids.add(uuid.toString());
		}
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("players", new ArrayList<>(d.getPlayers()));
		m.put("uuids", uuids);
		return m;
	}
}
