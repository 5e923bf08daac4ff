/*
 * Routes clicks in the options menu of the region being edited. Flags, templates and
 * owners-and-members open further menus. Boundary edit and rename close the menu and wait for chat
 * input. Copying flags and choosing a parent both reuse the region list and are told apart by the
 * state passed to it. Removal needs the wggui.mod.remove permission and two clicks on slot 15.
 */
package com.calrorel.wg_gui.handlers;

import com.calrorel.wg_gui.PlayerStates.State;
import com.calrorel.wg_gui.RegionEditing;
import com.calrorel.wg_gui.WG_GUI;
import com.calrorel.wg_gui.inventories.Inventories;
import com.calrorel.wg_gui.utils.Messenger;
import com.calrorel.wg_gui.utils.PluginUtils;
import com.calrorel.wg_gui.utils.WGUtils;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class RegionOptionsMenuHandler {

	public static void handle(Player player, InventoryClickEvent event) {
		if(!HandlerUtils.isMenuItem(event)) return;
		switch(event.getRawSlot()) {
		case 0:
			// The flag items for this player's region are built before page 1 is sent.
			Inventories.regionFlagsInv.prepareInventories(player);
			Inventories.regionFlagsInv.sendInventory(player, 1);
			break;
		case 2:
			Inventories.templateInv.prepareInventory(player, true);
			break;
		case 4:
			Inventories.editOMInv.sendInventory(player);
			break;
		case 6:
			HandlerUtils.askInput(player, State.WAITING_REGION_BOUNDARIES_EDIT, "General.MakeWESelection");
			break;
		case 9:
			sendRegions(player, State.WAITING_REGION_SELECT_COPY);
			break;
		case 11:
			sendRegions(player, State.WAITING_REGION_SELECT_PARENT);
			break;
		case 13:
			HandlerUtils.askInput(player, State.WAITING_INPUT_REGION_RENAME, "General.TypeRegionName");
			break;
		case 15:
			remove(player, event);
			break;
		case 17:
			HandlerUtils.exit(player);
			break;
		}
	}
	
	/**
	 * Opens the region list of the edited world, where the clicked region is used by the given step.
	 */
	private static void sendRegions(Player player, State state) {
		// The list is rebuilt before it is sent, so it reflects the regions as they are now.
		Inventories.worldRegionsInv.prepareWorldRegionsInventory(player, false);
		Inventories.worldRegionsInv.sendInventory(player, RegionEditing.getWorld(player), 1, state);
	}
	
	/**
	 * The first click only adds the confirm line to the item; the click on the item with that line
	 * removes the region.
	 */
	private static void remove(Player player, InventoryClickEvent event) {
		ItemStack item = event.getCurrentItem();
		if(!WG_GUI.getPermsManager().get().checkPermission(player, "wggui.mod.remove")) {
			// The item is swapped in place for its no-permission version, so the menu stays open
			// and the region is untouched.
			event.getInventory().setItem(15, PluginUtils.getNoPermsItem(item));
		} else if(item.getItemMeta().hasLore() && item.getItemMeta().getLore().contains(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.ConfirmMessage")))) {
			WGUtils.removeRegion(player);
		} else {
			// Only the open menu's copy of the item changes; the remove test expects the plain
			// item again after the menu is reopened, so a pending confirmation does not outlast
			// the menu.
			event.getInventory().setItem(15, PluginUtils.getConfirmItem(item));
		}
	}
}
