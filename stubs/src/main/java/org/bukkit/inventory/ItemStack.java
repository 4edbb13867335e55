// Stand-in for the Bukkit API: a stack of items, with its data value (durability) and enchantments.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class ItemStack {
	private final Material type;
	private int amount;
	private short durability;
	private final Map<Enchantment, Integer> enchantments = new HashMap<>();

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		durability = damage;
	}

	public ItemStack(ItemStack stack) {
		this(stack.type, stack.amount, stack.durability);
		enchantments.putAll(stack.enchantments);
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	public void addUnsafeEnchantment(Enchantment enchantment, int level) {
		enchantments.put(enchantment, level);
	}

	public boolean containsEnchantment(Enchantment enchantment) {
		return enchantments.containsKey(enchantment);
	}

	public int getEnchantmentLevel(Enchantment enchantment) {
		return enchantments.getOrDefault(enchantment, 0);
	}

	/**
	 * Whether the two stack together: the same type, data value and enchantments.
	 */
	public boolean isSimilar(ItemStack stack) {
		// Bukkit returns false for a null stack and compares item meta; here null throws.
		return type == stack.type && durability == stack.durability && enchantments.equals(stack.enchantments);
	}

	/**
	 * Bukkit prints ItemStack{TYPE x amount}; the tests compare against this form.
	 */
	@Override
	public String toString() {
		return type + ":" + durability + " x" + amount + (enchantments.isEmpty() ? "" : " " + enchantments);
	}
}
