// Stand-in for the Bukkit API (stubs/): only the members this plugin and its console host use.
package org.bukkit.command;

import org.bukkit.ChatColor;
import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {

	private final Server server;

	public ConsoleCommandSender(Server server) {
		this.server = server;
	}

	public void sendMessage(String message) {
		server.print("[console] " + ChatColor.stripColor(message));
	}

	/**
	 * Even false-default nodes pass, unlike Bukkit.
	 */
	public boolean hasPermission(String node) {
		return true;
	}

	public String getName() {
		return "CONSOLE";
	}
}
