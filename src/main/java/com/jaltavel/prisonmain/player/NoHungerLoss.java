/*
 * Cancels every food level change, including gains from eating, whenever the NoHunger config flag
 * is true.
 */
package com.jaltavel.prisonmain.player;

import com.jaltavel.prisonmain.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;

public class NoHungerLoss implements Listener {

    Main main;

    public NoHungerLoss(Main pl) {
        this.main = pl;
    }

    @EventHandler
    public void onHunger(FoodLevelChangeEvent e) {
        // The flag is read on each event, so a change to the in-memory config applies at once.
        if (this.main.getConfig().getBoolean("NoHunger")) {
            e.setCancelled(true);
        }
    }
}
