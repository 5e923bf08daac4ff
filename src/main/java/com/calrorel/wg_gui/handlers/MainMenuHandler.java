/*
 * Maps clicks in the main menu to actions by slot: 0 asks for a new region name in chat, 2 opens
 * the world list, 4 reloads files and menus, 6 hands out the menu item, 8 closes. Other slots,
 * empty slots and the player's own inventory do nothing.
 */
package com.calrorel.wg_gui.handlers;

import com.calrorel.wg_gui.ConfigContainer;
import com.calrorel.wg_gui.PlayerStates.State;
import com.calrorel.wg_gui.inventories.Inventories;
import com.calrorel.wg_gui.utils.PluginUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

public class MainMenuHandler {

	public static void handle(Player player, InventoryClickEvent event) {
		if(!HandlerUtils.isMenuItem(event)) return;
		switch(event.getRawSlot()) {
		case 0:
			HandlerUtils.askInput(player, State.WAITING_INPUT_REGION_NAME, "General.TypeRegionName");
			break;
		case 2:
			Inventories.worldInv.prepareInventory(player, true);
			break;
		case 4:
			// The menus are rebuilt from the files just read, so the open one is closed.
			ConfigContainer.reloadConfigs();
			Inventories.setupInventories();
			HandlerUtils.exit(player);
			break;
		case 6:
			player.getInventory().addItem(PluginUtils.getGuiItem());
			break;
		case 8:
			HandlerUtils.exit(player);
			break;
		}
	}
}
