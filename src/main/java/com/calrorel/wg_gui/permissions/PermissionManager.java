/*
 * Picks a permission checker once, at construction, and registers the plugin's five permission
 * nodes with the server. The Vault-backed checker is used only when a plugin named Vault is loaded
 * and its isWorking check passes. Otherwise the default checker is used. Callers reach the chosen
 * checker through get(), and unregisterPermissions removes the same five node names.
 */
package com.calrorel.wg_gui.permissions;

import org.bukkit.Bukkit;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;

public class PermissionManager {

	private Permissions perms;
	
	public PermissionManager() {
		setupPermissions();
	}
	
	private void setupPermissions() {
		if (Bukkit.getPluginManager().getPlugin("Vault")!=null) {
            perms = new Permissions_Vault();
            // Falling back here keeps perms usable when Vault is loaded but its permissions handle
            // is null.
            if (!perms.isWorking()) {
            	perms = new Permissions_Default();
            }
		} else {
			perms = new Permissions_Default();
		}
		// Runs on every construction. Bukkit's addPermission rejects an already-defined node, so a
		// second manager needs unregisterPermissions called first.
		registerPermissions();
	}
	
	private void registerPermissions() {
		// TRUE nodes are granted to everyone and OP nodes to operators, unless a permissions
		// plugin overrides them.
		Permission perm = new Permission("wggui.user");
		perm.setDefault(PermissionDefault.TRUE);
		Bukkit.getPluginManager().addPermission(perm);
		
		perm = new Permission("wggui.flags.default");
		perm.setDefault(PermissionDefault.TRUE);
		Bukkit.getPluginManager().addPermission(perm);
		
		perm = new Permission("wggui.mod.remove");
		perm.setDefault(PermissionDefault.OP);
		Bukkit.getPluginManager().addPermission(perm);
		
		perm = new Permission("wggui.mod.reload");
		perm.setDefault(PermissionDefault.OP);
		Bukkit.getPluginManager().addPermission(perm);
		
		perm = new Permission("wggui.mod.bounds");
		perm.setDefault(PermissionDefault.OP);
		Bukkit.getPluginManager().addPermission(perm);
	}
	
	public void unregisterPermissions() {
		Bukkit.getPluginManager().removePermission("wggui.user");
		Bukkit.getPluginManager().removePermission("wggui.flags.default");
		Bukkit.getPluginManager().removePermission("wggui.mod.remove");
		Bukkit.getPluginManager().removePermission("wggui.mod.reload");
		Bukkit.getPluginManager().removePermission("wggui.mod.bounds");
	}
	
	public Permissions get() {
		return perms;
	}
}
