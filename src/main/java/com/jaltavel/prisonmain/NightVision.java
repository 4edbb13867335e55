/*
 * Handles the nightvision command: a player gets night vision for good when he has none and loses
 * it when he has it; the console is refused.
 */
package com.jaltavel.prisonmain;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class NightVision implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only players can use that command!");
			return true;
		}
		Player player = (Player) sender;
		if (player.hasPotionEffect(PotionEffectType.NIGHT_VISION)) {
			player.removePotionEffect(PotionEffectType.NIGHT_VISION);
			player.sendMessage(ChatColor.RED + "Night vision disabled");
		}
		else {
			// Integer.MAX_VALUE ticks lasts for good.
			player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, Integer.MAX_VALUE, 0));
			player.sendMessage(ChatColor.GREEN + "Night vision enabled");
		}
		return true;
	}

}
