// Stand-in for the Bukkit API: the blocks and items that PrisonMain names, and a few plain blocks.
// Only tools wear, up to their max durability.
package org.bukkit;

public enum Material {
	AIR, STONE, COBBLESTONE, DIRT, GRASS, LONG_GRASS, LEAVES, SAPLING, APPLE, GRAVEL, FLINT, ENDER_CHEST,
	CLAY, CLAY_BALL, STAINED_CLAY, STAINED_GLASS, STAINED_GLASS_PANE, DIAMOND_PICKAXE(1561),
	EMERALD_ORE, EMERALD, DIAMOND_ORE, DIAMOND, GOLD_ORE, GOLD_INGOT, IRON_ORE, IRON_INGOT, COAL_ORE, COAL,
	LAPIS_ORE, INK_SACK, REDSTONE_ORE, GLOWING_REDSTONE_ORE, REDSTONE, QUARTZ_ORE, QUARTZ;

	private final short maxDurability;

	Material() {
		this(0);
	}

	Material(int maxDurability) {
		this.maxDurability = (short) maxDurability;
	}

	public short getMaxDurability() {
		return maxDurability;
	}
}
