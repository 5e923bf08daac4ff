/*
 * Static helpers that look up text in the language config and print prefixed, coloured lines to
 * the server console.
 */
package com.calrorel.wg_gui.utils;

import com.calrorel.wg_gui.ConfigContainer;
import com.calrorel.wg_gui.WG_GUI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class Messenger {
	
	public static String getText(String message) {
		// Bukkit's getString returns null when the key is missing from the language file.
		return ConfigContainer.lang.getConfig().getString(message);
	}

	public static void sendInfo(String message) {
		// The colour comes first, so the prefix and the message share it until the text sets its
		// own codes.
		Bukkit.getServer().getConsoleSender()
				.sendMessage(ChatColor.DARK_AQUA + WG_GUI.getPrefix() + 
						message);
	}

	public static void sendNotice(String message) {
		Bukkit.getServer().getConsoleSender()
				.sendMessage(ChatColor.YELLOW + WG_GUI.getPrefix() +
						message);
	}

	public static void sendWarning(String message) {
		Bukkit.getServer().getConsoleSender()
				.sendMessage(ChatColor.RED + WG_GUI.getPrefix() + 
						message);
	}
}
