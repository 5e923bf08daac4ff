/*
 * Builds a 9-slot main menu separately for each player and opens it one tick later.
 * prepareInventory fills the window according to the player's permissions and stores it in a map
 * keyed by player. sendInventory looks the window up there, so prepareInventory must already have
 * run for that player. Each new build replaces the player's previous entry, and nothing here
 * removes entries.
 */
package com.calrorel.wg_gui.inventories;

import com.calrorel.wg_gui.ConfigContainer;
import com.calrorel.wg_gui.PlayerStates;
import com.calrorel.wg_gui.WG_GUI;
import com.calrorel.wg_gui.utils.Messenger;
import com.calrorel.wg_gui.utils.PluginUtils;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MainInventory {

	/**
	 * The map is keyed per player because the reload and get-item buttons depend on each player's
	 * permissions.
	 */
	private Map<Player, Inventory> inv = new HashMap<Player, Inventory>();
	
	public MainInventory() {
	}

	public void prepareInventory(Player player) {
		Inventory inv = Bukkit.createInventory(null, 9, ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.MainMenuTitle")));
		
		ItemStack createItem = new ItemStack(Material.DIAMOND_AXE);
		ItemMeta itemMeta = createItem.getItemMeta();
		itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.MainMenuCreateNew")));
		createItem.setItemMeta(itemMeta);
		
		ItemStack editItem = new ItemStack(Material.WOODEN_SHOVEL);
		itemMeta = editItem.getItemMeta();
		itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.MainMenuEditExisting")));
		editItem.setItemMeta(itemMeta);
		
		// Material.valueOf needs the config string to name a Material constant exactly, for
		// example "COMPASS". A missing or unknown name throws, and the menu is not built.
		ItemStack guiItem = new ItemStack(Material.valueOf(ConfigContainer.config.getConfig().getString("Items.GUIItem.Material")));
		itemMeta = guiItem.getItemMeta();
		itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.GetItem")));
		guiItem.setItemMeta(itemMeta);
		
		ItemStack exitItem = PluginUtils.getExitItem();
		
		ItemStack reloadItem = new ItemStack(Material.WRITABLE_BOOK);
		itemMeta = reloadItem.getItemMeta();
		itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.MainMenuReload")));
		reloadItem.setItemMeta(itemMeta);
		
		inv.setItem(0, createItem);
		inv.setItem(2, editItem);
		inv.setItem(8, exitItem);
		
		// Slots 4 and 6 stay empty when a permission is lacking. A player with neither permission
		// sees only create (slot 0), edit (slot 2) and exit (slot 8).
		if(WG_GUI.getPermsManager().get().checkPermission(player, "wggui.mod.reload")) inv.setItem(4, reloadItem);
		if(WG_GUI.getPermsManager().get().checkPermission(player, "wggui.user.item")) inv.setItem(6, guiItem);
		
		this.inv.put(player, inv);
	}

	public Map<Player, Inventory> getInv() {
		return inv;
	}
	
	public void sendInventory(final Player player) {
		// The switch state is set at once, before the one-tick delay, so it already covers the
		// close of the old window during that tick. WAITING_MAIN_MENU is set only after the open
		// runs.
		PlayerStates.setState(player, PlayerStates.State.SWITCHING_INVENTORY);
		
		Bukkit.getScheduler().runTaskLater(WG_GUI.getInstance(), new Runnable() {

			public void run() {
				player.openInventory(getInv().get(player));
				PlayerStates.setState(player, PlayerStates.State.WAITING_MAIN_MENU);
			}
		}, 1L);
	}
}
