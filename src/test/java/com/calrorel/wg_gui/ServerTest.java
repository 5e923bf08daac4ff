package com.calrorel.wg_gui;

import com.calrorel.wg_gui.utils.WGUtils;
import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.File;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.ConsoleServer;

/**
 * Starts the console server with the plugin in a fresh folder for each test; the player acts
 * through console lines.
 */
abstract class ServerTest {

	@TempDir
	File folder;
	ConsoleServer host;

	@BeforeEach
	void start() {
		// A fresh temp folder per test keeps files written by one test away from the next.
		host = new ConsoleServer(folder, false, false);
	}

	@AfterEach
	void stop() {
		host.stop();
	}

	/**
	 * Everything the lines printed, a line each.
	 */
	String run(String... lines) {
		StringBuilder out = new StringBuilder();
		for(String line : lines) {
			for(String printed : host.line(line)) out.append(printed).append('\n');
		}
		return out.toString();
	}

	/**
	 * Creates a region: its name, a selection from (x, 60, 0) to (x + 10, 70, 10), create; ends in
	 * the template menu.
	 */
	String create(String name, int x) {
		// Corners are inclusive, so x 0 gives a box 11 blocks wide, from x 0 to 10.
		return run("/wggui", "click 0", name, "//pos1 " + x + " 60 0", "//pos2 " + (x + 10) + " 70 10", "create");
	}

	/**
	 * Opens a region's options through the main menu, world "world", then the region in the given
	 * slot of the sorted list.
	 */
	String openOptions(int regionSlot) {
		return run("/wggui", "click 2", "click 0", "click " + regionSlot);
	}

	/**
	 * Creates "home" without a template and opens its options.
	 */
	void createHomeAndOpenOptions() {
		create("home", 0);
		// Slot 49 of the template menu goes on without a template.
		run("click 49");
		openOptions(0);
	}

	RegionManager manager() {
		return WorldGuard.getInstance().getPlatform().getRegionContainer().get(BukkitAdapter.adapt(Bukkit.getWorld("world")));
	}

	ProtectedRegion region(String id) {
		return manager().getRegion(id);
	}

	Object flag(String region, String flag) {
		return region(region).getFlag(WGUtils.getFlag(flag));
	}

	Object group(String region, String flag) {
		// The group is stored in the flag's "-group" companion flag.
		return region(region).getFlag(WGUtils.getFlag(flag).getRegionGroupFlag());
	}
}
