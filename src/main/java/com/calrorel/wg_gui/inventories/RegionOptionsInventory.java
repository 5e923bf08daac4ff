/*
 * Builds one 18-slot region options menu and opens it for a player. Eight options sit on the even
 * slots 0–6 of the first row and the odd slots 9–15 of the second, with the exit item in slot 17.
 * The constructor builds the window once. sendInventory builds it again on every open and replaces
 * the shared field, so each open shows the newest Inventory object.
 */
package com.calrorel.wg_gui.inventories;

import com.calrorel.wg_gui.ConfigContainer;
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

public class RegionOptionsInventory {
	
	/**
	 * This one object is shared by all players. Each prepare call replaces it, so a window that is
	 * already open keeps showing the previous object.
	 */
	private Inventory inv;
	
	public RegionOptionsInventory() {
		prepareRegionOptionsInventory();
	}
	
	@SuppressWarnings("deprecation")
	public void prepareRegionOptionsInventory() {
		// This value is read on every build and gives the material of the owner/member option.
		// Material.valueOf throws if the string is missing or is not an exact constant name. The
		// build then stops here, and when this happens in the constructor, setupInventories stops
		// as well.
		String omItem = ConfigContainer.config.getConfig().getString("Items.OwnerMemberItem");
		inv = Bukkit.createInventory(null, 18, ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.RegionOptions")));
		ItemStack item = null;
		ItemMeta meta = null;
		
		// item 1
		item = new ItemStack(Material.REDSTONE_TORCH);
		meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.EditFlagsOption")));
		item.setItemMeta(meta);
		inv.setItem(0, item);
		
		// item 2
		item = new ItemStack(Material.ENCHANTED_BOOK);
		meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.SelectTemplateOption")));
		item.setItemMeta(meta);
		inv.setItem(2, item);
		
		// item 3
		item = new ItemStack(Material.valueOf(omItem));
		meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.EditOwnerMemberOption")));
		item.setItemMeta(meta);
		inv.setItem(4, item);
		
		// item 4
		item = new ItemStack(Material.WOODEN_AXE);
		meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.EditRegionBoundsOption")));
		item.setItemMeta(meta);
		inv.setItem(6, item);
		
		// item 5
		item = new ItemStack(Material.MAGMA_CREAM);
		meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.SetFlagsFromOtherRegionOption")));
		item.setItemMeta(meta);
		inv.setItem(9, item);
		
		// item 6
		item = new ItemStack(Material.CLOCK);
		meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.SetParentRegionOption")));
		item.setItemMeta(meta);
		inv.setItem(11, item);
		
		// item 7
		item = new ItemStack(Material.NAME_TAG);
		meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.RenameRegionOption")));
		item.setItemMeta(meta);
		inv.setItem(13, item);
		
		// item 8
		item = new ItemStack(Material.LAVA_BUCKET);
		meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.RemoveRegionOption")));
		item.setItemMeta(meta);
		inv.setItem(15, item);
		
		// exit item
		ItemStack exitItem = PluginUtils.getExitItem();
		inv.setItem(17, exitItem);
	}

	public void sendInventory(final Player player) {
		
		// The inventory is opened on the main thread. SWITCHING_INVENTORY covers the close event
		// of the previous window, and the waiting state is set only after the open. The menu is
		// built anew, so a confirm or no-permission line added by an earlier click is gone.
		Bukkit.getScheduler().runTask(WG_GUI.getInstance(), () -> {
			prepareRegionOptionsInventory();
			PlayerStates.setState(player, PlayerStates.State.SWITCHING_INVENTORY);
			player.openInventory(inv);
			PlayerStates.setState(player, PlayerStates.State.WAITING_REGION_OPTION_SELECT);
		});
	}
}
