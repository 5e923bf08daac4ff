/*
 * Blocks any command a player types while the GUI is waiting for their chat input, unless the
 * command starts with an entry of the AllowedEditCommands config list. The player's state from
 * PlayerStates picks the prompt sent back, with the plugin prefix and translated & color codes.
 * Flag-value prompts also put the lowercased name of the flag being edited in place of <flagName>.
 * Players in any other state, or with no state, pass through untouched.
 */
package com.calrorel.wg_gui.listeners;

import com.calrorel.wg_gui.ConfigContainer;
import com.calrorel.wg_gui.PlayerStates;
import com.calrorel.wg_gui.PlayerStates.State;
import com.calrorel.wg_gui.RegionEditing;
import com.calrorel.wg_gui.WG_GUI;
import com.calrorel.wg_gui.utils.Messenger;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandPreprocessListener implements Listener {

    @EventHandler
    public void onCommandPreprocess(PlayerCommandPreprocessEvent event) {
        // The list is read from config on each command. The test is a case-insensitive prefix
        // match on the whole message, leading slash included, so an entry such as "/msg" also lets
        // "/msgall hi" through.
        for (String allowedCommand : ConfigContainer.config.getConfig().getStringList("AllowedEditCommands")) {
            if (event.getMessage().toLowerCase().startsWith(allowedCommand.toLowerCase())) {
                return;
            }
        }
        // Exact, case-sensitive comparison of the full message with each entry.
        if (ConfigContainer.config.getConfig().getStringList("AllowedEditCommands").contains(event.getMessage())) return;
        // A state not named in any branch leaves the event alone, so the command runs normally.
        if (PlayerStates.getState(event.getPlayer()) == State.WAITING_INPUT_REGION_NAME || PlayerStates.getState(event.getPlayer()) == State.WAITING_INPUT_REGION_RENAME) {
            // Cancelling stops the command entirely; the state is not changed, so the player must
            // still type the awaited input.
            event.setCancelled(true);
            // The prefix is joined before translation, so & codes inside the prefix are colored
            // too.
            event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', WG_GUI.getPrefix() + Messenger.getText("General.TypeRegionName")));
        } else if (PlayerStates.getState(event.getPlayer()) == State.WAITING_REGION_BOUNDARIES_CREATE || PlayerStates.getState(event.getPlayer()) == State.WAITING_REGION_BOUNDARIES_EDIT) {
            event.setCancelled(true);
            event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', WG_GUI.getPrefix() + Messenger.getText("General.MakeWESelection")));
        } else if (PlayerStates.getState(event.getPlayer()) == State.WAITING_INPUT_OWNER_ADD || PlayerStates.getState(event.getPlayer()) == State.WAITING_INPUT_MEMBER_ADD) {
            event.setCancelled(true);
            event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', WG_GUI.getPrefix() + Messenger.getText("General.TypePlayerName")));
        } else if (PlayerStates.getState(event.getPlayer()) == State.WAITING_INPUT_FLAG_STRING_VALUE ||
                PlayerStates.getState(event.getPlayer()) == State.WAITING_INPUT_FLAG_GAMEMODE_VALUE || 
                PlayerStates.getState(event.getPlayer()) == State.WAITING_INPUT_FLAG_WEATHER_VALUE) {
            event.setCancelled(true);
            // replaceAll runs on the already translated text; "<flagName>" has no special regex
            // characters, so it matches literally. This needs a flag stored for the player in
            // RegionEditing while in these states.
            event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', WG_GUI.getPrefix() + Messenger.getText("General.TypeStringValue")).replaceAll("<flagName>", RegionEditing.getFlag(event.getPlayer()).getName().toLowerCase()));
        } else if (PlayerStates.getState(event.getPlayer()) == State.WAITING_INPUT_FLAG_INTEGER_VALUE) {
            event.setCancelled(true);
            // Same prompt pattern as above, with the integer-value message.
            event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', WG_GUI.getPrefix() + Messenger.getText("General.TypeIntegerValue")).replaceAll("<flagName>", RegionEditing.getFlag(event.getPlayer()).getName().toLowerCase()));
        } else if (PlayerStates.getState(event.getPlayer()) == State.WAITING_INPUT_FLAG_DOUBLE_VALUE) {
            event.setCancelled(true);
            event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', WG_GUI.getPrefix() + Messenger.getText("General.TypeDoubleValue")).replaceAll("<flagName>", RegionEditing.getFlag(event.getPlayer()).getName().toLowerCase()));
        } else if (PlayerStates.getState(event.getPlayer()) == State.WAITING_INPUT_FLAG_LOCATION_VALUE) {
            event.setCancelled(true);
            event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', WG_GUI.getPrefix() + Messenger.getText("General.TypeLocationValue")).replaceAll("<flagName>", RegionEditing.getFlag(event.getPlayer()).getName().toLowerCase()));
        } else if (PlayerStates.getState(event.getPlayer()) == State.WAITING_INPUT_FLAG_SET_STRING_VALUE 
                || PlayerStates.getState(event.getPlayer()) == State.WAITING_INPUT_FLAG_SET_ENTITYTYPE_VALUE) {
            event.setCancelled(true);
            // Set-type flags share one prompt for both string and entity-type entries.
            event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', WG_GUI.getPrefix() + Messenger.getText("General.TypeSetValue")).replaceAll("<flagName>", RegionEditing.getFlag(event.getPlayer()).getName().toLowerCase()));
        }
    }

}
