/*
 * Reacts when items would not fit in a player's inventory by sending a chat message, rate-limited
 * per player, and optionally playing a sound. Settings are read from the plugin config once, when
 * the object is built. The constructor also stores the object in a static field, so getInstance
 * returns null until Main has created it.
 */
package com.jaltavel.prisonmain;

import java.util.Collection;
import java.util.concurrent.TimeUnit;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class FullInventory {
	
	private static FullInventory instance;
	
	boolean displayMessage;
	boolean playSound;
	String sound;
	float vol;
	float pitch;
	String message;
	boolean usingChat;
	
	Main main;
	
	public FullInventory(Main pl) {
		instance = this;
		main = pl;
		displayMessage = main.getConfig().getBoolean("FullInventory.DisplayMessage");
		playSound = main.getConfig().getBoolean("FullInventory.PlaySound");
		sound = main.getConfig().getString("FullInventory.Sound.Sound");
		// Volume and pitch are read as whole numbers, then widened to float.
		vol = main.getConfig().getInt("FullInventory.Sound.Volume");
		pitch = main.getConfig().getInt("FullInventory.Sound.Pitch");

		message = ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("FullInventory.Message.Message"));
		usingChat = main.getConfig().getBoolean("FullInventory.Message.UseChat");
	}
	
	public static FullInventory getInstance() {
		return instance;
	}
	
	/**
	 * Keys are player UUIDs, and delays are in seconds.
	 */
	CooldownManager cm = new CooldownManager(TimeUnit.SECONDS);
	
	public void checkInventory(Player player, Collection<ItemStack> drops) {

		PlayerInventory inventory = player.getInventory();
		// Returns as soon as any drop has room: an empty slot, or a stack of the same type that
		// stays at 64 or below. For example, 60 cobblestone plus a drop of 4 makes 64, so no
		// notice is given.
		for (ItemStack drop : drops) {
			for (ItemStack is : inventory.getContents()) {
				if (is == null) {
					return;
				}
				if (is.getType().equals(drop.getType()) && is.getAmount() + drop.getAmount() <= 64) {
					return;
				}
			}
		}
		
		// The inventory is full

        if (!cm.isInCooldown(player.getUniqueId())) {
			if (displayMessage) {
				player.sendMessage(message);
			}
			// The delay is read from the config on each call, so a reload changes it without
			// rebuilding this object.
			cm.addCooldown(player.getUniqueId() , main.getConfig().getInt("FullInventory.Message.MessageDelay"));
        }

		if (playSound) {
			// The configured name must match a Sound enum constant exactly; any other plays nothing.
			Sound sound;
			try {
				sound = Sound.valueOf(this.sound);
			} catch (IllegalArgumentException ex) {
				return;
			}
			player.playSound(player.getLocation(), sound, vol, pitch);
		}
	}
}
