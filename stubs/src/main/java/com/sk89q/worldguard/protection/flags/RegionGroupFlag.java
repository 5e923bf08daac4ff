// Stand-in for WorldGuard (stubs/): only the members this plugin and its console host use.
package com.sk89q.worldguard.protection.flags;

public class RegionGroupFlag extends EnumFlag<RegionGroup> {
	public RegionGroupFlag(String name) {
		super(name, RegionGroup.class);
	}
}
