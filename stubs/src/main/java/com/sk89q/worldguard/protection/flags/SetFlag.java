// Stand-in for WorldGuard (stubs/): only the members this plugin and its console host use.
package com.sk89q.worldguard.protection.flags;

import java.util.Set;

public class SetFlag<T> extends Flag<Set<T>> {
	public SetFlag(String name, Flag<T> subFlag) {
		// subFlag is ignored; WorldGuard reads each element with it.
		super(name);
	}
}
