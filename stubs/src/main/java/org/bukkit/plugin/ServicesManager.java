// Stand-in for the Bukkit API (stubs/): only the members this plugin and its console host use.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager {

	private final Map<Class<?>, RegisteredServiceProvider<?>> providers = new HashMap<>();

	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return (RegisteredServiceProvider<T>) providers.get(service);
	}

	// host side
	public <T> void register(Class<T> service, T provider) {
		providers.put(service, new RegisteredServiceProvider<>(provider));
	}
}
