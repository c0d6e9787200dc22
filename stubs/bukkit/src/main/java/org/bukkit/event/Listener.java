// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit.event;

/** A class whose @EventHandler methods are registered with the plugin manager. */
public interface Listener {
}
