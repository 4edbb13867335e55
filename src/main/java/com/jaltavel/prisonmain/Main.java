/*
 * Plugin entry point: it writes the default config, builds the FullInventory singleton, registers
 * event handling and two commands, and can check for updates.
 */
package com.jaltavel.prisonmain;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	@Override
	public void onEnable() {
		saveDefaultConfig();
		// Creating the object is enough because its constructor stores itself for getInstance.
		new FullInventory(this);
		getServer().getPluginManager().registerEvents(new Events(this), this);
		getCommand("pmreload").setExecutor(new Reload(this));
		getCommand("nightvision").setExecutor(new NightVision());

		// The update check runs only when Auto-Update is true in the config.
		if (getConfig().getBoolean("Auto-Update")) {
			Updater updater = new Updater(this, 85946, this.getFile(), Updater.UpdateType.DEFAULT, true);
			getLogger().info("The latest version is available here: "+ updater.getLatestFileLink());
		}
	}

}
