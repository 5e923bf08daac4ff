/*
 * Wires the plugin into the server by registering one instance each of six listener classes for
 * events under the given plugin and binding the wggui command to its executor. All of this happens
 * in the constructor, so creating the object is the whole registration.
 */
package com.calrorel.wg_gui;

import com.calrorel.wg_gui.listeners.ChatListener;
import com.calrorel.wg_gui.listeners.CommandListener;
import com.calrorel.wg_gui.listeners.CommandPreprocessListener;
import com.calrorel.wg_gui.listeners.InventoryClickListener;
import com.calrorel.wg_gui.listeners.InventoryCloseListener;
import com.calrorel.wg_gui.listeners.InventoryOpenListener;
import com.calrorel.wg_gui.listeners.PlayerQuitListener;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Registers the plugin's event listeners and the executor of the wggui command.
 */
public class Listeners {

	public Listeners(JavaPlugin plugin) {
		PluginManager pm = plugin.getServer().getPluginManager();
		pm.registerEvents(new ChatListener(), plugin);
		pm.registerEvents(new CommandPreprocessListener(), plugin);
		pm.registerEvents(new InventoryClickListener(), plugin);
		pm.registerEvents(new InventoryCloseListener(), plugin);
		pm.registerEvents(new InventoryOpenListener(), plugin);
		pm.registerEvents(new PlayerQuitListener(), plugin);
		// getCommand finds only commands declared in the plugin's description file; if wggui is
		// not declared there it returns null and this line throws.
		plugin.getCommand("wggui").setExecutor(new CommandListener());
	}
}
