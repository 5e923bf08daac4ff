// Stand-in for the Bukkit API (stubs/): only the members this plugin and its console host use.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.InventoryView;

public class InventoryOpenEvent extends InventoryEvent implements Cancellable {

	private boolean cancelled;

	public InventoryOpenEvent(InventoryView view) {
		super(view);
	}

	public HumanEntity getPlayer() {
		return getView().getPlayer();
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
