/*
 * Reports a region removal with the player, world and region name. It has no cancelled flag, so
 * listeners can only observe it. getHandlers and getHandlerList share the static handler list, as
 * Bukkit's event registration needs.
 */
package com.calrorel.wg_gui.events;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired after a player removed a region through the GUI.
 */
public class RegionDeleteEvent extends Event {

	private static final HandlerList handlers = new HandlerList();
	private Player player;
	private World world;
	private String regionName;
	
	public RegionDeleteEvent(Player player, World world, String regionName) {
		this.player = player;
		this.world = world;
		this.regionName = regionName;
	}
	
	public Player getPlayer() {
		return player;
	}
	
	public World getWorld() {
		return world;
	}
	
	public String getRegionName() {
		return regionName;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
	
	public static HandlerList getHandlerList() {
		return handlers;
	}
}
