/*
 * Sends the result of survival-mode block breaks straight into the player's inventory when
 * UseAutoInventory is on, except in worlds listed in AutoInventoryBlackListWorlds. With a Silk
 * Touch tool, the block's default drops are passed on. Without one, a few block types get
 * hand-written results and every other block gives one item of its own type. Each branch ends by
 * setting the block to AIR and running the full-inventory check.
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

public class StraightToInventory implements Listener {
	Main main;

	public StraightToInventory(Main pl) {
		main = pl;
	}

	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onBlockBreak(BlockBreakEvent e) {
		// First check it's survival
		Player player = e.getPlayer();
		Block block = e.getBlock();
		// Captured before any branch sets the block to AIR.
		Collection<ItemStack> blockDrops = e.getBlock().getDrops();
		if (player.getGameMode() == GameMode.SURVIVAL) {
			// Check if auto inventory is enabled
			if (main.getConfig().getBoolean("UseAutoInventory")) {
				// Check if autoinventory is in a blacklisted world, or if a listener before this one
				// already took the block and left AIR
				if (block.getType() == Material.AIR || main.getConfig().getList("AutoInventoryBlackListWorlds").contains(e.getPlayer().getWorld().getName())) {
				} else {
					// All three Silk Touch branches (stained glass, pane and the rest) do the same
					// thing: copy each default drop into the inventory.
					if (player.getItemInHand().containsEnchantment(Enchantment.SILK_TOUCH)) {
						if (block.getType().equals(Material.STAINED_GLASS)) {
							e.getBlock().getDrops().clear();

							for (ItemStack drops : blockDrops) {
								// A copy of each drop stack is added rather than the collection's
								// own element.
								ItemStack is = new ItemStack(drops);
								InventoryCheck.addOrDrop(player, is);
							}
							e.getBlock().setType(Material.AIR);
							InventoryCheck.inventoryCheck(player);
						} else {
							if (block.getType().equals(Material.STAINED_GLASS_PANE)) {
								e.getBlock().getDrops().clear();

								for (ItemStack drops : blockDrops) {
									ItemStack is = new ItemStack(drops);
									InventoryCheck.addOrDrop(player, is);
								}
								e.getBlock().setType(Material.AIR);
								InventoryCheck.inventoryCheck(player);
							} else {
								e.getBlock().getDrops().clear();
								for (ItemStack drops : blockDrops) {
									ItemStack is = new ItemStack(drops);
									InventoryCheck.addOrDrop(player, is);
								}
								e.getBlock().setType(Material.AIR);
								InventoryCheck.inventoryCheck(player);
							}
						}
					}
					// Special cases
					else if (block.getType().equals(Material.GRASS)) {
						// Grass blocks give dirt.
						e.getBlock().getDrops().clear();
						ItemStack drops = new ItemStack(Material.DIRT);
						InventoryCheck.addOrDrop(player, drops);
						e.getBlock().setType(Material.AIR);
						InventoryCheck.inventoryCheck(player);
					} else if (block.getType().equals(Material.LEAVES)) {
						e.getBlock().getDrops().clear();
						Random rand = new Random();
						// The two rolls are independent: 1 in 10 for a sapling and 1 in 20 for an
						// apple, so leaves may give both, one or nothing.
						int saplingRoll = rand.nextInt(10) + 1;
						int appleRoll = rand.nextInt(20) + 1;
						if (saplingRoll == 10) {
							ItemStack is = new ItemStack(Material.SAPLING);
							InventoryCheck.addOrDrop(player, is);
							e.getBlock().setType(Material.AIR);
							InventoryCheck.inventoryCheck(player);
						}
						if (appleRoll == 20) {
							ItemStack is = new ItemStack(Material.APPLE);
							InventoryCheck.addOrDrop(player, is);
							e.getBlock().setType(Material.AIR);
							InventoryCheck.inventoryCheck(player);
						}
						// Runs whatever the rolls gave, so leaves that yield nothing still turn to
						// air.
						e.getBlock().setType(Material.AIR);
						InventoryCheck.inventoryCheck(player);
					} else if (block.getType().equals(Material.GRAVEL)) {
						e.getBlock().getDrops().clear();
						Random rand = new Random();
						// A roll of 10 out of 1 to 10 gives flint; any other roll gives the gravel
						// block itself.
						int i = rand.nextInt(10) + 1;
						if (i == 10) {
							ItemStack is = new ItemStack(Material.FLINT);
							InventoryCheck.addOrDrop(player, is);
							e.getBlock().setType(Material.AIR);
							InventoryCheck.inventoryCheck(player);
						} else {
							ItemStack drops = new ItemStack(Material.GRAVEL);
							InventoryCheck.addOrDrop(player, drops);
						}
						e.getBlock().setType(Material.AIR);
						InventoryCheck.inventoryCheck(player);
					} else if (block.getType().equals(Material.LONG_GRASS)) {
						// Tall grass gives nothing and is only removed.
						e.getBlock().getDrops().clear();
						e.getBlock().setType(Material.AIR);
						InventoryCheck.inventoryCheck(player);
					} else if (block.getType().equals(Material.ENDER_CHEST)) {
						e.getBlock().getDrops().clear();
						ItemStack is = new ItemStack(Material.ENDER_CHEST);
						InventoryCheck.addOrDrop(player, is);
						e.getBlock().setType(Material.AIR);
						InventoryCheck.inventoryCheck(player);
					} else if (block.getType().equals(Material.CLAY)) {
						e.getBlock().getDrops().clear();
						// A clay block always gives a fixed four clay balls.
						ItemStack is = new ItemStack(Material.CLAY_BALL, 4);
						InventoryCheck.addOrDrop(player, is);
						e.getBlock().setType(Material.AIR);
						InventoryCheck.inventoryCheck(player);
					} else if (block.getType().equals(Material.STAINED_CLAY)) {
						e.getBlock().getDrops().clear();
						// Stained clay keeps its captured default drops.
						for (ItemStack drops : blockDrops) {
							ItemStack is = new ItemStack(drops);
							InventoryCheck.addOrDrop(player, is);
						}
						e.getBlock().setType(Material.AIR);
						InventoryCheck.inventoryCheck(player);
					} else if (block.getType().equals(Material.STAINED_GLASS)) {
						// Without Silk Touch, stained glass and panes give nothing; the Silk Touch
						// branch above is the only way to collect them.
						e.getBlock().getDrops().clear();
						e.getBlock().setType(Material.AIR);
						InventoryCheck.inventoryCheck(player);
					} else if (block.getType().equals(Material.STAINED_GLASS_PANE)) {
						e.getBlock().getDrops().clear();
						e.getBlock().setType(Material.AIR);
						InventoryCheck.inventoryCheck(player);
					} else {
						e.getBlock().getDrops().clear();
						// One item of the block's own Material, with no data value set.
						ItemStack is = new ItemStack(block.getType());
						InventoryCheck.addOrDrop(player, is);
						e.getBlock().setType(Material.AIR);
						InventoryCheck.inventoryCheck(player);
					}
				}
			}
		}
	}
}
