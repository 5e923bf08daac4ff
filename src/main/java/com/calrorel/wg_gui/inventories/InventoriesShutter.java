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
				
				// Closing runs as a scheduled task, so it only happens if the scheduler still runs
				// tasks for this plugin at the time closeAll is called.
				Bukkit.getScheduler().runTask(WG_GUI.getInstance(), () -> {
					player.closeInventory();
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', WG_GUI.getPrefix() + Messenger.getText("General.InvClosedOnDisable")));
				});
			}
		}
	}
}
