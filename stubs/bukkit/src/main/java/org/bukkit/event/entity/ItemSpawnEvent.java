// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.bukkit.event.Event;

/** An item entity is about to enter its world. */
public class ItemSpawnEvent extends Event {

	private final Item item;

	public ItemSpawnEvent(Item item) {
		this.item = item;
	}

	public Item getEntity() {
		return item;
	}

	public Location getLocation() {
		return item.getLocation();
	}
}
