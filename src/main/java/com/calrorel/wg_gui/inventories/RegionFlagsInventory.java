/*
 * Builds paged 54-slot windows of the WorldGuard flags a player may edit, each showing its current
 * value in the region the player is editing, and opens a chosen page. prepareInventories picks the
 * allowed flags by permission and sorts their names. It then lays out up to 45 flag items per
 * page, with a help item at 47, exit at 49 and previous/next buttons at 45 and 53, and keeps the
 * pages by number per player in globalInv. RegionEditing must already hold a world and region for
 * the player, because each item's value is read from them. sendInventory records the chosen page
 * in RegionEditing before opening it.
 */
package com.calrorel.wg_gui.inventories;

import com.calrorel.wg_gui.ConfigContainer;
import com.calrorel.wg_gui.PlayerStates;
import com.calrorel.wg_gui.RegionEditing;
import com.calrorel.wg_gui.WG_GUI;
import com.calrorel.wg_gui.utils.Messenger;
import com.calrorel.wg_gui.utils.PluginUtils;
import com.calrorel.wg_gui.utils.WGUtils;
import com.sk89q.worldguard.protection.flags.Flag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class RegionFlagsInventory {
	
	private volatile Map<Player, Map<Integer, Inventory>> globalInv = new HashMap<Player, Map<Integer, Inventory>>();
	private volatile Map<Integer, Inventory> inv;
	private Player player;
	
	public RegionFlagsInventory() {
	}

	@SuppressWarnings("deprecation")
	public void prepareInventories(Player executor) {
		player = executor;
		// The config string must name a Material constant exactly. This one stack is reused for
		// every flag, with its meta replaced before each placement.
		ItemStack flagItem = new ItemStack(Material.valueOf(ConfigContainer.config.getConfig().getString("Items.FlagItem")));
		inv = new HashMap<>();
		Inventory inv = Bukkit.createInventory(null, 54, ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.EditFlagsTitle")));
		ItemStack is;
		ItemMeta im;
		SkullMeta sm;
		int page = 1;
		int items = 1;
		int i = 1;

		ItemStack exitItem = PluginUtils.getExitItem();
		ItemStack previousItem = PluginUtils.getPreviousPageItem();
		ItemStack nextItem = PluginUtils.getNextPageItem();
		
		is = new ItemStack(Material.PAPER, 1);
		im = is.getItemMeta();
		im.setDisplayName(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.HelpItemName")));
		List<String> lore = new ArrayList<String>();
		for(String line : ConfigContainer.lang.getConfig().getStringList("GUI.HelpItemLore")) {
			lore.add(ChatColor.translateAlternateColorCodes('&', line));
		}
		im.setLore(lore);
		is.setItemMeta(im);		
		
		List<Flag<?>> flags = new ArrayList<>();
		
		// wggui.flags.default grants every flag. Otherwise the first config group, in the order
		// getKeys returns them, whose wggui.flags.<group> permission the player holds decides the
		// list. If no group matches, flags stays empty.
		if(WG_GUI.getPermsManager().get().checkPermission(executor, "wggui.flags.default")) {
			flags = WGUtils.getAllFlags();		
		} else if(ConfigContainer.flagGroups.getConfig().getKeys(false) != null){
			Set<String> flagGroups = ConfigContainer.flagGroups.getConfig().getKeys(false);
			
			// The first group the player has permission for is used
			for(String flagGroup : flagGroups) {
				if(WG_GUI.getPermsManager().get().checkPermission(executor, "wggui.flags." + flagGroup)) {
					flags = WGUtils.getGroupFlags(flagGroup);
					break;
				}
			}
		}
		
		// Add flag names to list
		List<String> flagNames = new ArrayList<String>();
		for(Flag<?> flag : flags) {
			flagNames.add(flag.getName());
		}
		// Sort the flag names
		Collections.sort(flagNames);
		
		// If player doesn't have access to any flags
		if(flagNames.isEmpty()) {
			inv.setItem(47, is);
			inv.setItem(49, exitItem);
			
			this.inv.put(1, inv);
			globalInv.put(executor, this.inv);
			return;
		}

		for(String flagName : flagNames) {
			im = flagItem.getItemMeta();
			im.setDisplayName(ChatColor.GREEN + flagName);
			List<String> itemLore = new ArrayList<String>();
			itemLore.add(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.Value")));
			itemLore.add(ChatColor.translateAlternateColorCodes('&', WGUtils.getFlagValue(RegionEditing.getWorld(player), RegionEditing.getRegion(player), WGUtils.getFlag(flagName))));
			// A flag with no description entry gets only the label and value lines.
			if(ConfigContainer.flagDescriptions.getConfig().getStringList(flagName) != null) {
				List<String> descriptionLore = ConfigContainer.flagDescriptions.getConfig().getStringList(flagName);
				for(String line : descriptionLore) {
					itemLore.add(ChatColor.translateAlternateColorCodes('&', line));
				}
			}

			im.setLore(itemLore);
			flagItem.setItemMeta(im);
			inv.setItem(items-1, flagItem);
			
			// flags.size() equals flagNames.size(), since one name was added per flag, so i
			// reaching it marks the last flag. With 100 flags, page 1 and page 2 get 45 items each
			// and page 3 gets 10. Page 2 has a previous button whose lore is "1" and a next button
			// whose lore is "3".
			if(items == 45 || i == flags.size()) {
				
				if(this.inv.containsKey(page-1)) {
					lore = new ArrayList<String>();
					lore.add(String.valueOf(page-1));
					sm = (SkullMeta) previousItem.getItemMeta();
					sm.setLore(lore);
					previousItem.setItemMeta(sm);
					inv.setItem(45, previousItem);
				}
				
				inv.setItem(47, is);
				inv.setItem(49, exitItem);
				
				// The previous and next buttons store their target page number as their lore.
				if(flags.size() > i) {
					lore = new ArrayList<String>();
					lore.add(String.valueOf(page+1));
					sm = (SkullMeta) nextItem.getItemMeta();
					sm.setLore(lore);
					nextItem.setItemMeta(sm);
					inv.setItem(53, nextItem);
				}
				
				this.inv.put(page++, inv);
				items = 0;
				inv = Bukkit.createInventory(null, 54, ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.EditFlagsTitle")));
			}
			
			items++;
			i++;
		}
	
		globalInv.put(player, this.inv);
	}

	public Map<Player, Map<Integer, Inventory>> getGlobalInv() {
		return globalInv;
	}
	
	public void sendInventory(final Player player, final int page) {
		if(globalInv.containsKey(player) && globalInv.get(player).containsKey(page)) {
			
			Bukkit.getScheduler().runTask(WG_GUI.getInstance(), () -> {
				PlayerStates.setState(player, PlayerStates.State.SWITCHING_INVENTORY);
				// The page is recorded before the open, so it is set by the time the window is
				// shown.
				RegionEditing.setFlagsPage(player, page);
				player.openInventory(globalInv.get(player).get(page));
				PlayerStates.setState(player, PlayerStates.State.WAITING_REGION_FLAGS_EDIT);
			});
		}
	}
}
