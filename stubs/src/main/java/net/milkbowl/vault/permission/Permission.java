// Stand-in for Vault's permission API (stubs/): only the members this plugin uses.
package net.milkbowl.vault.permission;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public abstract class Permission {

	public boolean has(Player player, String permission) {
		return player.hasPermission(permission);
	}

	public boolean has(CommandSender sender, String permission) {
		return sender.hasPermission(permission);
	}
}
