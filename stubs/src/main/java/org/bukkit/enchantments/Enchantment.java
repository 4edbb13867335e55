// Stand-in for the Bukkit API: the enchantments that PrisonMain names.
package org.bukkit.enchantments;

public enum Enchantment {
	LOOT_BONUS_BLOCKS, SILK_TOUCH
}
