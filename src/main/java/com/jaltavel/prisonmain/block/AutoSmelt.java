/*
 * Handles survival-mode ore breaks by putting the smelted or processed result straight into the
 * breaking player's inventory instead of letting the ore drop. UseAutoSmelt gates everything. With
 * FortuneAutoSmelt on and a Fortune tool in hand, the amount is rolled from the enchantment level
 * times FortuneMultiplier; otherwise each ore gives a fixed amount. Every handled branch follows
 * the same order: build the items, pass them to InventoryCheck.addOrDrop, set the block to AIR,
 * then call InventoryCheck.inventoryCheck to report a full inventory. Blocks outside the listed
 * ores are left untouched.
 */
package com.jaltavel.prisonmain.block;

import com.jaltavel.prisonmain.InventoryCheck;
import com.jaltavel.prisonmain.Main;

import java.util.Collection;
import java.util.Random;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class AutoSmelt implements Listener{

	private Main main;

	/**
	 * Only the plugin instance is kept, and the config is read from it fresh on every event.
	 */
	public AutoSmelt(Main pl) {
		this.main = pl;
	}
	
	/**
	 * MONITOR makes this handler run after all lower priorities, and ignoreCancelled skips breaks
	 * another handler has cancelled, so items are only granted for breaks that go ahead.
	 */
	@SuppressWarnings({ "deprecation" })
	@EventHandler(priority=EventPriority.MONITOR,ignoreCancelled=true)
	public void onSmeltOre(BlockBreakEvent e) {
		Player player = e.getPlayer();
		Block block = e.getBlock();
		// Read before any branch sets the block to AIR; the redstone and quartz branches hand
		// these default drops to the player.
		Collection<ItemStack> blockDrops = e.getBlock().getDrops();
		//check is gamemode is survival
		if (player.getGameMode() == GameMode.SURVIVAL) {
			//get if autosmelt is enabled or not
			if (main.getConfig().getBoolean("UseAutoSmelt")) {
		//check if fortune autosmelt is enabled or not
		if (main.getConfig().getBoolean("FortuneAutoSmelt")) {
		// With FortuneAutoSmelt on, a Fortune-enchanted tool selects the rolled amounts below; a
		// tool without Fortune falls through to the fixed amounts in the else-if chain further
		// down.
		if (player.getItemInHand().containsEnchantment(Enchantment.LOOT_BONUS_BLOCKS)) {
					if (block.getType().equals(Material.EMERALD_ORE)) {
						int fortune = player.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
						int multiplier = main.getConfig().getInt("FortuneMultiplier");
						e.getBlock().getDrops().clear();
						Random rand = new Random();
						// FortuneMultiplier must be at least 1, because nextInt throws for a bound
						// of zero or less. For example, Fortune III with multiplier 2 gives
						// nextInt(6), which is 0 to 5, plus one, so 1 to 6 emeralds.
						int i = rand.nextInt(fortune * multiplier) + 1;
						ItemStack drops = new ItemStack(Material.EMERALD, i);
						// Items that do not fit are dropped at the player's feet by addOrDrop, so
						// a full inventory loses nothing.
						InventoryCheck.addOrDrop(player, drops);
						// Turning the ore to air before the server finishes the break leaves
						// nothing for the server to drop, so the player does not also get the
						// ore's normal drops.
						e.getBlock().setType(Material.AIR);
						// Checked after adding, so the full-inventory message and sound reflect
						// the new items; the returned flag is not used here.
						InventoryCheck.inventoryCheck(player);
					} else if (block.getType().equals(Material.DIAMOND_ORE)) {
						// Same roll as the emerald branch, paid out in diamonds.
						int fortune = player.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
						int multiplier = main.getConfig().getInt("FortuneMultiplier");
						e.getBlock().getDrops().clear();
						Random rand = new Random();
						int i = rand.nextInt(fortune * multiplier) + 1;
						ItemStack drops = new ItemStack(Material.DIAMOND, i);
						InventoryCheck.addOrDrop(player, drops);
						e.getBlock().setType(Material.AIR);
						InventoryCheck.inventoryCheck(player);
					} else if (block.getType().equals(Material.GOLD_ORE)) {
						// Gold ore is paid in ingots, so the smelting step is skipped entirely.
						int fortune = player.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
						int multiplier = main.getConfig().getInt("FortuneMultiplier");
						e.getBlock().getDrops().clear();
						Random rand = new Random();
						int i = rand.nextInt(fortune * multiplier) + 1;
						ItemStack drops = new ItemStack(Material.GOLD_INGOT, i);
						InventoryCheck.addOrDrop(player, drops);
						e.getBlock().setType(Material.AIR);
						InventoryCheck.inventoryCheck(player);
					} else if (block.getType().equals(Material.IRON_ORE)) {
						int fortune = player.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
						int multiplier = main.getConfig().getInt("FortuneMultiplier");
						e.getBlock().getDrops().clear();
						Random rand = new Random();
						int i = rand.nextInt(fortune * multiplier) + 1;
						ItemStack drops = new ItemStack(Material.IRON_INGOT, i);
						InventoryCheck.addOrDrop(player, drops);
						e.getBlock().setType(Material.AIR);
						InventoryCheck.inventoryCheck(player);
					} else if (block.getType().equals(Material.COAL_ORE)) {
						int fortune = player.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
						int multiplier = main.getConfig().getInt("FortuneMultiplier");
						e.getBlock().getDrops().clear();
						Random rand = new Random();
						int i = rand.nextInt(fortune * multiplier) + 1;
						ItemStack drops = new ItemStack(Material.COAL, i);
						InventoryCheck.addOrDrop(player, drops);
						e.getBlock().setType(Material.AIR);
						InventoryCheck.inventoryCheck(player);
					} else if (block.getType().equals(Material.LAPIS_ORE)) {
						int fortune = player.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
						int multiplier = main.getConfig().getInt("FortuneMultiplier");
						e.getBlock().getDrops().clear();
						Random rand = new Random();
						int i = rand.nextInt(fortune * multiplier) + 1;
						// Lapis is INK_SACK with damage value 4; damage 0 would give a plain ink
						// sack instead.
						ItemStack drops = new ItemStack(Material.INK_SACK, i, (short)4);
						InventoryCheck.addOrDrop(player, drops);
						e.getBlock().setType(Material.AIR);
						InventoryCheck.inventoryCheck(player);
					} else if (block.getType().equals(Material.REDSTONE_ORE) || block.getType().equals(Material.GLOWING_REDSTONE_ORE)) {
						int fortune = player.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
						int multiplier = main.getConfig().getInt("FortuneMultiplier");
						e.getBlock().getDrops().clear();
						Random rand = new Random();
						int i = rand.nextInt(fortune * multiplier) + 1;
						ItemStack drops = new ItemStack(Material.REDSTONE, i);
						InventoryCheck.addOrDrop(player, drops);
						e.getBlock().setType(Material.AIR);
						InventoryCheck.inventoryCheck(player);
					} else if (block.getType().equals(Material.QUARTZ_ORE)) {
						// Quartz gets no Fortune roll; the captured default drops are passed on
						// unchanged.
						e.getBlock().getDrops().clear();
						for(ItemStack is : blockDrops) {
							InventoryCheck.addOrDrop(player, is);
						}
						e.getBlock().setType(Material.AIR);
						InventoryCheck.inventoryCheck(player);
					}
				} else if (block.getType().equals(Material.EMERALD_ORE)) {
					e.getBlock().getDrops().clear();
					ItemStack drops = new ItemStack(Material.EMERALD);
					InventoryCheck.addOrDrop(player, drops);
					e.getBlock().setType(Material.AIR);
					InventoryCheck.inventoryCheck(player);
				} else if (block.getType().equals(Material.DIAMOND_ORE)) {
					e.getBlock().getDrops().clear();
					ItemStack drops = new ItemStack(Material.DIAMOND);
					InventoryCheck.addOrDrop(player, drops);
					e.getBlock().setType(Material.AIR);
					InventoryCheck.inventoryCheck(player);
				} else if (block.getType().equals(Material.GOLD_ORE)) {
					e.getBlock().getDrops().clear();
					ItemStack drops = new ItemStack(Material.GOLD_INGOT);
					InventoryCheck.addOrDrop(player, drops);
					e.getBlock().setType(Material.AIR);
					InventoryCheck.inventoryCheck(player);
				} else if (block.getType().equals(Material.IRON_ORE)) {
					e.getBlock().getDrops().clear();
					ItemStack drops = new ItemStack(Material.IRON_INGOT);
					InventoryCheck.addOrDrop(player, drops);
					e.getBlock().setType(Material.AIR);
					InventoryCheck.inventoryCheck(player);
				} else if (block.getType().equals(Material.COAL_ORE)) {
					e.getBlock().getDrops().clear();
					ItemStack drops = new ItemStack(Material.COAL);
					InventoryCheck.addOrDrop(player, drops);
					e.getBlock().setType(Material.AIR);
					InventoryCheck.inventoryCheck(player);
				} else if (block.getType().equals(Material.LAPIS_ORE)) {
					e.getBlock().getDrops().clear();
					Random rand = new Random();
					// nextInt(5) is 0 to 4, so lapis gives 4 to 8 dye.
					int i = rand.nextInt(5) + 4;
					ItemStack drops = new ItemStack(Material.INK_SACK, i, (short)4);
					InventoryCheck.addOrDrop(player, drops);
					e.getBlock().setType(Material.AIR);
					InventoryCheck.inventoryCheck(player);
				} else if (block.getType().equals(Material.REDSTONE_ORE) || block.getType().equals(Material.GLOWING_REDSTONE_ORE)) {
					e.getBlock().getDrops().clear();
					// Redstone keeps its default drop amount from the captured collection.
					for(ItemStack is : blockDrops) {
						InventoryCheck.addOrDrop(player, is);
					}
					e.getBlock().setType(Material.AIR);
					InventoryCheck.inventoryCheck(player);
				} else if (block.getType().equals(Material.QUARTZ_ORE)) {
					e.getBlock().getDrops().clear();
					for(ItemStack is : blockDrops) {
						InventoryCheck.addOrDrop(player, is);
					}
					e.getBlock().setType(Material.AIR);
					InventoryCheck.inventoryCheck(player);
				}
			} else 
			if (block.getType().equals(Material.EMERALD_ORE)) {
				e.getBlock().getDrops().clear();
				ItemStack drops = new ItemStack(Material.EMERALD);
				InventoryCheck.addOrDrop(player, drops);
				e.getBlock().setType(Material.AIR);
				InventoryCheck.inventoryCheck(player);
			} else if (block.getType().equals(Material.DIAMOND_ORE)) {
				e.getBlock().getDrops().clear();
				ItemStack drops = new ItemStack(Material.DIAMOND);
				InventoryCheck.addOrDrop(player, drops);
				e.getBlock().setType(Material.AIR);
				InventoryCheck.inventoryCheck(player);
			} else if (block.getType().equals(Material.GOLD_ORE)) {
				e.getBlock().getDrops().clear();
				ItemStack drops = new ItemStack(Material.GOLD_INGOT);
				InventoryCheck.addOrDrop(player, drops);
				e.getBlock().setType(Material.AIR);
				InventoryCheck.inventoryCheck(player);
			} else if (block.getType().equals(Material.IRON_ORE)) {
				e.getBlock().getDrops().clear();
				ItemStack drops = new ItemStack(Material.IRON_INGOT);
				InventoryCheck.addOrDrop(player, drops);
				e.getBlock().setType(Material.AIR);
				InventoryCheck.inventoryCheck(player);
			} else if (block.getType().equals(Material.COAL_ORE)) {
				e.getBlock().getDrops().clear();
				ItemStack drops = new ItemStack(Material.COAL);
				InventoryCheck.addOrDrop(player, drops);
				e.getBlock().setType(Material.AIR);
				InventoryCheck.inventoryCheck(player);
			} else if (block.getType().equals(Material.LAPIS_ORE)) {
				e.getBlock().getDrops().clear();
				Random rand = new Random();
				// Same 4 to 8 lapis range as the no-Fortune chain.
				int i = rand.nextInt(5) + 4;
				ItemStack drops = new ItemStack(Material.INK_SACK, i, (short)4);
				InventoryCheck.addOrDrop(player, drops);
				e.getBlock().setType(Material.AIR);
				InventoryCheck.inventoryCheck(player);
			} else if (block.getType().equals(Material.REDSTONE_ORE) || block.getType().equals(Material.GLOWING_REDSTONE_ORE)) {
				// Redstone and quartz again take their captured default drops rather than a fixed
				// item.
				e.getBlock().getDrops().clear();
				for(ItemStack is : blockDrops) {
					InventoryCheck.addOrDrop(player, is);
				}
				e.getBlock().setType(Material.AIR);
				InventoryCheck.inventoryCheck(player);
			} else if (block.getType().equals(Material.QUARTZ_ORE)) {
				e.getBlock().getDrops().clear();
				for(ItemStack is : blockDrops) {
					InventoryCheck.addOrDrop(player, is);
				}
				e.getBlock().setType(Material.AIR);
				InventoryCheck.inventoryCheck(player);
			}
		}
	}
}
}
