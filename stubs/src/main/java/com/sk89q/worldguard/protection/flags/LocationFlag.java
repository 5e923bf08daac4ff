// Stand-in for WorldGuard (stubs/): only the members this plugin and its console host use.
package com.sk89q.worldguard.protection.flags;

import com.sk89q.worldedit.util.Location;

public class LocationFlag extends Flag<Location> {
	public LocationFlag(String name) {
		super(name);
	}
}
