// Stand-in for WorldGuard (stubs/): only the members this plugin and its console host use.
package com.sk89q.worldguard.protection.flags;

import com.sk89q.worldedit.registry.Registry;

public class RegistryFlag<T> extends Flag<T> {
	public RegistryFlag(String name, Registry<T> registry) {
		// registry is ignored; WorldGuard looks values up in it.
		super(name);
	}
}
