/*
 * On quit, resets the player's GUI state to IDLE when one exists, and deletes their
 * region-creation data in RegionsCreation whether or not they had a state.
 */
package com.calrorel.wg_gui.listeners;

import com.calrorel.wg_gui.PlayerStates;
import com.calrorel.wg_gui.PlayerStates.State;
import com.calrorel.wg_gui.RegionsCreation;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitListener implements Listener {
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		if (PlayerStates.getState(event.getPlayer()) != null) PlayerStates.setState(event.getPlayer(), State.IDLE);
		RegionsCreation.deleteInfo(event.getPlayer());
	}
	

}
