// Stand-in for the Bukkit API (stubs/): only the members this plugin and its console host use.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {

	private String owner;

	@Deprecated
	public boolean setOwner(String owner) {
		// Always true here; Bukkit refuses names over 16 characters.
		this.owner = owner;
		return true;
	}

	@Deprecated
	public String getOwner() {
		return owner;
	}
}
