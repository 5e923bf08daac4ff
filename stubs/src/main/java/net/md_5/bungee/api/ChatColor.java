// Stand-in for the BungeeCord chat API (stubs/): only the member this plugin uses.
package net.md_5.bungee.api;

public final class ChatColor {

	private ChatColor() {
	}

	public static String translateAlternateColorCodes(char alt, String text) {
		return org.bukkit.ChatColor.translateAlternateColorCodes(alt, text);
	}
}
