// Stand-in for the Bukkit API: a few of the sounds a player can hear.
package org.bukkit;

public enum Sound {
	NOTE_PLING, LEVEL_UP, ITEM_BREAK
}
