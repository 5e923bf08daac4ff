// Stand-in for WorldEdit (stubs/): only the members this plugin and its console host use.
package com.sk89q.worldedit.world.weather;

import com.sk89q.worldedit.registry.Registry;

public class WeatherType {
	public static final Registry<WeatherType> REGISTRY = new Registry<>();

	static {
		for (String id : new String[] {"clear", "rain", "thunder_storm"}) {
			REGISTRY.register(id, new WeatherType(id));
		}
	}

	private final String id;

	public WeatherType(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	@Override
	public String toString() {
		return id;
	}
}
