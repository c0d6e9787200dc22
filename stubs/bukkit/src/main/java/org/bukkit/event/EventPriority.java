// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit.event;

/** The order in which handlers are called, lowest first. */
public enum EventPriority {
	LOWEST,
	LOW,
	NORMAL,
	HIGH,
	HIGHEST,
	MONITOR
}
