/*
 * Cancels opening any of the plugin's menus unless the player is in SWITCHING_INVENTORY, so a menu
 * opens only through code that sets that state first. A player with no state is also blocked.
 */
package com.calrorel.wg_gui.listeners;

import com.calrorel.wg_gui.PlayerStates;
import com.calrorel.wg_gui.PlayerStates.State;
import com.calrorel.wg_gui.inventories.Inventories;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryOpenEvent;

public class InventoryOpenListener implements Listener {

	@EventHandler
	public void onInventoryOpen(InventoryOpenEvent event) {
		if (!Inventories.inventoryTitles.contains(event.getView().getTitle())) return;
		if (!(event.getPlayer() instanceof Player)) return;
		Player player = (Player) event.getPlayer();
		if (PlayerStates.getState(player) != State.SWITCHING_INVENTORY) event.setCancelled(true);
	}
}
