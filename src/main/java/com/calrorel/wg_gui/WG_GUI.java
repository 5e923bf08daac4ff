/*
 * Plugin entry point. onEnable stores the instance, then creates the permission manager, loads the
 * configs, sets up the inventories and registers the listeners, in that order. onDisable
 * unregisters permissions and closes the open GUIs. The static getters give the rest of the plugin
 * the instance, the permission manager and the chat prefix.
 */
package com.calrorel.wg_gui;

import com.calrorel.wg_gui.inventories.Inventories;
import com.calrorel.wg_gui.inventories.InventoriesShutter;
import com.calrorel.wg_gui.permissions.PermissionManager;
import com.calrorel.wg_gui.utils.Messenger;

import org.bukkit.ChatColor;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public final class WG_GUI extends JavaPlugin implements Listener {

	/**
	 * A dark aqua, bold tag followed by a switch to white, so the message text after the prefix
	 * shows in white.
	 */
	private static String prefix = (ChatColor.DARK_AQUA.toString() + ChatColor.BOLD.toString() + "[WG-GUI] " + ChatColor.WHITE.toString());
	private static PermissionManager permsManager = null;
	private static JavaPlugin instance = null;
	
	@Override
	public void onEnable() {
		// Must come first, because the log message below and ConfigContainer.setupConfigs both
		// read the plugin through getInstance.
		instance = this;
		Messenger.sendInfo("Loading " + getInstance().getDescription().getName() + " version " + getInstance().getDescription().getVersion());
		
		permsManager = new PermissionManager();
		
		// Configs load before inventories and listeners are created, so the ConfigContainer fields
		// are already set when those steps run.
		ConfigContainer.setupConfigs();
		Inventories.setupInventories();
		
		new Listeners(instance);
		
		Messenger.sendInfo("Ready to use!");
	}
	
	@Override
	public void onDisable() {
		permsManager.unregisterPermissions();
		
		InventoriesShutter.closeAll();
		
		Messenger.sendInfo("Disabling " + getInstance().getDescription().getName() + " version " + getInstance().getDescription().getVersion());
	}
	
	public static JavaPlugin getInstance(){
		return instance;
	}
	
	public static PermissionManager getPermsManager(){
		return permsManager;
	}
	
	public static String getPrefix(){
		return prefix;
	}

}
