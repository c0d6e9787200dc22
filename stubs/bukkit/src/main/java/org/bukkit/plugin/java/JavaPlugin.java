// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

/** A plugin's main class; the plugin manager creates it and hands it its server, plugin.yml and data folder. */
public abstract class JavaPlugin implements Plugin {

	private Server server;
	private Map<String, Object> description;
	private URLClassLoader loader;
	private File dataFolder;
	private Logger logger;
	private FileConfiguration config;
	private boolean enabled;

	public final void init(Server server, Map<String, Object> description, URLClassLoader loader, File dataFolder) {
		this.server = server;
		this.description = description;
		this.loader = loader;
		this.dataFolder = dataFolder;
		final String prefix = "[" + getName() + "] ";
		this.logger = new Logger(getName(), null) {
			@Override
			public void log(LogRecord record) {
				record.setMessage(prefix + record.getMessage());
				super.log(record);
			}
		};
		this.logger.setParent(Logger.getLogger(""));
	}

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	@Override
	public String getName() {
		return (String) description.get("name");
	}

	/** The plugin.yml, as read. */
	public Map<String, Object> getDescription() {
		return description;
	}

	public Server getServer() {
		return server;
	}

	public Logger getLogger() {
		return logger;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (enabled) {
			onEnable();
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/** Reads config.yml from the data folder again; no file reads as an empty config. */
	public void reloadConfig() {
		config = new FileConfiguration(new File(dataFolder, "config.yml"));
	}

	/** Writes the config.yml bundled in the plugin to the data folder, only when no file is there. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) {
			return;
		}
		dataFolder.mkdirs();
		try {
			InputStream in = loader.findResource("config.yml").openStream();
			try {
				Files.copy(in, file.toPath());
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("Could not save config.yml", e);
		}
	}
}
