/*
 * Fallback back end that needs no setup and passes each check to Bukkit's own hasPermission on the
 * player or sender.
 */
package com.calrorel.wg_gui.permissions;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Permissions_Default extends Permissions {

	@Override
	public void setupPermissions() {
		// Do nothing
	}

	@Override
	public boolean checkPermission(Player player, String permission) {
		return player.hasPermission(permission);
	}

	@Override
	public boolean checkPermission(CommandSender player, String permission) {
		return player.hasPermission(permission);
	}

	@Override
	public Object getPermissions() {
		// There is no backing handle, so callers of getPermissions must expect null.
		return null;
	}

	@Override
	public boolean isWorking() {
		return true;
	}
}
