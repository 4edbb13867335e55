// Stand-in for the Bukkit API: a player's 36 slots; the first is the one in his hand.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;

public class PlayerInventory {
	private final ItemStack[] slots = new ItemStack[36];

	/**
	 * A copy of the slots, with null for each empty one.
	 */
	public ItemStack[] getContents() {
		return Arrays.copyOf(slots, slots.length);
	}

	public ItemStack getItemInHand() {
		return slots[0] == null ? new ItemStack(Material.AIR) : slots[0];
	}

	public void setItemInHand(ItemStack item) {
		slots[0] = item;
	}

	/**
	 * Fills stacks of the same item up to 64 first, then empty slots, and AIR is never added. What
	 * finds no room is given back, under the index of its item.
	 */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			ItemStack item = items[i];
			int amount = item.getType() == Material.AIR ? 0 : item.getAmount();
			for (boolean empty : new boolean[] { false, true }) {
				for (int slot = 0; slot < slots.length && amount > 0; slot++) {
					if (empty ? slots[slot] == null : slots[slot] != null && slots[slot].isSimilar(item)) {
						if (empty) {
							slots[slot] = new ItemStack(item);
							slots[slot].setAmount(0);
						}
						int moved = Math.min(amount, 64 - slots[slot].getAmount());
						slots[slot].setAmount(slots[slot].getAmount() + moved);
						amount -= moved;
					}
				}
			}
			if (amount > 0) {
				left.put(i, new ItemStack(item));
				left.get(i).setAmount(amount);
			}
		}
		return left;
	}
}
