// Stand-in for WorldGuard (stubs/): only the members this plugin and its console host use.
package com.sk89q.worldguard.protection.flags;

public enum RegionGroup {
	MEMBERS, OWNERS, NON_MEMBERS, NON_OWNERS, ALL, NONE
}
