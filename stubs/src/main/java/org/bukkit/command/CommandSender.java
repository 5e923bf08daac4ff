// Stand-in for the Bukkit API (stubs/): only the members this plugin and its console host use.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	boolean hasPermission(String node);

	String getName();
}
