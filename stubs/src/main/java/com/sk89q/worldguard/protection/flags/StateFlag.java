// Stand-in for WorldGuard (stubs/): only the members this plugin and its console host use.
package com.sk89q.worldguard.protection.flags;

public class StateFlag extends Flag<StateFlag.State> {
	public enum State {
		ALLOW, DENY
	}

	public StateFlag(String name, boolean def) {
		// def is ignored; WorldGuard keeps it as the flag's default.
		super(name);
	}
}
