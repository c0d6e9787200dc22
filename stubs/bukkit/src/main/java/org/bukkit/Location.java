// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit;

/** A point in a world. */
public class Location {

	private final World world;
	private final double x;
	private final double y;
	private final double z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public int getBlockX() {
		return (int) Math.floor(x);
	}

	public int getBlockZ() {
		return (int) Math.floor(z);
	}

	public Chunk getChunk() {
		return new Chunk(world, getBlockX() >> 4, getBlockZ() >> 4);
	}
}
