package com.calrorel.wg_gui.inventories;

import com.calrorel.wg_gui.PlayerStates;
import com.calrorel.wg_gui.WG_GUI;
import com.calrorel.wg_gui.utils.Messenger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class InventoriesShutter {

	// Closes all plugin GUI inventories on plugin shutdown
	public static void closeAll() {
		for(Player player : Bukkit.getOnlinePlayers()) {
			// A null state means the player never opened a plugin GUI, and IDLE means none is open
			// now. Only other players get their inventory closed and a message.
			if(PlayerStates.getState(player) != null && PlayerStates.getState(player) != PlayerStates.State.IDLE) {
				
				// Closing happens at once: a disabling plugin's tasks do not run. CLOSING_GUI keeps
				// the close listener from scheduling the parent menu.
				PlayerStates.setState(player, PlayerStates.State.CLOSING_GUI);
				player.closeInventory();
				PlayerStates.setState(player, PlayerStates.State.IDLE);
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', WG_GUI.getPrefix() + Messenger.getText("General.InvClosedOnDisable")));
			}
		}
	}
}
