/*
 * Replaces the drops of configured blocks with the block itself, put straight into the player's
 * inventory, in survival mode and only in worlds listed under FortuneWorlds. With a Fortune tool
 * the count is rolled from 1 up to the enchantment level times FortuneMultiplier; without one it
 * is a single item. Like the ore listener, it adds the items, turns the block to AIR and then
 * checks for a full inventory.
 */
package com.jaltavel.prisonmain.block;

import com.jaltavel.prisonmain.InventoryCheck;
import com.jaltavel.prisonmain.Main;

import java.util.Random;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class BlockFortune implements Listener {
	// Variables
	private Main main;

	public BlockFortune(Main pl) {
		main = pl;
	}

	// Event
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onBlockFortune(BlockBreakEvent e) {
		Player player = e.getPlayer();
		Material blockname = e.getBlock().getType();
		// check if blockfortune is enabled
		if (main.getConfig().getBoolean("UseFortuneBlocks")) {
			// check if gamemode is survival
			if (player.getGameMode() == GameMode.SURVIVAL) {
				if (main.getConfig().getList("FortuneWorlds").contains(player.getWorld().getName())) {
					// Entries are compared with the Material's enum name, so config entries must
					// be written as names like STONE.
					if (main.getConfig().getStringList("FortuneBlocks").contains(blockname.name())) {
						if (player.getItemInHand().containsEnchantment(Enchantment.LOOT_BONUS_BLOCKS)) {
							int fortune = player.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
							int multiplier = main.getConfig().getInt("FortuneMultiplier");
							e.getBlock().getDrops().clear();
							Random rand = new Random();
							// For example, Fortune II with multiplier 3 gives nextInt(6) plus one,
							// 1 to 6 items; a multiplier below 1 makes nextInt throw.
							int i = rand.nextInt(fortune * multiplier) + 1;
							// The item is the block's own Material, so a mined stone block yields
							// stone items rather than what stone normally drops.
							ItemStack drops = new ItemStack(blockname, i);
							InventoryCheck.addOrDrop(player, drops);
							e.getBlock().setType(Material.AIR);
							InventoryCheck.inventoryCheck(player);
						} else {
							e.getBlock().getDrops().clear();
							ItemStack drops = new ItemStack(blockname);
							InventoryCheck.addOrDrop(player, drops);
							e.getBlock().setType(Material.AIR);
							InventoryCheck.inventoryCheck(player);
						}
					}
				}
			}
		}
	}
}
