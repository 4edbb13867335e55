// Stand-in for the Bukkit API: the potion effects that PrisonMain names.
package org.bukkit.potion;

public enum PotionEffectType {
	NIGHT_VISION
}
