// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit.block;

import org.bukkit.World;
import org.bukkit.inventory.Inventory;

/** A block of a world; type 23 is a dispenser and 117 a brewing stand, each with its own inventory. */
public class Block {

	public static final int DISPENSER = 23;
	public static final int BREWING_STAND = 117;

	private final World world;
	private int typeId;
	private byte data;
	/** The block's live inventory, made by its first state. */
	Inventory inventory;

	public Block(World world) {
		this.world = world;
	}

	public World getWorld() {
		return world;
	}

	public int getTypeId() {
		return typeId;
	}

	public boolean setTypeId(int type) {
		typeId = type;
		return true;
	}

	/** The data value that tells apart the kinds of one type, as an item's "35:14". */
	public byte getData() {
		return data;
	}

	public void setData(byte data) {
		this.data = data;
	}

	public BlockState getState() {
		if (typeId == DISPENSER) {
			return new Dispenser(this);
		}
		if (typeId == BREWING_STAND) {
			return new BrewingStand(this);
		}
		return new BlockState(this);
	}
}
