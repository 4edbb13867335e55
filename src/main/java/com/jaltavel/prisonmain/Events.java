/*
 * Joins the event handling: it gives InventoryCheck its plugin, registers the block and player
 * listeners, and hands each break's drops to FullInventory before they are moved.
 */
package com.jaltavel.prisonmain;

import com.jaltavel.prisonmain.block.AutoSmelt;
import com.jaltavel.prisonmain.block.BlockFortune;
import com.jaltavel.prisonmain.block.StraightToInventory;
import com.jaltavel.prisonmain.player.NoHungerLoss;
import com.jaltavel.prisonmain.player.PickaxeDamage;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.PluginManager;

public class Events implements Listener {

	public Events(Main pl) {
		new InventoryCheck(pl);
		PluginManager pm = pl.getServer().getPluginManager();
		// The block listeners share MONITOR, where they run in this order; StraightToInventory
		// gives any block, so it comes after the ores and fortune blocks are taken.
		pm.registerEvents(new AutoSmelt(pl), pl);
		pm.registerEvents(new BlockFortune(pl), pl);
		pm.registerEvents(new StraightToInventory(pl), pl);
		pm.registerEvents(new NoHungerLoss(pl), pl);
		pm.registerEvents(new PickaxeDamage(pl), pl);
	}

	// The default priority runs before MONITOR, while the block still has its drops.
	@EventHandler
	public void onBlockBreak(BlockBreakEvent e) {
		FullInventory.getInstance().checkInventory(e.getPlayer(), e.getBlock().getDrops());
	}
}
