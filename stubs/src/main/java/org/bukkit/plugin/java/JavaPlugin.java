// Stand-in for the Bukkit API: the base class of a plug-in, set up by the stand-in Server before it
// is enabled.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private File file;
	private File dataFolder;
	private PluginDescriptionFile description;
	private Logger logger;
	private FileConfiguration config;

	public final void init(Server server, File file, File dataFolder, PluginDescriptionFile description) {
		this.server = server;
		this.file = file;
		this.dataFolder = dataFolder;
		this.description = description;
		// This is a plain Logger, while Bukkit gives a PluginLogger that prefixes records with the
		// plug-in's name.
		logger = Logger.getLogger(description.getName());
	}

	public void onEnable() {
	}

	public Server getServer() {
		return server;
	}

	protected File getFile() {
		return file;
	}

	@Override
	public File getDataFolder() {
		return dataFolder;
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	/**
	 * The name is passed on as given, while Bukkit lowercases it and returns null for another
	 * plug-in's command.
	 */
	public Command getCommand(String name) {
		return server.getPluginCommand(name);
	}

	@Override
	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = new FileConfiguration(new File(dataFolder, "config.yml"));
	}

	/**
	 * Copies the config.yml of the plug-in's file into the data folder when it has none.
	 */
	public void saveDefaultConfig() {
		File target = new File(dataFolder, "config.yml");
		if (!target.exists()) {
			dataFolder.mkdirs();
			try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
				Files.copy(in, target.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}
}
