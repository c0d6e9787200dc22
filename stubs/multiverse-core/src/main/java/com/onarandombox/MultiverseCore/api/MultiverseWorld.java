// Stand-in of the Multiverse-Core plugin, written for this project from what it calls; not the real plugin.
package com.onarandombox.MultiverseCore.api;

import org.bukkit.World;

/** A world that Multiverse-Core manages. */
public interface MultiverseWorld {

	/** The server's own world. */
	World getCBWorld();
}
