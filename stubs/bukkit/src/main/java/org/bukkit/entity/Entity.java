// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

/** Anything that stands in a world. */
public interface Entity {

	UUID getUniqueId();

	Location getLocation();

	World getWorld();

	/** Takes the entity out of its world. */
	void remove();
}
