/*
 * Builds one fixed 9-slot window for changing a region's owners and members, and opens it for a
 * player on the server thread. The constructor builds the window once, and every player who asks
 * is handed that same Inventory object; only the states set around the open are per player. The
 * lime items in slots 0 and 1 add an owner or a member, the red items in slots 3 and 4 remove one,
 * and slot 8 holds the exit item.
 */
package com.calrorel.wg_gui.inventories;

import com.calrorel.wg_gui.PlayerStates;
import com.calrorel.wg_gui.WG_GUI;
import com.calrorel.wg_gui.utils.Messenger;
import com.calrorel.wg_gui.utils.PluginUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EditOMInventory {

	private Inventory inv;
	
	public EditOMInventory() {
		prepareInventory();
	}

	public void prepareInventory() {
		
		inv = Bukkit.createInventory(null, 9, ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.EditOwnerMemberTitle")));
		ItemStack is = new ItemStack(Material.LIME_TERRACOTTA);
		// One meta object is renamed and applied again for slot 1, so each slot's name is whatever
		// setDisplayName set just before that slot's setItemMeta.
		ItemMeta meta = is.getItemMeta();
		
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.AddOwnerPlayerOption")));
		is.setItemMeta(meta);
		inv.setItem(0, is);
		
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.AddMemberPlayerOption")));
		is.setItemMeta(meta);
		inv.setItem(1, is);
		
		is = new ItemStack(Material.RED_TERRACOTTA);
		meta = is.getItemMeta();
		
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.DeleteOwnerPlayerOption")));
		is.setItemMeta(meta);
		inv.setItem(3, is);
		
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.DeleteMemberPlayerOption")));
		is.setItemMeta(meta);
		inv.setItem(4, is);
		
		ItemStack exitItem = PluginUtils.getExitItem();
		inv.setItem(8, exitItem);
	}
	
	public void sendInventory(final Player player) {
		
		// SWITCHING_INVENTORY is in place while the old window closes and this one opens. The
		// waiting state is set only after the open, inside the same task.
		Bukkit.getScheduler().runTask(WG_GUI.getInstance(), () -> {
			PlayerStates.setState(player, PlayerStates.State.SWITCHING_INVENTORY);
			player.openInventory(inv);
			PlayerStates.setState(player, PlayerStates.State.WAITING_REGION_OWNERSHIP_OPTION_SELECT);
		});
	}
}
