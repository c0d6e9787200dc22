// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

/** The 16 by 16 columns of a world at chunk coordinates x and z. */
public class Chunk {

	private final World world;
	private final int x;
	private final int z;

	public Chunk(World world, int x, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}

	public Entity[] getEntities() {
		List<Entity> inside = new ArrayList<Entity>();
		for (Entity entity : world.getEntities()) {
			Location location = entity.getLocation();
			if (location.getBlockX() >> 4 == x && location.getBlockZ() >> 4 == z) {
				inside.add(entity);
			}
		}
		return inside.toArray(new Entity[0]);
	}
}
