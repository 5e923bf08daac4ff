// Stand-in for the Bukkit API (stubs/): only the members this plugin and its console host use.
package org.bukkit.permissions;

public enum PermissionDefault {
	TRUE, FALSE, OP, NOT_OP;

	public boolean getValue(boolean op) {
		return this == TRUE || (this == OP && op) || (this == NOT_OP && !op);
	}
}
