/*
 * Builds a paged chest menu of every loaded server world for each player, and opens a chosen page
 * on request. prepareInventory lays the worlds out 45 per page and stores the pages by number in a
 * per-player map. sendInventory then opens one stored page a tick later and moves the player's
 * state from SWITCHING_INVENTORY to WAITING_WORLD_SELECT.
 */
package com.calrorel.wg_gui.inventories;

import com.calrorel.wg_gui.ConfigContainer;
import com.calrorel.wg_gui.PlayerStates;
import com.calrorel.wg_gui.PlayerStates.State;
import com.calrorel.wg_gui.WG_GUI;
import com.calrorel.wg_gui.utils.Messenger;
import com.calrorel.wg_gui.utils.PluginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class WorldInventory {
	
	/**
	 * Maps each player to pages keyed from 1. Each prepareInventory call replaces the player's
	 * whole entry.
	 */
	private ConcurrentHashMap<Player,Map<Integer,Inventory>> globalInv = new ConcurrentHashMap<Player,Map<Integer,Inventory>>();

	@SuppressWarnings("deprecation")
	public void prepareInventory(Player player, boolean send)
    {
        Map<Integer,Inventory> playerInv = new HashMap<Integer,Inventory>();
        Inventory pageInv;
        // This must name a Material constant, or Material.valueOf below throws
        // IllegalArgumentException. A null value makes it throw NullPointerException.
        String worldItem = ConfigContainer.config.getConfig().getString("Items.WorldItem");
        ItemStack is;
        List<World> worlds = Bukkit.getWorlds();
        // Later pages carry this title too.
        pageInv = Bukkit.createInventory(null, 54, ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.SelectWorld")));// Create the inventory
        ItemStack exitItem = PluginUtils.getExitItem();
        ItemStack previousItem = PluginUtils.getPreviousPageItem();
        ItemStack nextItem = PluginUtils.getNextPageItem();
        pageInv.setItem(49, exitItem);
        // page is the page being filled, and items is the 1-based slot on it (1 to 45, mapping to
        // slots 0 to 44). i is the 1-based index of the current world.
        int page = 1;
        int items = 1;
        int i = 1;
        
        // For each world
        if(worlds.size() == 0) {
        	// With no worlds the player still gets page 1 holding just the exit button, so
        	// sendInventory has something to open.
        	playerInv.put(page, pageInv);
        	globalInv.put(player, playerInv);
        	if(send)
            	sendInventory(player,1);
        	return;
        }
        for(World world: worlds)
        {
             is = new ItemStack(Material.valueOf(worldItem)); // set the item
             ItemMeta meta = is.getItemMeta();
             meta.setDisplayName(ChatColor.GREEN + world.getName());
             is.setItemMeta(meta);
             pageInv.setItem((items-1),is);

             // A page closes when its 45th item slot is used or the last world is placed. With 50
             // worlds, worlds 1 to 45 fill page 1, which gets a next button. Worlds 46 to 50 take
             // slots 0 to 4 of page 2, which gets a previous button but no next button.
             if (items == 45 || i == worlds.size())
             {
                 //test for previous page
                 if (playerInv.containsKey(page-1))
                 {
                 	List<String> lore = new ArrayList<String>();
                 	// The first lore line holds the target page number as text.
                 	lore.add(String.valueOf(page - 1));
                 	SkullMeta skullMeta = (SkullMeta) previousItem.getItemMeta();
                     skullMeta.setLore(lore);
                     previousItem.setItemMeta(skullMeta);
                     pageInv.setItem(45, previousItem);
                 }

                 //create the exit button
                 pageInv.setItem(49, exitItem);

                 //test to see if there is overflow onto next page
                 if (worlds.size() > i)
                 {
                     //there is more to this sucker, so let's add the next page button
                 	List<String> lore = new ArrayList<String>();
                 	lore.add(String.valueOf(page + 1));
                 	SkullMeta skullMeta = (SkullMeta) nextItem.getItemMeta();
                     skullMeta.setLore(lore);
                     nextItem.setItemMeta(skullMeta);
                     pageInv.setItem(53, nextItem);
                 }

                 //we've done what we needed to, so let's add it to the collection
                 playerInv.put(page, pageInv);

                 //move on to the next page
                 page++;
                 //reset the first slots counter
                 items = 1;
                 ++i;
                 // A page left empty after the last world is never stored.
                 pageInv = Bukkit.createInventory(null, 54, ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.SelectWorld")));
             } else {
                 //increments for the first slot
                 //and the next item in the list
                 ++items;
                 ++i;
             }
        }
        globalInv.put(player, playerInv);
        
        if(send)
        	sendInventory(player,1);
    }

	public Map<Player, Map<Integer, Inventory>> getGlobalInv() {
		return globalInv;
	}
	public void sendInventory(final Player player, final int page)
	{
		// A player with no built pages, or an unknown page number, makes this call do nothing.
		if(globalInv.containsKey(player) && globalInv.get(player).containsKey(page))
		{
			PlayerStates.setState(player, State.SWITCHING_INVENTORY);
			// The page opens in a task one tick later. Until it runs the player is in
			// SWITCHING_INVENTORY, and WAITING_WORLD_SELECT is set only after the page opens.
			Bukkit.getScheduler().runTaskLater(WG_GUI.getInstance(), new Runnable() {
				@Override
				public void run()
				{
					player.openInventory(getGlobalInv().get(player).get(page));
					PlayerStates.setState(player, State.WAITING_WORLD_SELECT);
				}
			}, 1L);
		}
	}
}
