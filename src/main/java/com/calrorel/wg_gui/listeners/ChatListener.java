/*
 * Routes each chat message by the sender's PlayerStates value, so that while a GUI step waits for
 * typed input the message is cancelled and used as that input instead of reaching chat. The
 * branches are checked in order: the abort word q first, then region name or rename, the create
 * and edit confirmations, member and owner names, and last the typed flag values. Flag branches
 * read the world, region and flag held in RegionEditing, pass the value to WGUtils.setFlag with a
 * type tag, and leave through backToFlags. Inventories are opened through the Bukkit scheduler
 * because the chat event can fire off the main server thread.
 */
package com.calrorel.wg_gui.listeners;

import com.calrorel.wg_gui.PlayerStates;
import com.calrorel.wg_gui.PlayerStates.State;
import com.calrorel.wg_gui.RegionEditing;
import com.calrorel.wg_gui.RegionsCreation;
import com.calrorel.wg_gui.WG_GUI;
import com.calrorel.wg_gui.inventories.Inventories;
import com.calrorel.wg_gui.utils.Messenger;
import com.calrorel.wg_gui.utils.PluginUtils;
import com.calrorel.wg_gui.utils.WEUtils;
import com.calrorel.wg_gui.utils.WGUtils;
import com.sk89q.worldedit.IncompleteRegionException;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.bukkit.BukkitAdapter;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.WeatherType;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {

	/**
	 * A message whose state matches no branch below, including a null state, falls through
	 * uncancelled and is sent as normal chat.
	 */
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e) {

		// leave GUI creation/editing
		if (e.getMessage().equalsIgnoreCase("q") && (PlayerStates.getState(e.getPlayer()) != null)
				&& PlayerStates.getState(e.getPlayer()) != State.IDLE) {
			// Cancelling keeps the abort word out of public chat.
			e.setCancelled(true);
			// Aborting a creation step returns to the main menu and drops the pending creation
			// data in RegionsCreation, so the next creation starts from a fresh name.
			if (PlayerStates.getState(e.getPlayer()) == State.WAITING_REGION_BOUNDARIES_CREATE
					|| PlayerStates.getState(e.getPlayer()) == State.WAITING_INPUT_REGION_NAME) {
				PlayerStates.setState(e.getPlayer(), State.WAITING_MAIN_MENU);
				RegionsCreation.deleteInfo(e.getPlayer());
				// runTask opens the inventory on the main thread on the next tick, since this
				// handler may be running asynchronously.
				Bukkit.getScheduler().runTask(WG_GUI.getInstance(), () -> Inventories.mainInv.sendInventory(e.getPlayer()));
			} else if (PlayerStates.getState(e.getPlayer()) == State.WAITING_INPUT_REGION_RENAME) {
				// Aborting a rename keeps the selected region and only returns to its options
				// inventory.
				PlayerStates.setState(e.getPlayer(), State.WAITING_REGION_OPTION_SELECT);
				Bukkit.getScheduler().runTask(WG_GUI.getInstance(), () -> Inventories.regionOptionsInv.sendInventory(e.getPlayer()));
			} else if (PlayerStates.getState(e.getPlayer()) == State.WAITING_REGION_BOUNDARIES_EDIT
					|| PlayerStates.getState(e.getPlayer()) == State.WAITING_INPUT_MEMBER_ADD
					|| PlayerStates.getState(e.getPlayer()) == State.WAITING_INPUT_OWNER_ADD) {
				// The input step ends here, so the next chat message is not taken as a name or a
				// bounds edit; the player is sent back to the options inventory.
				PlayerStates.setState(e.getPlayer(), State.WAITING_REGION_OPTION_SELECT);
				Bukkit.getScheduler()
						.runTask(WG_GUI.getInstance(), () -> Inventories.regionOptionsInv.sendInventory(e.getPlayer()));
			}else {
				// Any other active state lands on the flags inventory, on the page stored in
				// RegionEditing. The flag being asked for is dropped and the input step ends.
				backToFlags(e.getPlayer());
			}

			// Every abort branch ends here with the Aborted message, and the return stops the q
			// from also being read as input by the branches below.
			e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&',
					WG_GUI.getPrefix() + Messenger.getText("General.Aborted")));
			return;
		}

		// region name is typed
		if (PlayerStates.getState(e.getPlayer()) == State.WAITING_INPUT_REGION_NAME
				|| PlayerStates.getState(e.getPlayer()) == State.WAITING_INPUT_REGION_RENAME) {
			// The pattern needs at least one character and rejects any of , ; \ ! @ # $ % ^ & * (
			// ) +, so "spawn_area" passes while "my,region" and an empty message fail.
			e.setCancelled(true);

			// Check if string matches regex.
			if (e.getMessage().matches("[^,;\\\\!@#$%^&*()+]+")) {

				// Check for existing region with this name.
				if (!WGUtils.regionExists(e.getMessage(), e.getPlayer().getWorld())) {

					// set new region name, for creating/renaming a region
					if (PlayerStates.getState(e.getPlayer()) == State.WAITING_INPUT_REGION_NAME) {
						// The name is stored and the state moves on, so the next message is read
						// as the create confirmation after the player makes a WorldEdit selection.
						RegionsCreation.setRegion(e.getPlayer(), e.getMessage());
						PlayerStates.setState(e.getPlayer(), State.WAITING_REGION_BOUNDARIES_CREATE);
						e.getPlayer()
								.sendMessage(ChatColor.translateAlternateColorCodes('&',
										WG_GUI.getPrefix() + Messenger.getText("General.MakeWESelection")));
					} else {
						// This branch sets no state itself; renameRegion is given only the player
						// and the new name.
						WGUtils.renameRegion(e.getPlayer(), e.getMessage());
					}
				} else {
					// The state is left unchanged, so the next message is tried again as a region
					// name.
					e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&',
							WG_GUI.getPrefix() + Messenger.getText("General.RegionExists")));
				}
			} else {
				e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&',
						WG_GUI.getPrefix() + Messenger.getText("General.MatchRegex")));
				return;
			}
			return;
		}

		// boundaries are selected
		if (PlayerStates.getState(e.getPlayer()) == State.WAITING_REGION_BOUNDARIES_CREATE) {
			e.setCancelled(true);
			// Only the word create, in any case, confirms; any other message repeats the selection
			// prompt and keeps the state.
			if (e.getMessage().equalsIgnoreCase("create")) {
				if (WEUtils.hasSelections(e.getPlayer())) {
					try {
						// The region is built from the stored name and the selection of the
						// player's WorldEdit session in the player's current world; hasSelections
						// is checked first, and the catch covers the checked exception of
						// getSelection.
						WGUtils.createRegion(e.getPlayer().getWorld(), RegionsCreation.getRegion(e.getPlayer()),
								WorldEdit.getInstance().getSessionManager().get(BukkitAdapter.adapt(e.getPlayer()))
										.getSelection(BukkitAdapter.adapt(e.getPlayer().getWorld())),
								e.getPlayer());
					} catch (IncompleteRegionException e1) {
						// Won't happen
						e1.printStackTrace();
					}
				} else {
					e.getPlayer()
							.sendMessage(ChatColor.translateAlternateColorCodes('&',
									WG_GUI.getPrefix() + Messenger.getText("General.MakeWESelection")));
				}
			} else {
				e.getPlayer()
						.sendMessage(ChatColor.translateAlternateColorCodes('&',
								WG_GUI.getPrefix() + Messenger.getText("General.MakeWESelection")));
			}
			return;
		}

		// boundaries are selected
		if (PlayerStates.getState(e.getPlayer()) == State.WAITING_REGION_BOUNDARIES_EDIT) {
			e.setCancelled(true);
			// Same pattern as creation: only edit, in any case, confirms, and editBounds is given
			// only the player.
			if (e.getMessage().equalsIgnoreCase("edit")) {
				if (WEUtils.hasSelections(e.getPlayer())) {
					WGUtils.editBounds(e.getPlayer());
				} else {
					e.getPlayer()
							.sendMessage(ChatColor.translateAlternateColorCodes('&',
									WG_GUI.getPrefix() + Messenger.getText("General.MakeWESelection")));
				}
			} else {
				e.getPlayer()
						.sendMessage(ChatColor.translateAlternateColorCodes('&',
								WG_GUI.getPrefix() + Messenger.getText("General.MakeWESelection")));
			}
			return;
		}

		// Member name is typed.
		if (PlayerStates.getState(e.getPlayer()) == State.WAITING_INPUT_MEMBER_ADD) {
			e.setCancelled(true);

			// check if string matches regex
			if (e.getMessage().matches("[^,;\\\\!@#$%^&*()-//+]+")) {
				WGUtils.addMember(e.getPlayer(), e.getMessage());
			} else {
				e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&',
						WG_GUI.getPrefix() + Messenger.getText("General.MatchRegexPlayer")));
			}
			return;
		}

		// Owner name is typed.
		if (PlayerStates.getState(e.getPlayer()) == State.WAITING_INPUT_OWNER_ADD) {
			e.setCancelled(true);

			// check if string matches regex
			if (e.getMessage().matches("[^,;\\\\!@#$%^&*()-//+]+")) {
				WGUtils.addOwner(e.getPlayer(), e.getMessage());
			} else {
				e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&',
						WG_GUI.getPrefix() + Messenger.getText("General.MatchRegexPlayer")));
			}
			return;
		}

		// String flag value is typed.
		if (PlayerStates.getState(e.getPlayer()) == State.WAITING_INPUT_FLAG_STRING_VALUE) {
			e.setCancelled(true);
			// String flags take the raw message with no check; the type tag tells setFlag how to
			// treat the value.
			WGUtils.setFlag(e.getPlayer(), RegionEditing.getWorld(e.getPlayer()),
					RegionEditing.getRegion(e.getPlayer()), RegionEditing.getFlag(e.getPlayer()), "String",
					e.getMessage());
			backToFlags(e.getPlayer());
			return;
		}

		// Integer flag value is typed.
		if (PlayerStates.getState(e.getPlayer()) == State.WAITING_INPUT_FLAG_INTEGER_VALUE) {
			e.setCancelled(true);
			// On a non-integer the prompt is repeated with <flagName> replaced by the lowercased
			// flag name, and the state stays so the next message is tried again.
			if (!PluginUtils.isInteger(e.getMessage())) {
				e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&',
						WG_GUI.getPrefix() + Messenger.getText("General.TypeIntegerValue")).replaceAll("<flagName>",
								RegionEditing.getFlag(e.getPlayer()).getName().toLowerCase()));
				return;
			}
			WGUtils.setFlag(e.getPlayer(), RegionEditing.getWorld(e.getPlayer()),
					RegionEditing.getRegion(e.getPlayer()), RegionEditing.getFlag(e.getPlayer()), "Integer",
					PluginUtils.convertInteger(e.getMessage()));
			backToFlags(e.getPlayer());
			return;
		}

		// Double flag value is typed.
		if (PlayerStates.getState(e.getPlayer()) == State.WAITING_INPUT_FLAG_DOUBLE_VALUE) {
			e.setCancelled(true);
			// Same as the integer branch, checked with isDouble and converted with convertDouble.
			if (!PluginUtils.isDouble(e.getMessage())) {
				e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&',
						WG_GUI.getPrefix() + Messenger.getText("General.TypeDoubleValue")).replaceAll("<flagName>",
								RegionEditing.getFlag(e.getPlayer()).getName().toLowerCase()));
				return;
			}
			WGUtils.setFlag(e.getPlayer(), RegionEditing.getWorld(e.getPlayer()),
					RegionEditing.getRegion(e.getPlayer()), RegionEditing.getFlag(e.getPlayer()), "Double",
					PluginUtils.convertDouble(e.getMessage()));
			backToFlags(e.getPlayer());
			return;
		}

		// Location flag value is typed.
		if (PlayerStates.getState(e.getPlayer()) == State.WAITING_INPUT_FLAG_LOCATION_VALUE) {
			e.setCancelled(true);
			// Only the word set, in any case, is accepted, and the stored value is the player's
			// current location converted by PluginUtils.
			if (!e.getMessage().equalsIgnoreCase("set")) {
				e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&',
						WG_GUI.getPrefix() + Messenger.getText("General.TypeLocationValue")).replaceAll("<flagName>",
								RegionEditing.getFlag(e.getPlayer()).getName().toLowerCase()));
				return;
			}
			WGUtils.setFlag(e.getPlayer(), RegionEditing.getWorld(e.getPlayer()),
					RegionEditing.getRegion(e.getPlayer()), RegionEditing.getFlag(e.getPlayer()), "Location",
					PluginUtils.convertLocation(e.getPlayer().getLocation()));
			backToFlags(e.getPlayer());
			return;
		}

		// StringSet flag value is typed.
		if (PlayerStates.getState(e.getPlayer()) == State.WAITING_INPUT_FLAG_SET_STRING_VALUE) {
			e.setCancelled(true);

			// Check for opening character.
			if (!String.valueOf(e.getMessage().charAt(0)).equals("+") || e.getMessage().length() <= 1) {
				e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&',
						WG_GUI.getPrefix() + Messenger.getText("General.TypeSetValue")).replaceAll("<flagName>",
								RegionEditing.getFlag(e.getPlayer()).getName().toLowerCase()));
				return;
			}
			StringBuilder value = new StringBuilder();
			// Copies indexes 1 to length - 1, dropping the leading + only.
			for (int i = 1; i <= (e.getMessage().length() - 1); i++) { // trim the opening character
				value.append(e.getMessage().charAt(i));
			}

			WGUtils.setFlag(e.getPlayer(), RegionEditing.getWorld(e.getPlayer()),
					RegionEditing.getRegion(e.getPlayer()), RegionEditing.getFlag(e.getPlayer()), "StringSet",
					value.toString());
			backToFlags(e.getPlayer());
			return;
		}

		// EntityTypeSet flag value is typed.
		if (PlayerStates.getState(e.getPlayer()) == State.WAITING_INPUT_FLAG_SET_ENTITYTYPE_VALUE) {
			e.setCancelled(true);

			// Check for opening character.
			if (!String.valueOf(e.getMessage().charAt(0)).equals("+") || e.getMessage().length() <= 1) {
				e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&',
						WG_GUI.getPrefix() + Messenger.getText("General.TypeSetValue")).replaceAll("<flagName>",
								RegionEditing.getFlag(e.getPlayer()).getName().toLowerCase()));
				return;
			}
			StringBuilder value = new StringBuilder();
			for (int i = 1; i <= (e.getMessage().length() - 1); i++) { // trim the opening character
				value.append(e.getMessage().charAt(i));
			}

			// Check if entity exists.
			for (EntityType entity : EntityType.values()) {
				if (entity.toString().equals(value.toString().toUpperCase())) {
					WGUtils.setFlag(e.getPlayer(), RegionEditing.getWorld(e.getPlayer()),
							RegionEditing.getRegion(e.getPlayer()), RegionEditing.getFlag(e.getPlayer()), "EntityTypeSet",
							EntityType.valueOf(value.toString().toUpperCase()));
					backToFlags(e.getPlayer());
					return;
				}
			}
			e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&',
					WG_GUI.getPrefix() + Messenger.getText("General.TypeSetValue")).replaceAll("<flagName>",
							RegionEditing.getFlag(e.getPlayer()).getName().toLowerCase()));
			return;
		}

		// GameMode flag value is typed
		if (PlayerStates.getState(e.getPlayer()) == State.WAITING_INPUT_FLAG_GAMEMODE_VALUE) {
			e.setCancelled(true);
			// The typed mode is upper-cased before comparing, so "creative" matches CREATIVE; an
			// unknown mode repeats the string prompt.
			for (GameMode mode : GameMode.values()) {
				if (mode.toString().equals(e.getMessage().toUpperCase())) {
					WGUtils.setFlag(e.getPlayer(), RegionEditing.getWorld(e.getPlayer()),
							RegionEditing.getRegion(e.getPlayer()), RegionEditing.getFlag(e.getPlayer()), "GameMode",
							GameMode.valueOf(e.getMessage().toUpperCase()));
					backToFlags(e.getPlayer());
					return;
				}
			}

			e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&',
					WG_GUI.getPrefix() + Messenger.getText("General.TypeStringValue")).replaceAll("<flagName>",
							RegionEditing.getFlag(e.getPlayer()).getName().toLowerCase()));
			return;
		}

		// WeatherType flag value is typed
		if (PlayerStates.getState(e.getPlayer()) == State.WAITING_INPUT_FLAG_WEATHER_VALUE) {
			e.setCancelled(true);
			// Weather works like the game mode branch; as the last branch it needs no return after
			// the prompt.
			for (WeatherType type : WeatherType.values()) {
				if (type.toString().equals(e.getMessage().toUpperCase())) {
					WGUtils.setFlag(e.getPlayer(), RegionEditing.getWorld(e.getPlayer()),
							RegionEditing.getRegion(e.getPlayer()), RegionEditing.getFlag(e.getPlayer()), "Weather",
							WeatherType.valueOf(e.getMessage().toUpperCase()));
					backToFlags(e.getPlayer());
					return;
				}
			}

			e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&',
					WG_GUI.getPrefix() + Messenger.getText("General.TypeStringValue")).replaceAll("<flagName>",
							RegionEditing.getFlag(e.getPlayer()).getName().toLowerCase()));
		}
	}

	/**
	 * Clears the chosen flag and returns the player to the flags menu. The menu is rebuilt and
	 * reopened one tick later, from a main-thread task.
	 */
	private void backToFlags(Player player) {
		RegionEditing.deleteFlag(player);
		PlayerStates.setState(player, State.WAITING_REGION_FLAGS_EDIT);
		Bukkit.getScheduler().runTaskLater(WG_GUI.getInstance(), new Runnable() {
			@Override
			public void run() {
				// The flags inventory is rebuilt for this player and then opened on the page kept
				// in RegionEditing.
				Inventories.regionFlagsInv.prepareInventories(player);
				Inventories.regionFlagsInv.sendInventory(player, RegionEditing.getFlagsPage(player));
			}
		}, 1);
	}

}
