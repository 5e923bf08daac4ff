// Stand-in for WorldGuard (stubs/): only the members this plugin and its console host use.
package com.sk89q.worldguard.protection.flags;

import org.bukkit.entity.EntityType;

/**
 * Only nineteen flags exist in this stub, and none is registered from here. WorldGuard's Flags
 * class defines many more and registers each one with its flag registry.
 */
public class Flags {
	public static final StateFlag BUILD = new StateFlag("build", true);
	public static final StateFlag PVP = new StateFlag("pvp", true);
	public static final StateFlag MOB_SPAWNING = new StateFlag("mob-spawning", true);
	public static final StateFlag ENTRY = new StateFlag("entry", true);
	public static final StateFlag USE = new StateFlag("use", false);
	public static final BooleanFlag NOTIFY_ENTER = new BooleanFlag("notify-enter");
	public static final BooleanFlag NOTIFY_LEAVE = new BooleanFlag("notify-leave");
	public static final StringFlag GREET_MESSAGE = new StringFlag("greeting");
	public static final StringFlag FAREWELL_MESSAGE = new StringFlag("farewell");
	public static final IntegerFlag HEAL_AMOUNT = new IntegerFlag("heal-amount");
	public static final IntegerFlag HEAL_DELAY = new IntegerFlag("heal-delay");
	public static final DoubleFlag MAX_HEAL = new DoubleFlag("heal-max-health");
	public static final LocationFlag TELE_LOC = new LocationFlag("teleport");
	public static final LocationFlag SPAWN_LOC = new LocationFlag("spawn");
	public static final SetFlag<String> ALLOWED_CMDS = new SetFlag<>("allowed-cmds", new StringFlag(null));
	public static final SetFlag<String> BLOCKED_CMDS = new SetFlag<>("blocked-cmds", new StringFlag(null));
	public static final SetFlag<EntityType> DENY_SPAWN = new SetFlag<>("deny-spawn", new EnumFlag<>(null, EntityType.class));
	public static final GameModeTypeFlag GAME_MODE = new GameModeTypeFlag("game-mode");
	public static final WeatherTypeFlag WEATHER_LOCK = new WeatherTypeFlag("weather-lock");
}
