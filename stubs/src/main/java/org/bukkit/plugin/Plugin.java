// Stand-in for the Bukkit API: what the server and other code see of a plug-in.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
	FileConfiguration getConfig();

	File getDataFolder();

	PluginDescriptionFile getDescription();

	Logger getLogger();
}
