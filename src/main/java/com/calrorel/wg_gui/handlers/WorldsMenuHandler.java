/*
 * Handles the paged world list. Clicking a world builds the region list and shows page 1 of it in
 * the WAITING_REGION_SELECT state, so the next region click picks the region to edit. Slots 45 and
 * 53 turn pages, and 49 closes.
 */
package com.calrorel.wg_gui.handlers;

import com.calrorel.wg_gui.PlayerStates.State;
import com.calrorel.wg_gui.inventories.Inventories;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

public class WorldsMenuHandler {

	public static void handle(Player player, InventoryClickEvent event) {
		if(!HandlerUtils.isMenuItem(event)) return;
		int slot = event.getRawSlot();
		if(slot < 45) {
			// The world item's name is the world name; sendInventory strips its colour.
			Inventories.worldRegionsInv.prepareWorldRegionsInventory(player, false);
			Inventories.worldRegionsInv.sendInventory(player, event.getCurrentItem().getItemMeta().getDisplayName(), 1, State.WAITING_REGION_SELECT);
		} else if(slot == 45 || slot == 53) {
			Inventories.worldInv.sendInventory(player, HandlerUtils.targetPage(event.getCurrentItem()));
		} else if(slot == 49) {
			HandlerUtils.exit(player);
		}
	}
}
