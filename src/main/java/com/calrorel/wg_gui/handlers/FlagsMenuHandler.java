package com.calrorel.wg_gui.handlers;

import com.calrorel.wg_gui.RegionEditing;
import com.calrorel.wg_gui.inventories.Inventories;
import com.calrorel.wg_gui.utils.WGUtils;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Left click changes a flag's value, right click its region group, shift click resets it. The help
 * item in slot 47 only explains this.
 */
public class FlagsMenuHandler {

	public static void handle(Player player, InventoryClickEvent event) {
		if(!HandlerUtils.isMenuItem(event)) return;
		int slot = event.getRawSlot();
		// Slots 0 to 44 hold flag items; in the bottom row 45 and 53 turn pages and 49 closes.
		if(slot < 45) {
			// The item's name without colour codes must be the flag name exactly.
			String flag = ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName());
			String world = RegionEditing.getWorld(player);
			String region = RegionEditing.getRegion(player);
			// Checked first, since a shift click is also a left or right click.
			if(event.isShiftClick()) WGUtils.resetFlag(player, world, region, flag);
			else if(event.isRightClick()) WGUtils.editFlag(player, world, region, flag, true);
			else if(event.isLeftClick()) WGUtils.editFlag(player, world, region, flag, false);
		} else if(slot == 45 || slot == 53) {
			// The page comes from the clicked head's lore, not from a stored page counter.
			Inventories.regionFlagsInv.sendInventory(player, HandlerUtils.targetPage(event.getCurrentItem()));
		} else if(slot == 49) {
			HandlerUtils.exit(player);
		}
	}
}
