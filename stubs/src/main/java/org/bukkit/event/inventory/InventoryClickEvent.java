// Stand-in for the Bukkit API (stubs/): only the members this plugin and its console host use.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {

	private final int rawSlot;
	private final ClickType click;
	private boolean cancelled;

	public InventoryClickEvent(InventoryView view, int rawSlot, ClickType click) {
		super(view);
		this.rawSlot = rawSlot;
		this.click = click;
	}

	public HumanEntity getWhoClicked() {
		return getView().getPlayer();
	}

	public int getRawSlot() {
		return rawSlot;
	}

	/** The top inventory when the slot is in it, else null (only menu clicks are simulated). */
	public Inventory getClickedInventory() {
		return rawSlot >= 0 && rawSlot < getInventory().getSize() ? getInventory() : null;
	}

	public ItemStack getCurrentItem() {
		return getClickedInventory() == null ? null : getInventory().getItem(rawSlot);
	}

	public ClickType getClick() {
		return click;
	}

	public boolean isLeftClick() {
		return click == ClickType.LEFT || click == ClickType.SHIFT_LEFT;
	}

	public boolean isRightClick() {
		return click == ClickType.RIGHT || click == ClickType.SHIFT_RIGHT;
	}

	public boolean isShiftClick() {
		return click == ClickType.SHIFT_LEFT || click == ClickType.SHIFT_RIGHT;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
