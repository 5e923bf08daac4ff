// Stand-in for WorldEdit (stubs/): only the members this plugin and its console host use.
package com.sk89q.worldedit.world.weather;

public class WeatherTypes {
	public static final WeatherType CLEAR = get("clear");
	public static final WeatherType RAIN = get("rain");
	public static final WeatherType THUNDER_STORM = get("thunder_storm");

	public static WeatherType get(String id) {
		return WeatherType.REGISTRY.get(id);
	}
}
