/*
 * Handles the paged list of a region's owners or members. The player's state, set when the list
 * was opened, decides whether a clicked head removes an owner or a member. Slots 45 and 53 turn
 * the page and keep that state, and 49 closes.
 */
package com.calrorel.wg_gui.handlers;

import com.calrorel.wg_gui.PlayerStates;
import com.calrorel.wg_gui.PlayerStates.State;
import com.calrorel.wg_gui.inventories.Inventories;
import com.calrorel.wg_gui.utils.WGUtils;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayersMenuHandler {

	public static void handle(Player player, InventoryClickEvent event) {
		if(!HandlerUtils.isMenuItem(event)) return;
		int slot = event.getRawSlot();
		State state = PlayerStates.getState(player);
		if(slot < 45) {
			// A head holds the player's UUID as its lore when the region stores the player by UUID.
			ItemMeta meta = event.getCurrentItem().getItemMeta();
			// In any other state a head click does nothing.
			if(state == State.WAITING_SELECT_OWNER_REMOVE) {
				if(meta.hasLore()) WGUtils.deleteOwner(player, UUID.fromString(meta.getLore().get(0)));
				else WGUtils.deleteOwner(player, meta.getDisplayName());
			} else if(state == State.WAITING_SELECT_MEMBER_REMOVE) {
				if(meta.hasLore()) WGUtils.deleteMember(player, UUID.fromString(meta.getLore().get(0)));
				else WGUtils.deleteMember(player, meta.getDisplayName());
			}
		} else if(slot == 45 || slot == 53) {
			Inventories.playersInv.sendInventory(player, HandlerUtils.targetPage(event.getCurrentItem()), state);
		} else if(slot == 49) {
			HandlerUtils.exit(player);
		}
	}
}
