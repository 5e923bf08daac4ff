// Stand-in for WorldGuard (stubs/): only the members this plugin and its console host use.
package com.sk89q.worldguard.protection.flags;

public class StringFlag extends Flag<String> {
	public StringFlag(String name) {
		super(name);
	}
}
