/*
 * Dispatches clicks in the owners-and-members menu by slot: 0 and 1 close it to wait for a typed
 * name to add as owner or member, 3 and 4 open the removal list, and 8 closes.
 */
package com.calrorel.wg_gui.handlers;

import com.calrorel.wg_gui.PlayerStates.State;
import com.calrorel.wg_gui.inventories.Inventories;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

public class EditOMMenuHandler {

	public static void handle(Player player, InventoryClickEvent event) {
		if(!HandlerUtils.isMenuItem(event)) return;
		switch(event.getRawSlot()) {
		case 0:
			HandlerUtils.askInput(player, State.WAITING_INPUT_OWNER_ADD, "General.TypePlayerName");
			break;
		case 1:
			HandlerUtils.askInput(player, State.WAITING_INPUT_MEMBER_ADD, "General.TypePlayerName");
			break;
		case 3:
			// The list must be built before page 1 is sent; the state passed along tells the
			// players handler which removal a click makes.
			Inventories.playersInv.prepareInventories("owner", player);
			Inventories.playersInv.sendInventory(player, 1, State.WAITING_SELECT_OWNER_REMOVE);
			break;
		case 4:
			Inventories.playersInv.prepareInventories("member", player);
			Inventories.playersInv.sendInventory(player, 1, State.WAITING_SELECT_MEMBER_REMOVE);
			break;
		case 8:
			HandlerUtils.exit(player);
			break;
		}
	}
}
