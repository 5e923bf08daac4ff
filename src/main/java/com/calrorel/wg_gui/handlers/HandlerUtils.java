package com.calrorel.wg_gui.handlers;

import com.calrorel.wg_gui.PlayerStates;
import com.calrorel.wg_gui.PlayerStates.State;
import com.calrorel.wg_gui.WG_GUI;
import com.calrorel.wg_gui.utils.Messenger;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Steps the menu handlers share.
 */
final class HandlerUtils {

	/**
	 * Only a click on a filled slot of the menu itself counts, not one in the player's inventory.
	 */
	static boolean isMenuItem(InventoryClickEvent event) {
		// The range test drops clicks in the player's own inventory and outside the window (raw
		// slot -999); an empty slot can be null or AIR, so both are checked.
		return event.getRawSlot() >= 0 && event.getRawSlot() < event.getView().getTopInventory().getSize()
				&& event.getCurrentItem() != null && event.getCurrentItem().getType() != Material.AIR;
	}
	
	/**
	 * CLOSING_GUI keeps the close listener from reopening a parent menu.
	 */
	static void exit(Player player) {
		// The close listener reads this state while closeInventory runs.
		PlayerStates.setState(player, State.CLOSING_GUI);
		player.closeInventory();
		// Set straight after closing, so the player ends IDLE whatever the close listener did.
		PlayerStates.setState(player, State.IDLE);
	}
	
	/**
	 * Closes the menu and waits for the player to type into chat in the given state.
	 */
	static void askInput(Player player, State state, String messageKey) {
		PlayerStates.setState(player, State.CLOSING_GUI);
		player.closeInventory();
		// Set only after the close, so the close listener saw CLOSING_GUI rather than this input
		// state.
		PlayerStates.setState(player, state);
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', WG_GUI.getPrefix() + Messenger.getText(messageKey)));
	}
	
	/**
	 * Navigation heads carry their target page in lore line 0.
	 */
	static int targetPage(ItemStack item) {
		return Integer.parseInt(item.getItemMeta().getLore().get(0));
	}
}
