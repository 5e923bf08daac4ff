/*
 * Handles the paged template list: a click in the top 45 slots applies that template to the region
 * being edited, slots 45 and 53 jump to the page in the head's lore, and 49 closes.
 */
package com.calrorel.wg_gui.handlers;

import com.calrorel.wg_gui.inventories.Inventories;
import com.calrorel.wg_gui.utils.WGUtils;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

public class TemplatesMenuHandler {

	public static void handle(Player player, InventoryClickEvent event) {
		if(!HandlerUtils.isMenuItem(event)) return;
		int slot = event.getRawSlot();
		if(slot < 45) {
			// Templates are looked up by their display name without colours.
			WGUtils.setTemplate(player, ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName()));
		} else if(slot == 45 || slot == 53) {
			Inventories.templateInv.sendInventory(player, HandlerUtils.targetPage(event.getCurrentItem()));
		} else if(slot == 49) {
			HandlerUtils.exit(player);
		}
	}
}
