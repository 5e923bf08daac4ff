package com.calrorel.wg_gui;

import com.calrorel.wg_gui.utils.Messenger;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One yml file in the plugin's data folder, with the file of the same name in the jar as its
 * default.
 */
public class ConfigManager {

	private JavaPlugin plugin;
	private String fileName;
	private File file;
	/**
	 * Stays null until getConfig or reloadConfig reads the file; every reader goes through
	 * getConfig, so nothing sees it unloaded.
	 */
	private FileConfiguration config = null;
	
	public ConfigManager(JavaPlugin plugin, String fileName) {
		this.plugin = plugin;
		this.fileName = fileName;
		this.file = new File(plugin.getDataFolder(), fileName);
	}
	
	/**
	 * Reads the file on first use; an absent file gives an empty configuration.
	 */
	public FileConfiguration getConfig() {
		if(config == null) reloadConfig();
		return config;
	}
	
	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(file);
	}
	
	public void saveConfig() {
		try {
			// Going through getConfig means a save before any read loads the file first and writes
			// its contents back instead of an empty configuration.
			getConfig().save(file);
		} catch (IOException e) {
			// A failed write is only reported; the settings in memory stay as they were.
			Messenger.sendWarning("Could not save " + fileName + ": " + e.getMessage());
		}
	}
	
	/**
	 * Writes the jar's copy of the file into the data folder when none is there yet.
	 */
	public void saveDefaultConfig() {
		// An existing file, edited or not, is left as it is.
		if(!file.exists()) plugin.saveResource(fileName, false);
	}
}
