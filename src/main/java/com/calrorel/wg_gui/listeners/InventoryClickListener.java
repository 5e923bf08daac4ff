/*
 * Routes clicks in the plugin's menus to the handler for the open view's title, after cancelling
 * the click so items cannot be moved. The title is first checked against
 * Inventories.inventoryTitles, then compared in turn with each menu title from Messenger after &
 * codes are translated. A per-player timestamp map throttles clicks, so a click too soon after the
 * last accepted one is dropped.
 */
package com.calrorel.wg_gui.listeners;

import com.calrorel.wg_gui.handlers.EditOMMenuHandler;
import com.calrorel.wg_gui.handlers.FlagsMenuHandler;
import com.calrorel.wg_gui.handlers.MainMenuHandler;
import com.calrorel.wg_gui.handlers.PlayersMenuHandler;
import com.calrorel.wg_gui.handlers.RegionOptionsMenuHandler;
import com.calrorel.wg_gui.handlers.RegionsMenuHandler;
import com.calrorel.wg_gui.handlers.TemplatesMenuHandler;
import com.calrorel.wg_gui.handlers.WorldsMenuHandler;
import com.calrorel.wg_gui.inventories.Inventories;
import com.calrorel.wg_gui.utils.Messenger;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InventoryClickListener implements Listener {

	/**
	 * Time of each player's last accepted click, in milliseconds from System.currentTimeMillis.
	 */
	private Map<Player, Long> clickTime;
	/**
	 * Minimum gap in milliseconds between accepted clicks; 50 ms is one server tick at 20 ticks
	 * per second.
	 */
	private long clickCooldown = 50;
	
	public InventoryClickListener() {
		clickTime = new HashMap<>();
	}

	@EventHandler
	public void onClick(InventoryClickEvent event) {
		// Both checks run before the title is translated and looked up.
		if (event.getView().getTitle() == null) return;
		if (event.getView().getTitle().isEmpty()) return;
		if (!Inventories.inventoryTitles.contains(ChatColor.translateAlternateColorCodes('&', event.getView().getTitle()))) return;
		// Cancelled before the player check, so clicks by non-player entities in these menus are
		// blocked as well.
		event.setCancelled(true);
		if (!(event.getWhoClicked() instanceof Player)) return;
		Player player = (Player) event.getWhoClicked();
		// Example: last accepted click at 1000 ms; a click at 1030 ms gives 1050 > 1030 and is
		// dropped, while a click at 1050 ms gives 1050 > 1050, false, and is handled.
		if (clickTime.containsKey(player) && clickTime.get(player) + clickCooldown > System.currentTimeMillis()) {
			event.setCancelled(true);
			return;
		}
		// Dropped clicks do not reach this line, so spam-clicking still lets one click through
		// every 50 ms.
		clickTime.put(player, System.currentTimeMillis()); // Set the current time as the last time the player clicked
		// A title matching none of the eight menu titles leaves the click cancelled with no
		// further action.
		if (event.getView().getTitle().equals(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.MainMenuTitle")))) {
			MainMenuHandler.handle(player, event);
		} else if (event.getView().getTitle().equals(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.SelectTemplate")))) {
			TemplatesMenuHandler.handle(player, event);
		} else if (event.getView().getTitle().equals(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.SelectWorld")))) {
			WorldsMenuHandler.handle(player, event);
		} else if (event.getView().getTitle().equals(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.SelectRegion")))) {
			RegionsMenuHandler.handle(player, event);
		} else if (event.getView().getTitle().equals(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.RegionOptions")))) {
			RegionOptionsMenuHandler.handle(player, event);
		} else if (event.getView().getTitle().equals(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.EditOwnerMemberTitle")))) {
			EditOMMenuHandler.handle(player, event);
		} else if (event.getView().getTitle().equals(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.SelectPlayerTitle")))) {
			PlayersMenuHandler.handle(player, event);
		} else if (event.getView().getTitle().equals(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.EditFlagsTitle")))) {
			FlagsMenuHandler.handle(player, event);
		}
	}
}
