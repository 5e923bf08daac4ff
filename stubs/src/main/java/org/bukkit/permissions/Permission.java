// Stand-in for the Bukkit API (stubs/): only the members this plugin and its console host use.
package org.bukkit.permissions;

public class Permission {

	private final String name;
	private PermissionDefault value = PermissionDefault.OP;

	public Permission(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PermissionDefault getDefault() {
		return value;
	}

	public void setDefault(PermissionDefault value) {
		this.value = value;
	}
}
