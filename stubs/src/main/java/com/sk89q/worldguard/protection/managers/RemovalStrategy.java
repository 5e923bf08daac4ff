// Stand-in for WorldGuard (stubs/): only the members this plugin and its console host use.
package com.sk89q.worldguard.protection.managers;

/** What happens to the children of a removed region. */
public enum RemovalStrategy {
	UNSET_PARENT_IN_CHILDREN
}
