// Stand-in for WorldGuard (stubs/): only the members this plugin and its console host use.
package com.sk89q.worldguard.protection.flags;

public abstract class Flag<T> {
	private final String name;
	private final RegionGroupFlag regionGroupFlag;

	protected Flag(String name) {
		this.name = name;
		this.regionGroupFlag = this instanceof RegionGroupFlag ? null : new RegionGroupFlag(name + "-group");
	}

	public String getName() {
		return name;
	}

	// The flag's "<name>-group" companion; null for a RegionGroupFlag itself.
	public RegionGroupFlag getRegionGroupFlag() {
		return regionGroupFlag;
	}
}
