// Stand-in for the Bukkit API (stubs/): only the members this plugin and its console host use.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;

/**
 * A class here, while Bukkit's PluginManager is an interface; handlers run in registration order,
 * EventHandler priority and ignoreCancelled are ignored, and an event is not checked for being
 * fired from the right thread.
 */
public class PluginManager {

	private record Handler(Plugin plugin, Listener listener, Method method) {
	}

	private final Server server;
	private final Map<String, Plugin> plugins = new HashMap<>();
	private final Map<String, Permission> permissions = new HashMap<>();
	private final List<Handler> handlers = new ArrayList<>();

	public PluginManager(Server server) {
		this.server = server;
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void addPermission(Permission permission) {
		String name = permission.getName().toLowerCase();
		if (permissions.containsKey(name)) throw new IllegalArgumentException("The permission " + name + " is already defined!");
		permissions.put(name, permission);
	}

	public void removePermission(String name) {
		permissions.remove(name.toLowerCase());
	}

	public Permission getPermission(String name) {
		return permissions.get(name.toLowerCase());
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
					&& Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				method.setAccessible(true);
				handlers.add(new Handler(plugin, listener, method));
			}
		}
	}

	public void callEvent(Event event) {
		for (Handler handler : new ArrayList<>(handlers)) {
			if (!handler.method.getParameterTypes()[0].isInstance(event)) continue;
			try {
				handler.method.invoke(handler.listener, event);
			} catch (InvocationTargetException e) {
				server.warn("Could not pass event " + event.getClass().getSimpleName() + " to " + handler.plugin.getName(), e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	// host side

	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
	}

	public void unregisterListeners(Plugin plugin) {
		handlers.removeIf(handler -> handler.plugin == plugin);
	}
}
