// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit.event.block;

public enum Action {
	LEFT_CLICK_AIR,
	LEFT_CLICK_BLOCK,
	RIGHT_CLICK_AIR,
	RIGHT_CLICK_BLOCK
}
