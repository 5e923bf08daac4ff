/*
 * Tracks which GUI step or chat prompt each player is in, as one State per Player in a shared
 * static map. setState overwrites any earlier state. getState returns null, not IDLE, for a player
 * who was never set, so callers must handle both cases.
 */
package com.calrorel.wg_gui;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class PlayerStates {
	
	public enum State {
		IDLE,
		WAITING_MAIN_MENU,
		WAITING_INPUT_REGION_NAME,
		WAITING_INPUT_REGION_RENAME,
		WAITING_REGION_TEMPLATE_SELECT,
		WAITING_WORLD_SELECT,
		WAITING_REGION_SELECT,
		WAITING_REGION_SELECT_COPY,
		WAITING_REGION_OPTION_SELECT,
		WAITING_REGION_OWNERSHIP_OPTION_SELECT,
		WAITING_INPUT_OWNER_ADD,
		WAITING_INPUT_MEMBER_ADD,
		WAITING_SELECT_OWNER_REMOVE,
		WAITING_SELECT_MEMBER_REMOVE,
		WAITING_REGION_BOUNDARIES_CREATE,
		WAITING_REGION_BOUNDARIES_EDIT,
		WAITING_REGION_FLAGS_EDIT,
		WAITING_INPUT_FLAG_STRING_VALUE,
		WAITING_INPUT_FLAG_INTEGER_VALUE,
		WAITING_INPUT_FLAG_DOUBLE_VALUE,
		WAITING_INPUT_FLAG_LOCATION_VALUE,
		WAITING_INPUT_FLAG_SET_VALUE,
		WAITING_INPUT_FLAG_SET_STRING_VALUE,
		WAITING_INPUT_FLAG_SET_ENTITYTYPE_VALUE,
		WAITING_INPUT_FLAG_GAMEMODE_VALUE,
		WAITING_INPUT_FLAG_WEATHER_VALUE,
		WAITING_REGION_SELECT_PARENT,
		SWITCHING_INVENTORY,
		CLOSING_GUI
	}
	
	/**
	 * No method here removes entries, so a player's last state stays until it is overwritten.
	 */
	public static volatile Map<Player, State> playerStates = new HashMap<Player, State>();
	
	//Get & Set
	public static void setState(Player p, State state){
		playerStates.put(p, state);
	}
	
	public static State getState(Player p){ 
		return playerStates.get(p);
	}
	
}
