/*
 * Holds the region name each player is typing while creating a region, in a ConcurrentHashMap
 * keyed by Player. getRegion returns null when no name is set, and deleteInfo removes the entry
 * only if one exists.
 */
package com.calrorel.wg_gui;

import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

public class RegionsCreation {

	/**
	 * ConcurrentHashMap rejects null keys and values, so setRegion with a null name throws
	 * NullPointerException.
	 */
	public static ConcurrentHashMap<Player, String> regionNames = new ConcurrentHashMap<Player, String>();
	
	public static boolean hasRegion(Player p){
		return regionNames.containsKey(p);
	}
	
	public static String getRegion(Player p){
		if(hasRegion(p)){
			return regionNames.get(p);
		} else return null;
	}
	
	public static void setRegion(Player p, String regionName){
		regionNames.put(p, regionName);
	}
	
	public static void deleteInfo(Player p){
		if(hasRegion(p)) regionNames.remove(p);
	}
	
	
}
