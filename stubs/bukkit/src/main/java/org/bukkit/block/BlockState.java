// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit.block;

/** The state of a block, taken from it at one moment. */
public class BlockState {

	protected final Block block;

	public BlockState(Block block) {
		this.block = block;
	}
}
