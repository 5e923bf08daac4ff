// Stand-in for the Bukkit API (stubs/): only the members this plugin and its console host use.
package org.bukkit.event.inventory;

public enum ClickType {
	LEFT, RIGHT, SHIFT_LEFT, SHIFT_RIGHT
}
