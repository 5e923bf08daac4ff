// Stand-in for the Bukkit API (stubs/): only the members this plugin and its console host use.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public class InventoryView {

	private final HumanEntity player;
	private final Inventory top;

	public InventoryView(HumanEntity player, Inventory top) {
		this.player = player;
		this.top = top;
	}

	public String getTitle() {
		return top.title;
	}

	public Inventory getTopInventory() {
		return top;
	}

	public HumanEntity getPlayer() {
		return player;
	}
}
