/*
 * Holds five shared YAML configuration handles for the plugin and loads them in a fixed sequence.
 * setupConfigs builds each ConfigManager against the plugin instance and then calls reloadConfigs,
 * which reloads and saves every file. Other classes read the static fields directly, so
 * setupConfigs must finish before any of them is touched.
 */
package com.calrorel.wg_gui;

import com.calrorel.wg_gui.utils.Messenger;

import org.bukkit.plugin.java.JavaPlugin;

public class ConfigContainer {

	public static ConfigManager config = null;
	public static ConfigManager lang = null;
	public static ConfigManager templates = null;
	public static ConfigManager flagDescriptions = null;
	public static ConfigManager flagGroups = null;
	
	
	public static void setupConfigs(){
		JavaPlugin instance = WG_GUI.getInstance();
		
		// The check runs before any file is created, so the note about older item names is logged
		// only when the data folder does not exist yet.
		if(!WG_GUI.getInstance().getDataFolder().exists()){
			Messenger.sendInfo("You may have to change some items (e.g. TOTEM) if you're running older versions!");
		}
		
		config = new ConfigManager(instance, "config.yml");
	    config.getConfig();
	    config.saveDefaultConfig();
	    
	    lang = new ConfigManager(instance, "lang.yml");
	    lang.getConfig();
	    lang.saveDefaultConfig();
	    
	    templates = new ConfigManager(instance, "region_templates.yml");
	    templates.getConfig();
	    templates.saveDefaultConfig();
	    
	    flagDescriptions = new ConfigManager(instance, "flag_descriptions.yml");
	    flagDescriptions.getConfig();
	    flagDescriptions.saveDefaultConfig();

	    flagGroups = new ConfigManager(instance, "flag_groups.yml");
	    flagGroups.getConfig();
	    flagGroups.saveDefaultConfig();
	    
	    // reloadConfigs dereferences every field, so this call must stay after all five
	    // assignments.
	    reloadConfigs();
	}
	
	/**
	 * Requires setupConfigs to have run first, since every field starts as null.
	 */
	public static void reloadConfigs(){
		config.reloadConfig();
		config.saveConfig();
	    
		lang.reloadConfig();
		lang.saveConfig();
	    
		templates.reloadConfig();
		templates.saveConfig();
	    
		flagDescriptions.reloadConfig();
		flagDescriptions.saveConfig();

		flagGroups.reloadConfig();
		flagGroups.saveConfig();
	}
	
	
	
	
	
	
	
	
	
	
}
