package com.jaltavel.prisonmain;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class InventoryCheck {
	/**
	 * This static field is set by the constructor and read by the static check, so an
	 * InventoryCheck must be constructed before any listener calls inventoryCheck.
	 */
	static Main main;
	public InventoryCheck(Main pl) {
		main = pl;
	}
	
	/**
	 * Returns true only when no slot from getContents() is null. One empty slot anywhere makes it
	 * false, and the message and sound are sent only when it is true.
	 */
	public static boolean inventoryCheck(Player player) {
    	boolean isFull = true;
    	  for (ItemStack item : player.getInventory().getContents()) {
    		    if (item == null)
    		      isFull = false;
    		  }
    	  if (isFull && main.getConfig().getBoolean("UseFullInventory")) {  // Notify the player only if the full inventory message is enabled
    		  // Replacing '&' with '§' turns colour codes from the config into chat formatting
    		  // codes.
    		  player.sendMessage(main.getConfig().getString("FullInventoryMessage").replaceAll("&", "§"));
    		  if (main.getConfig().getBoolean("FullInventorySound")) {
    		  player.playSound(player.getLocation(), Sound.valueOf(main.getConfig().getString("FullInventory.Sound.Sound")), 
    				  	main.getConfig().getInt("FullInventory.Sound.Volume"), main.getConfig().getInt("FullInventory.Sound.Pitch"));
    	  }
    	  }
    	  
    	  return isFull;
	}

	/**
	 * Adds the item to the player's inventory. What finds no room is dropped at his feet, as the
	 * block's own drops would have been, since the listeners clear the block.
	 */
	public static void addOrDrop(Player player, ItemStack item) {
		for (ItemStack left : player.getInventory().addItem(item).values()) {
			player.getWorld().dropItemNaturally(player.getLocation(), left);
		}
	}
}
