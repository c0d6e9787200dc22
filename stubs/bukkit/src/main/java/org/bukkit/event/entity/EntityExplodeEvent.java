// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

/** An entity is about to explode. */
public class EntityExplodeEvent extends Event {

	private final Entity entity;

	public EntityExplodeEvent(Entity entity) {
		this.entity = entity;
	}

	public Entity getEntity() {
		return entity;
	}
}
