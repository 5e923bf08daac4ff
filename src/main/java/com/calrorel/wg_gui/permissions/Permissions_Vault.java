/*
 * Back end that builds a Vault wrapper at construction and sends each check to the handle returned
 * by that wrapper's getPermissions.
 */
package com.calrorel.wg_gui.permissions;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Permissions_Vault extends Permissions {

	private Vault vault = null;
	
	public Permissions_Vault() {
		setupPermissions();
	}
	
	@Override
	public void setupPermissions() {
		vault = new Vault();
	}

	@Override
	public Vault getPermissions() {
		return vault;
	}
	
	@Override
	public boolean isWorking() {
		// With a null handle, both checkPermission methods would throw NullPointerException, so
		// PermissionManager uses this result to fall back to the default back end.
		if (vault.getPermissions() != null)
			return true;
		return false;
	}
	
	@Override
	public boolean checkPermission(Player player, String permission) {
		return vault.getPermissions().has(player, permission);
	}

	@Override
	public boolean checkPermission(CommandSender player, String permission) {
		return vault.getPermissions().has(player, permission);
	}

}
