/*
 * Contract for permission back ends. PermissionManager keeps an implementation only if its
 * isWorking returns true, then checks nodes for players or command senders.
 */
package com.calrorel.wg_gui.permissions;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public abstract class Permissions {
	public abstract void setupPermissions();
	public abstract Object getPermissions();
	public abstract boolean isWorking();
	public abstract boolean checkPermission(Player player, String permission);
	public abstract boolean checkPermission(CommandSender player, String permission);
}
