/*
 * Executes the plugin's commands: wggui opens the main GUI inventory for a player holding the
 * wggui.user.gui permission, and any other command it receives from a player is answered with a
 * reminder of what the current chat-input step expects. Commands named in the AllowedEditCommands
 * config list are accepted and do nothing here. The reminders read the same PlayerStates values
 * that ChatListener consumes, so both classes must agree on which state waits for which input.
 */
package com.calrorel.wg_gui.listeners;

import com.calrorel.wg_gui.ConfigContainer;
import com.calrorel.wg_gui.PlayerStates;
import com.calrorel.wg_gui.PlayerStates.State;
import com.calrorel.wg_gui.RegionEditing;
import com.calrorel.wg_gui.WG_GUI;
import com.calrorel.wg_gui.inventories.Inventories;
import com.calrorel.wg_gui.utils.Messenger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class CommandListener implements Listener, CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
		// contains compares exact case, and this check runs before the wggui branch, so listing
		// wggui here would stop the GUI from opening.
		if(ConfigContainer.config.getConfig().getStringList("AllowedEditCommands").contains(command.getName())) {
			return true;
		}
		if(command.getName().equalsIgnoreCase("wggui")) {
			if(WG_GUI.getPermsManager().get().checkPermission(sender, "wggui.user.gui")) {
				if(sender instanceof Player) {
					// The inventory is built at once and opened by a scheduled task on the next
					// tick.
					Inventories.mainInv.prepareInventory((Player) sender);
					Bukkit.getScheduler().runTask(WG_GUI.getInstance(), () -> Inventories.mainInv.sendInventory((Player) sender));
				}else {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							WG_GUI.getPrefix() + Messenger.getText("General.OnlyPlayer")));
				}
			}else {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						WG_GUI.getPrefix() + Messenger.getText("General.NoPermission")));
			}
		}else if(sender instanceof Player){
			// Each reminder matches the prompt ChatListener sends for that state; a player in any
			// other state, and a non-player sender, get no reply.
			if(PlayerStates.getState((Player) sender) == State.WAITING_INPUT_REGION_NAME || PlayerStates.getState((Player) sender) == State.WAITING_INPUT_REGION_RENAME) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						WG_GUI.getPrefix() + Messenger.getText("General.TypeRegionName")));
			}else if(PlayerStates.getState((Player) sender) == State.WAITING_INPUT_MEMBER_ADD || PlayerStates.getState((Player) sender) == State.WAITING_INPUT_OWNER_ADD) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						WG_GUI.getPrefix() + Messenger.getText("General.TypePlayerName")));
			}else if(PlayerStates.getState((Player) sender) == State.WAITING_INPUT_FLAG_STRING_VALUE || PlayerStates.getState((Player) sender) == State.WAITING_INPUT_FLAG_GAMEMODE_VALUE|| PlayerStates.getState((Player) sender) == State.WAITING_INPUT_FLAG_WEATHER_VALUE) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						WG_GUI.getPrefix() + Messenger.getText("General.TypeStringValue")).replaceAll("<flagName>", RegionEditing.getFlag((Player) sender).getName().toLowerCase()));
			}else if(PlayerStates.getState((Player) sender) == State.WAITING_INPUT_FLAG_INTEGER_VALUE) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						WG_GUI.getPrefix() + Messenger.getText("General.TypeIntegerValue")).replaceAll("<flagName>", RegionEditing.getFlag((Player) sender).getName().toLowerCase()));
			}else if(PlayerStates.getState((Player) sender) == State.WAITING_INPUT_FLAG_DOUBLE_VALUE) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						WG_GUI.getPrefix() + Messenger.getText("General.TypeDoubleValue")).replaceAll("<flagName>", RegionEditing.getFlag((Player) sender).getName().toLowerCase()));
			}else if(PlayerStates.getState((Player) sender) == State.WAITING_INPUT_FLAG_LOCATION_VALUE) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						WG_GUI.getPrefix() + Messenger.getText("General.TypeLocationValue")).replaceAll("<flagName>", RegionEditing.getFlag((Player) sender).getName().toLowerCase()));
			}else if(PlayerStates.getState((Player) sender) == State.WAITING_INPUT_FLAG_SET_STRING_VALUE || PlayerStates.getState((Player) sender) == State.WAITING_INPUT_FLAG_SET_ENTITYTYPE_VALUE) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						WG_GUI.getPrefix() + Messenger.getText("General.TypeSetValue")).replaceAll("<flagName>", RegionEditing.getFlag((Player) sender).getName().toLowerCase()));
			}
		}
		// Always returning true keeps Bukkit from printing the command's usage text.
		return true;
	}

}
