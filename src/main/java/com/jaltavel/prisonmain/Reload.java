/*
 * Handles the pmreload command: senders with prisonmain.reload get the config file reloaded, and
 * others get a refusal message.
 */
package com.jaltavel.prisonmain;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Reload implements CommandExecutor {
	
	Main main;
	
	public Reload(Main pl) {
		main = pl;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equals("pmreload")) {
			if (sender.hasPermission("prisonmain.reload")) {
				// Reloads only the config; FullInventory keeps the values it read when it was
				// constructed.
				main.reloadConfig();
				sender.sendMessage(ChatColor.GREEN + "Reloaded config");
			}
			else {
				sender.sendMessage(ChatColor.RED + "You do not have permission for that command!");
			}
		}
		return true;
	}

}
