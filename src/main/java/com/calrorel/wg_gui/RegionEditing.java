/*
 * Remembers, per player, the region, world, flag and flag-list page being edited in the GUI, each
 * in its own static map keyed by Player. The four values are set and removed independently, so
 * clearing one leaves the others in place. The region, world and flag getters return null for a
 * player with no entry, while getFlagsPage falls back to page 1.
 */
package com.calrorel.wg_gui;

import com.sk89q.worldguard.protection.flags.Flag;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class RegionEditing {
	
	public static Map<Player, String> editingRegions = new HashMap<Player, String>();
	public static Map<Player, String> editingWorlds = new HashMap<Player, String>();
	public static Map<Player, Flag<?>> editingFlags = new HashMap<Player, Flag<?>>();
	public static Map<Player, Integer> editingFlagsPage = new HashMap<Player, Integer>();
	
	public static String getRegion(Player p){
		if(editingRegions.containsKey(p)){ return editingRegions.get(p); }
		else { return null; }
	}
	
	public static String getWorld(Player p){
		if(editingWorlds.containsKey(p)){ return editingWorlds.get(p); }
		else return null;
	}
	
	public static Flag<?> getFlag(Player p){
		if(editingFlags.containsKey(p)){ return editingFlags.get(p); }
		else return null;
	}
	
	/**
	 * Pages are 1-based: a player with no stored page gets 1. setFlagsPage takes an int, so a
	 * stored value is never null when it is unboxed here.
	 */
	public static int getFlagsPage(Player p){
		if(editingFlagsPage.containsKey(p)) return editingFlagsPage.get(p);
		else return 1;
	}
	
	public static void setRegion(Player p, String regionName){
		editingRegions.put(p, regionName);
	}
	
	/**
	 * Removes only the region name; the world, flag and page entries for the player remain.
	 */
	public static void deleteRegion(Player p){
		editingRegions.remove(p);
	}
	
	public static void setWorld(Player p, String worldName){
		editingWorlds.put(p, worldName);
	}
	
	public static void deleteWorld(Player p){
		editingWorlds.remove(p);
	}
	
	public static void setFlag(Player p, Flag<?> flag){
		editingFlags.put(p, flag);
	}
	
	public static void deleteFlag(Player p){
		editingFlags.remove(p);
	}
	
	public static void setFlagsPage(Player p, int page){
		editingFlagsPage.put(p, page);
	}
	
	public static void deleteFlagsPage(Player p){
		editingFlagsPage.remove(p);
	}
	

}
