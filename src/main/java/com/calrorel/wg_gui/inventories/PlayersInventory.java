/*
 * Builds paged 54-slot windows of player heads for a region's members or owners, and opens a
 * chosen page. prepareInventories takes a name-to-UUID map from WGUtils and places up to 45 heads
 * per page in slots 0–44. It adds previous (45), exit (49) and next (53) buttons and stores the
 * pages by number under the executing player in globalInv. sendInventory opens a stored page with
 * whatever state the caller passes, and does nothing if that player or page was never prepared.
 */
package com.calrorel.wg_gui.inventories;

import com.calrorel.wg_gui.PlayerStates;
import com.calrorel.wg_gui.WG_GUI;
import com.calrorel.wg_gui.utils.Messenger;
import com.calrorel.wg_gui.utils.PluginUtils;
import com.calrorel.wg_gui.utils.WGUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class PlayersInventory {
	
	private Map<Player, Map<Integer, Inventory>> globalInv = new HashMap<Player, Map<Integer, Inventory>>();
	/**
	 * These fields are rewritten on every prepareInventories call; inside that method the local
	 * inv shadows this map.
	 */
	private Map<Integer, Inventory> inv;
	private String invType;
	private Player executor;
	
	public PlayersInventory() {
	}

	public void prepareInventories(String type, Player player) {
		invType = type;
		executor = player;
		
		inv = new HashMap<>();
		Inventory inv = Bukkit.createInventory(null, 54, ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.SelectPlayerTitle")));
		
		ItemStack is;
		SkullMeta sm;
		int page = 1;
		int items = 1;
		int i = 1;

		ItemStack exitItem = PluginUtils.getExitItem();
		ItemStack previousItem = PluginUtils.getPreviousPageItem();
		ItemStack nextItem = PluginUtils.getNextPageItem();
		
		inv.setItem(49, exitItem);
		
		Map<String, UUID> players = null;
		
		// Any type other than "member" (case ignored) lists the owners.
		if(invType.equalsIgnoreCase("member")) players = WGUtils.getAllMembers(executor);
		else players = WGUtils.getAllOwners(executor);
		 
		// With no players, page 1 holds only the exit item.
		if(players.size() == 0) {
			this.inv.put(page, inv);
			globalInv.put(executor, this.inv);
			return;
		}

		for(Entry<String, UUID> entry : players.entrySet()) {
			is = new ItemStack(Material.PLAYER_HEAD, 1, (short) 3);
			sm = (SkullMeta) is.getItemMeta();
			sm.setDisplayName(entry.getKey());
			
			if(entry.getValue() != null) {
				List<String> lore = new ArrayList<String>();
				// A known UUID becomes the head's only lore line; a null UUID leaves the head
				// without lore.
				lore.add(entry.getValue().toString());
				sm.setLore(lore);
			}
			
			sm.setOwner(entry.getKey());
			is.setItemMeta(sm);
			
			inv.setItem(items-1, is);
			
			// items counts heads on the current page and i counts heads overall, both starting at
			// 1. With 50 players, head 45 closes page 1 with a next button whose lore is "2". Head
			// 50 is the last, so page 2 closes with 5 heads and a previous button whose lore is
			// "1".
			if(items == 45 || i == players.size()) {
				
				// Page 1 never gets a previous button because no page 0 is stored.
				if(this.inv.containsKey(page-1)) {
					List<String> lore = new ArrayList<String>();
					lore.add(String.valueOf(page-1));
					sm = (SkullMeta) previousItem.getItemMeta();
					sm.setLore(lore);
					previousItem.setItemMeta(sm);
					inv.setItem(45, previousItem);
				}
				
				inv.setItem(49, exitItem);
				
				if(players.size() > i) {
					List<String> lore = new ArrayList<String>();
					lore.add(String.valueOf(page+1));
					sm = (SkullMeta) nextItem.getItemMeta();
					sm.setLore(lore);
					nextItem.setItemMeta(sm);
					inv.setItem(53, nextItem);
				}
				
				this.inv.put(page++, inv);
				// This is reset to 0 because the items++ below raises it to 1, which puts the next
				// head in slot 0 of the fresh window.
				items = 0;
				inv = Bukkit.createInventory(null, 54, ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.SelectPlayerTitle")));
			}
			
			items++;
			i++;
		}
	
		globalInv.put(executor, this.inv);
	}

	public Map<Player, Map<Integer, Inventory>> getGlobalInv() {
		return globalInv;
	}
	
	public void sendInventory(final Player player, final int page, final PlayerStates.State newState) {
		if(globalInv.containsKey(player) && globalInv.get(player).containsKey(page)) {
			
			Bukkit.getScheduler().runTask(WG_GUI.getInstance(), () -> {
				PlayerStates.setState(player, PlayerStates.State.SWITCHING_INVENTORY);
				player.openInventory(globalInv.get(player).get(page));
				PlayerStates.setState(player, newState);
			});
		}
	}
}
