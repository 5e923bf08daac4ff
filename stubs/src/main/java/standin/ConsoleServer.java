// Stand-in console host (stubs/): runs the plugin on the stand-in Bukkit server, one typed line at a time.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.math.BlockVector3;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ConsoleServer {

	private final Server server;
	private final Player player;
	private final JavaPlugin plugin;
	private List<String> shownMenu;
	private boolean stopped;

	public ConsoleServer(File folder, boolean vaultPlugin, boolean vaultProvider) {
		folder.mkdirs();
		server = new Server(folder);
		Bukkit.setServer(server);
		World world = server.createWorld("world");
		server.createWorld("world_nether");
		player = server.addPlayer("Steve", new Location(world, 0, 64, 0));
		player.setOp(true);
		PluginManager pm = server.getPluginManager();
		if (vaultPlugin) pm.addPlugin(() -> "Vault");
		if (vaultProvider) server.getServicesManager().register(net.milkbowl.vault.permission.Permission.class, new net.milkbowl.vault.permission.Permission() {});
		PluginDescriptionFile description;
		try (InputStream in = ConsoleServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(in);
			plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		} catch (IOException | ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot load plugin.yml's plugin", e);
		}
		description.getPermissions().forEach(pm::addPermission);
		plugin.init(server, description, new File(folder, "plugins/" + description.getName()));
		pm.addPlugin(plugin);
		try {
			plugin.onEnable();
		} catch (Throwable e) {
			server.warn("Error occurred while enabling " + plugin.getName(), e);
		}
		server.getScheduler().runUntilIdle();
	}

	public Player player() {
		return player;
	}

	public Server server() {
		return server;
	}

	public JavaPlugin plugin() {
		return plugin;
	}

	/** Handles one console line, (the table in standin.md), then ticks; returns what was said and shown meanwhile. */
	public List<String> line(String input) {
		if (stopped) return new ArrayList<>();
		input = input.trim();
		String[] words = input.split(" +");
		String rest = input.substring(words[0].length()).trim();
		PluginManager pm = server.getPluginManager();
		try {
			if (input.startsWith("/")) {
				playerCommand(input, words);
			} else if (words[0].equals("click") && words.length >= 2) {
				InventoryView view = player.getOpenInventory();
				ClickType click = words.length < 3 ? ClickType.LEFT : switch (words[2]) {
					case "right" -> ClickType.RIGHT;
					case "shift" -> ClickType.SHIFT_LEFT;
					default -> ClickType.LEFT;
				};
				if (view == null) server.getConsoleSender().sendMessage("No menu is open.");
				else pm.callEvent(new InventoryClickEvent(view, Integer.parseInt(words[1]), click));
			} else if (input.equals("close")) {
				player.closeInventory();
			} else if (words[0].equals("tp") && words.length == 4) {
				player.teleport(new Location(player.getWorld(), Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3])));
			} else if (words[0].equals("world") && words.length == 2) {
				World world = server.getWorld(words[1]);
				Location at = player.getLocation();
				if (world == null) server.getConsoleSender().sendMessage("No world " + words[1] + ".");
				else player.teleport(new Location(world, at.getX(), at.getY(), at.getZ()));
			} else if (words[0].equals("perm") && words.length == 3) {
				player.setPermission(words[1], Boolean.parseBoolean(words[2]));
			} else if (input.equals("op") || input.equals("deop")) {
				player.setOp(input.equals("op"));
			} else if (words[0].equals("console")) {
				command(server.getConsoleSender(), rest.startsWith("/") ? rest.substring(1) : rest);
			} else if (input.equals("quit")) {
				pm.callEvent(new PlayerQuitEvent(player));
				player.disconnect();
			} else if (input.equals("stop")) {
				stop();
			} else if (!input.isBlank()) {
				// As on a server, chat is handled off the main thread, which meanwhile goes on ticking.
				String message = input;
				Thread chat = new Thread(() -> {
					AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
					pm.callEvent(event);
					// A server builds the chat line from the event's format and message as
					// listeners left them, while this prints the original text, so listener
					// changes to format or message have no effect.
					if (!event.isCancelled()) server.print("<" + player.getName() + "> " + ChatColor.stripColor(message));
				}, "Chat Thread");
				chat.start();
				while (chat.isAlive()) server.getScheduler().runUntilIdle();
			}
		} catch (NumberFormatException e) {
			server.getConsoleSender().sendMessage("Not a number: " + input);
		}
		if (!stopped) server.getScheduler().runUntilIdle();
		List<String> out = server.takeOutput();
		List<String> menu = menu();
		if (!Objects.equals(menu, shownMenu)) out.addAll(menu == null ? List.of("== MENU CLOSED") : menu);
		shownMenu = menu;
		return out;
	}

	/** Disables the plugin: onDisable, then its listeners unregistered and the tasks it left dropped, as a server does. */
	public void stop() {
		if (stopped) return;
		stopped = true;
		try {
			plugin.onDisable();
		} catch (Throwable e) {
			server.warn("Error occurred while disabling " + plugin.getName(), e);
		}
		server.getPluginManager().unregisterListeners(plugin);
		server.getScheduler().cancelTasks(plugin);
	}

	private void playerCommand(String input, String[] words) {
		PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, input);
		server.getPluginManager().callEvent(event);
		if (event.isCancelled()) return;
		if (!words[0].equals("//pos1") && !words[0].equals("//pos2")) {
			command(player, input.substring(1));
			return;
		}
		Location at = player.getLocation();
		BlockVector3 pos = words.length >= 4
				? BlockVector3.at(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]))
				: BlockVector3.at(at.getBlockX(), at.getBlockY(), at.getBlockZ());
		int corner = words[0].equals("//pos1") ? 1 : 2;
		WorldEdit.getInstance().getSessionManager().get(BukkitAdapter.adapt(player)).setPosition(corner, BukkitAdapter.adapt(player.getWorld()), pos);
		player.sendMessage((corner == 1 ? "First" : "Second") + " position set to (" + pos.getX() + ", " + pos.getY() + ", " + pos.getZ() + ").");
	}

	private void command(CommandSender sender, String text) {
		String[] words = text.trim().split(" +");
		PluginCommand command = plugin.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command.");
			return;
		}
		try {
			// Unlike a server's PluginCommand.execute, this does not test the command's
			// permission, and when onCommand returns false it sends no usage message.
			if (command.getExecutor() != null) command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (Throwable e) {
			server.warn("Unhandled exception executing command '" + words[0] + "' in plugin " + plugin.getName(), e);
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
	}

	private List<String> menu() {
		InventoryView view = player.getOpenInventory();
		if (view == null) return null;
		List<String> lines = new ArrayList<>(List.of("== MENU: " + ChatColor.stripColor(view.getTitle())));
		Inventory top = view.getTopInventory();
		for (int slot = 0; slot < top.getSize(); slot++) {
			ItemStack item = top.getItem(slot);
			if (item == null) continue;
			StringBuilder line = new StringBuilder(slot + ": " + item.getType());
			ItemMeta meta = item.getItemMeta();
			if (meta != null && meta.hasDisplayName()) line.append(" \"").append(ChatColor.stripColor(meta.getDisplayName())).append('"');
			if (meta != null && meta.hasLore()) meta.getLore().forEach(lore -> line.append(" | ").append(ChatColor.stripColor(lore)));
			lines.add(line.toString());
		}
		return lines;
	}

	public static void main(String[] args) throws IOException {
		boolean vault = args.length > 0 && args[0].equals("--vault");
		int folderArg = vault ? 1 : 0;
		ConsoleServer host = new ConsoleServer(new File(args.length > folderArg ? args[folderArg] : "run"), vault, vault);
		host.server.takeOutput().forEach(System.out::println);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String input; !host.stopped && (input = in.readLine()) != null;) host.line(input).forEach(System.out::println);
		host.line("stop").forEach(System.out::println);
	}
}
