package com.calrorel.wg_gui.permissions;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * Vault's permission provider, as the services manager hands it out.
 */
public class Vault {

	/**
	 * Null when no plugin has registered a permission provider with Vault.
	 */
	public Permission getPermissions() {
		RegisteredServiceProvider<Permission> provider = Bukkit.getServer().getServicesManager().getRegistration(Permission.class);
		// Vault present but no permission plugin gives no registration; callers must handle the
		// null.
		if(provider == null) return null;
		return provider.getProvider();
	}
}
