// Stand-in for WorldGuard (stubs/): only the members this plugin and its console host use.
package com.sk89q.worldguard.protection.flags;

import com.sk89q.worldedit.world.weather.WeatherType;

public class WeatherTypeFlag extends RegistryFlag<WeatherType> {
	public WeatherTypeFlag(String name) {
		super(name, WeatherType.REGISTRY);
	}
}
