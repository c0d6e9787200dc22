// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit.plugin;

/** A plugin that the server loaded. */
public interface Plugin {

	String getName();

	boolean isEnabled();
}
