package com.jaltavel.prisonmain.player;

import com.jaltavel.prisonmain.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class PickaxeDamage implements Listener {

    private Main main;

    public PickaxeDamage(Main pl) {
        this.main = pl;
    }

    @EventHandler
    public void onPickaxeDamage(BlockBreakEvent e) {

        // Checked on each break, so toggling NoPickaxeDamage in the loaded config takes effect
        // without re-registering.
        if (this.main.getConfig().getBoolean("NoPickaxeDamage")) {
            repair(e.getPlayer());
        }
    }

    public void repair(Player player) {
        // Durability 0 means undamaged. Only items that wear are reset: on others, such as dye
        // or wool, the same value is the variant.
        if (player.getItemInHand().getType().getMaxDurability() > 0) {
            player.getItemInHand().setDurability((short) 0);
        }
    }
}
