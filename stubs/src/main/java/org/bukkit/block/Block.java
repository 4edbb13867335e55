// Stand-in for the Bukkit API: a block, with its type and data value.
package org.bukkit.block;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Block {
	private Material type;
	private byte data;

	public Block(Material type, byte data) {
		this.type = type;
		this.data = data;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
		data = 0;
	}

	/**
	 * A new list on each call: one item of the block's own type and data.
	 */
	public Collection<ItemStack> getDrops() {
		return new ArrayList<>(Collections.singletonList(new ItemStack(type, 1, data)));
	}
}
