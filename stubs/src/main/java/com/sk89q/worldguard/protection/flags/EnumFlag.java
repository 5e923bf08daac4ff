// Stand-in for WorldGuard (stubs/): only the members this plugin and its console host use.
package com.sk89q.worldguard.protection.flags;

public class EnumFlag<T extends Enum<T>> extends Flag<T> {
	public EnumFlag(String name, Class<T> enumClass) {
		// enumClass is ignored; WorldGuard parses values with it.
		super(name);
	}
}
