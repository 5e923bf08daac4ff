// Stand-in for WorldGuard (stubs/): only the members this plugin and its console host use.
package com.sk89q.worldguard.protection.flags;

public class BooleanFlag extends Flag<Boolean> {
	public BooleanFlag(String name) {
		super(name);
	}
}
