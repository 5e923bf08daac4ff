/*
 * Handles a player closing one of the plugin's menus by reopening the menu one level up, one tick
 * later. Closes made while the player has no state, is SWITCHING_INVENTORY, or is CLOSING_GUI are
 * ignored. This way the plugin's own menu changes and a deliberate exit do not trigger navigation.
 * Closing the main menu ends the GUI session and leaves the player IDLE.
 */
package com.calrorel.wg_gui.listeners;

import com.calrorel.wg_gui.PlayerStates;
import com.calrorel.wg_gui.PlayerStates.State;
import com.calrorel.wg_gui.RegionEditing;
import com.calrorel.wg_gui.WG_GUI;
import com.calrorel.wg_gui.inventories.Inventories;
import com.calrorel.wg_gui.utils.Messenger;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class InventoryCloseListener implements Listener {
	
	@EventHandler
	public void onInventoryClose(final InventoryCloseEvent event) {
		if (!(event.getPlayer() instanceof Player)) return;
		final Player player = (Player) event.getPlayer();
		if (PlayerStates.getState(player) == null) return;
		if (PlayerStates.getState(player) == State.SWITCHING_INVENTORY) return;
		if (PlayerStates.getState(player) == State.CLOSING_GUI) return;
		if (!Inventories.inventoryTitles.contains(event.getView().getTitle())) return;
		// Deferring one tick lets the close finish before another inventory is opened; event and
		// player are final so the task can read them.
		Bukkit.getScheduler().runTaskLater(WG_GUI.getInstance(), new Runnable() {
			@Override
			public void run() {
				String title = event.getView().getTitle();
				if (title.equals(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.MainMenuTitle")))) {
					// CLOSING_GUI is set first so the close event raised by closeInventory returns
					// early instead of scheduling another task.
					PlayerStates.setState(player, State.CLOSING_GUI);
					player.closeInventory();
					PlayerStates.setState(player, State.IDLE);
				} else if (title.equals(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.SelectWorld")))) {
					// The world list leads back to the main menu.
					Inventories.mainInv.sendInventory(player);
				} else if (title.equals(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.SelectTemplate")))) {
					// Template selection goes back to the region options menu.
					Inventories.regionOptionsInv.sendInventory(player);
				} else if (title.equals(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.SelectRegion")))) {
					// Built here too, since the region list may have been reached from a new region's options.
					Inventories.worldInv.prepareInventory(player, true);
				} else if (title.equals(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.RegionOptions")))) {
					// Returning to the region list needs the world stored for the player and opens
					// its first page. The list is built anew, so it holds a region created since.
					Inventories.worldRegionsInv.prepareWorldRegionsInventory(player, false);
					// Opens page 1 for the world stored in RegionEditing and puts the player in
					// WAITING_REGION_SELECT.
					Inventories.worldRegionsInv.sendInventory(player, RegionEditing.getWorld(player), 1, State.WAITING_REGION_SELECT);
				} else if (title.equals(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.EditOwnerMemberTitle")))) {
					Inventories.regionOptionsInv.sendInventory(player);
				} else if (title.equals(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.SelectPlayerTitle")))) {
					// The player picker returns to the owner/member editor, while that editor and
					// the flags menu return to region options.
					Inventories.editOMInv.sendInventory(player);
				} else if (title.equals(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.EditFlagsTitle")))) {
					Inventories.regionOptionsInv.sendInventory(player);
				}
			}
		}, 1);
	}

}
