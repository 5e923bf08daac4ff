// Stand-in for WorldGuard (stubs/): only the members this plugin and its console host use.
package com.sk89q.worldguard.protection.flags.registry;

import com.sk89q.worldguard.protection.flags.Flag;
import com.sk89q.worldguard.protection.flags.Flags;

import java.util.Iterator;
import java.util.List;

public class FlagRegistry implements Iterable<Flag<?>> {
	/**
	 * This is a fixed list. WorldGuard's registry accepts new flags and finds them by name.
	 */
	private final List<Flag<?>> flags = List.of(Flags.BUILD, Flags.PVP, Flags.MOB_SPAWNING, Flags.ENTRY, Flags.USE,
			Flags.NOTIFY_ENTER, Flags.NOTIFY_LEAVE, Flags.GREET_MESSAGE, Flags.FAREWELL_MESSAGE, Flags.HEAL_AMOUNT,
			Flags.HEAL_DELAY, Flags.MAX_HEAL, Flags.TELE_LOC, Flags.SPAWN_LOC, Flags.ALLOWED_CMDS, Flags.BLOCKED_CMDS,
			Flags.DENY_SPAWN, Flags.GAME_MODE, Flags.WEATHER_LOCK);

	@Override
	public Iterator<Flag<?>> iterator() {
		return flags.iterator();
	}
}
