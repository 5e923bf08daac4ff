/*
 * Builds paged chest menus of the region IDs each player may see, one set of pages per world, and
 * opens a chosen page. prepareWorldRegionsInventory takes every world's regions from
 * WGUtils.getAllRegions and keeps those visible to the player. It sorts them and lays them out 45
 * per page with previous, options, exit and next buttons, then only stores the result.
 * sendInventory later resolves a world by name, records it through RegionEditing, opens the page a
 * tick later and may set a new player state.
 */
package com.calrorel.wg_gui.inventories;

import com.calrorel.wg_gui.ConfigContainer;
import com.calrorel.wg_gui.PlayerStates;
import com.calrorel.wg_gui.PlayerStates.State;
import com.calrorel.wg_gui.RegionEditing;
import com.calrorel.wg_gui.WG_GUI;
import com.calrorel.wg_gui.utils.Messenger;
import com.calrorel.wg_gui.utils.PluginUtils;
import com.calrorel.wg_gui.utils.WGUtils;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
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

public class WorldRegionsInventory {
	//Map<Player, Map<World, Map<PageNumber, GUI>>>
	private ConcurrentHashMap<Player,Map<World, Map<Integer, Inventory>>> globalInv = new ConcurrentHashMap<Player,Map<World, Map<Integer, Inventory>>>();

	public Map<Player, Map<World, Map<Integer, Inventory>>> getGlobalInv() {
		return globalInv;
	}
	
	@SuppressWarnings("deprecation")
	public void prepareWorldRegionsInventory(Player player, boolean ownedOnly){
		Map<World,Map<Integer,Inventory>> playerInv = new HashMap<World,Map<Integer,Inventory>>();
        Inventory pageInv;
        ItemStack exitItem = PluginUtils.getExitItem();
        ItemStack previousItem = PluginUtils.getPreviousPageItem();
        ItemStack nextItem = PluginUtils.getNextPageItem();
        // One lever in slot 47 serves every page of every world. Its lore shows which visibility
        // mode this build used.
        ItemStack optionsItem = new ItemStack( Material.LEVER );
        //settings
        ItemMeta meta = optionsItem.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.ChangeRegionVisibility")));
        List<String> optionsLore = new ArrayList<String>();
        // The all-regions text appears only when ownedOnly is false and the player holds
        // wggui.mod.others. In every other case the owned-regions text appears.
        if(!ownedOnly && WG_GUI.getPermsManager().get().checkPermission(player, "wggui.mod.others"))
        	optionsLore.add(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.ShowAllRegions")));
        else
        	optionsLore.add(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.ShowOwnedRegions")));
        meta.setLore(optionsLore);
        optionsItem.setItemMeta(meta);
        
        // For each world.
        Map<World,List<ProtectedRegion>> allRegions = WGUtils.getAllRegions();
		for(Entry<World, List<ProtectedRegion>> worldRegions : allRegions.entrySet())
		{
			pageInv = Bukkit.createInventory(null, 54, ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.SelectRegion")));// Create the inventory
			Map<Integer,Inventory> worldPages = new HashMap<Integer,Inventory>();
	        int page = 1;
	        int items = 1;
	        int i = 1;
	        List<String> sortedRegions = new ArrayList<String>();
	        //Collect the regions the player may see
	    	for(ProtectedRegion region: worldRegions.getValue() ) {
				// Because && binds tighter than ||, a region is kept if the player may see all
				// regions (ownedOnly false and wggui.mod.others held), or if the player owns it in
				// this world.
				if(!ownedOnly && WG_GUI.getPermsManager().get().checkPermission(player, "wggui.mod.others") || WGUtils.isRegionOwner(player, region.getId(), worldRegions.getKey().getName()) )
					sortedRegions.add(region.getId());
			}
	    	//A world without visible regions gets a single empty page
	        if(worldRegions.getValue().size()==0 || sortedRegions.size()==0) {
	        	pageInv.setItem(49, exitItem);
	        	pageInv.setItem(47, optionsItem);
	        	// The lone page is stored as page 1, so sendInventory still finds a page for this
	        	// world.
	        	worldPages.put(page, pageInv);
	    		playerInv.put(worldRegions.getKey(), worldPages);
				continue;
	        }
	        //put regions in order
	        Collections.sort(sortedRegions);
	        
        
    		// Every branch advances i, so the loop ends right after the last region. For example,
    		// 46 regions put IDs 1 to 45 on page 1 with a next button. ID 46 sits alone in slot 0
    		// of page 2 with a previous button.
    		while(i<=sortedRegions.size()){
         		// The material name is read from config for each region. A name that is not a
         		// Material constant makes valueOf throw and stops the whole build.
         		ItemStack regionItem = new ItemStack( Material.valueOf(ConfigContainer.config.getConfig().getString("Items.RegionItem")) ); // set the item
                meta = regionItem.getItemMeta();
                // The display name is the bare region ID, with no color added.
                meta.setDisplayName(sortedRegions.get(i-1));
                regionItem.setItemMeta(meta);
                pageInv.setItem((items-1),regionItem);
	
	            if (items == 45 || i == sortedRegions.size())
	            {
	                //test for previous page
	                if (worldPages.containsKey(page-1))
	                {
	                	List<String> lore = new ArrayList<String>();
	                	// Navigation lore has two lines, the target page and then the world name,
	                	// which match the world and page parameters of sendInventory.
	                	lore.add( String.valueOf(page - 1));
	                	lore.add( worldRegions.getKey().getName() );
	                	SkullMeta skullMeta = (SkullMeta) previousItem.getItemMeta();
	                    skullMeta.setLore(lore);
	                    previousItem.setItemMeta(skullMeta);
	                    pageInv.setItem(45, previousItem);
	                }
	                
	                //create the exit button
	                pageInv.setItem(49, exitItem);
	
	                //create the options button
	                pageInv.setItem(47, optionsItem);
	
	                //test to see if there is overflow onto next page
	                if (sortedRegions.size() > i)
	                {
	                    //there is more to this sucker, so let's add the next page button
	                	List<String> lore = new ArrayList<String>();
	                	lore.add(String.valueOf(page + 1));
	                	lore.add(worldRegions.getKey().getName());
	                	SkullMeta skullMeta = (SkullMeta) nextItem.getItemMeta();
	                    skullMeta.setLore(lore);
	                    nextItem.setItemMeta(skullMeta);
	                    pageInv.setItem(53, nextItem);
	                }
	                
	                //we've done what we needed to, so let's add it to the collection
	                worldPages.put(page, pageInv);
	
	                //move on to the next page
	                ++page;
	                //reset the first slots counter
	                items = 1;
	                ++i;
	                
	                pageInv = Bukkit.createInventory(null, 54, ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.SelectRegion")));
	            } else {
	                //increments for the first slot
	                //and the next item in the list
	                ++items;
	                ++i;
	            }
	        }
    		// Only closed pages are stored. The fresh page created after the last region is
    		// dropped.
    		playerInv.put(worldRegions.getKey(), worldPages);
		}
		
	    globalInv.put(player, playerInv);
	}
	
	public void sendInventory(final Player player, final String world, final int page, final State newState){
		// Color codes are stripped from world before each lookup. The call does nothing unless the
		// world exists and the player has a built page with this number for it.
		if(Bukkit.getWorld(   ChatColor.stripColor(world)    )!=null && globalInv.get(player)!=null && globalInv.get(player).get(Bukkit.getWorld( ChatColor.stripColor(world) ))!=null
				&& globalInv.get(player).get(Bukkit.getWorld( ChatColor.stripColor(world) )).get(page)!=null)
		{
			PlayerStates.setState(player, State.SWITCHING_INVENTORY);
			Bukkit.getScheduler().runTaskLater(WG_GUI.getInstance(), new Runnable() {
				@Override
				public void run()
				{	
					// The world is recorded for the player inside the delayed task, just before
					// the page opens.
					RegionEditing.setWorld(player, ChatColor.stripColor(world));
					player.openInventory(getGlobalInv().get(player).get(Bukkit.getWorld( ChatColor.stripColor(world) )).get(page));
					// With a null newState the player stays in SWITCHING_INVENTORY, as set before
					// scheduling.
					if(newState!=null)
						PlayerStates.setState(player, newState);
				}
			}, 1L);
		}
	}
}
