/*
 * Carries the creator, world, chosen name and WorldEdit selection of a region about to be made,
 * and lets listeners veto it through the cancelled flag. Bukkit finds listeners through the static
 * handler list, so getHandlers and getHandlerList must return the same object.
 */
package com.calrorel.wg_gui.events;

import com.sk89q.worldedit.regions.Region;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired when a player creates a region through the GUI; other plugins may cancel it.
 */
public class RegionCreateEvent extends Event implements Cancellable {

	private static final HandlerList handlers = new HandlerList();
	private Player player;
	private World world;
	private String regionName;
	private Region selection;
	/**
	 * Starts false, so creation goes ahead unless a listener sets it; the last listener to call
	 * setCancelled decides.
	 */
	private boolean cancelled = false;
	
	public RegionCreateEvent(Player player, World world, String regionName, Region selection) {
		this.player = player;
		this.world = world;
		this.regionName = regionName;
		this.selection = selection;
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
	
	public Region getSelection() {
		return selection;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
	
	public static HandlerList getHandlerList() {
		return handlers;
	}
}
