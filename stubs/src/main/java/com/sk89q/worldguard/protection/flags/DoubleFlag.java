// Stand-in for WorldGuard (stubs/): only the members this plugin and its console host use.
package com.sk89q.worldguard.protection.flags;

public class DoubleFlag extends Flag<Double> {
	public DoubleFlag(String name) {
		super(name);
	}
}
