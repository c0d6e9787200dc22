// Part of the stand-in server behind the Bukkit API stand-in; not a real Bukkit server.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

import standin.ConsoleSender;

/**
 * The server: its worlds (world, world_nether, world_the_end), the plugins in its folder's plugins/, the scheduler and the
 * console. Started as a program in a server folder, it enables every jar in plugins/ and hands each console line to the
 * plugin that names the command, until "stop".
 */
public class Server {

	private final File folder;
	private final List<World> worlds = new ArrayList<World>();
	private final PluginManager pluginManager;
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ConsoleSender console = new ConsoleSender();
	private final Logger logger = Logger.getLogger("Server");

	public Server(File folder) {
		this.folder = folder;
		this.pluginManager = new PluginManager(this, new File(folder, "plugins"));
		for (String name : new String[] {"world", "world_nether", "world_the_end"}) {
			worlds.add(new World(name));
		}
		Bukkit.setServer(this);
	}

	public List<World> getWorlds() {
		return worlds;
	}

	public World getWorld(String name) {
		for (World world : worlds) {
			if (world.getName().equals(name)) {
				return world;
			}
		}
		return null;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ConsoleSender getConsoleSender() {
		return console;
	}

	public Logger getLogger() {
		return logger;
	}

	/** Sends the message to the console and to every player in the worlds. */
	public void broadcastMessage(String message) {
		console.sendMessage(message);
		for (World world : worlds) {
			for (Entity entity : world.getEntities()) {
				if (entity instanceof Player) {
					((Player) entity).sendMessage(message);
				}
			}
		}
	}

	/** Runs a command line such as "disabler reload"; when the plugin answers false the sender gets the command's usage. */
	@SuppressWarnings("unchecked")
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		String label = words[0].toLowerCase();
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		for (Plugin plugin : pluginManager.getPlugins()) {
			Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) ((JavaPlugin) plugin).getDescription().get("commands");
			if (commands != null && commands.containsKey(label)) {
				Map<String, Object> entry = commands.get(label);
				Command command = new Command(label, entry != null ? (String) entry.get("usage") : null);
				if (!((JavaPlugin) plugin).onCommand(sender, command, label, args) && command.getUsage() != null) {
					sender.sendMessage(command.getUsage().replace("<command>", label));
				}
				return true;
			}
		}
		sender.sendMessage("Unknown command.");
		return false;
	}

	/** Loads every jar in plugins/ and enables them, those that softdepend on another after the rest. */
	public void loadPlugins() {
		File[] jars = new File(folder, "plugins").listFiles();
		List<JavaPlugin> first = new ArrayList<JavaPlugin>();
		List<JavaPlugin> after = new ArrayList<JavaPlugin>();
		if (jars != null) {
			Arrays.sort(jars);
			for (File jar : jars) {
				if (jar.getName().endsWith(".jar")) {
					try {
						JavaPlugin plugin = (JavaPlugin) pluginManager.loadPlugin(jar);
						(plugin.getDescription().get("softdepend") == null ? first : after).add(plugin);
					} catch (Exception e) {
						logger.log(Level.SEVERE, "Could not load " + jar, e);
					}
				}
			}
		}
		first.addAll(after);
		for (JavaPlugin plugin : first) {
			try {
				pluginManager.enablePlugin(plugin);
			} catch (RuntimeException e) {
				logger.log(Level.SEVERE, "Error enabling " + plugin.getName(), e);
			}
		}
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
		Server server = new Server(new File("."));
		server.loadPlugins();
		final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread() {
			@Override
			public void run() {
				BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
				try {
					for (String line = in.readLine(); line != null; line = in.readLine()) {
						lines.add(line);
					}
				} catch (java.io.IOException e) {
					// The console is gone: the server stops.
				}
				lines.add("stop");
			}
		};
		reader.setDaemon(true);
		reader.start();
		server.getLogger().info("Done. Type \"stop\" to end.");
		long next = System.nanoTime();
		while (true) {
			next += TimeUnit.MILLISECONDS.toNanos(50);
			for (String line = lines.poll(next - System.nanoTime(), TimeUnit.NANOSECONDS); line != null; line = lines.poll(next - System.nanoTime(), TimeUnit.NANOSECONDS)) {
				if (line.trim().equalsIgnoreCase("stop")) {
					server.getLogger().info("Stopping the server.");
					return;
				}
				if (!line.trim().isEmpty()) {
					server.dispatchCommand(server.getConsoleSender(), line);
				}
			}
			server.getScheduler().tick();
		}
	}
}
