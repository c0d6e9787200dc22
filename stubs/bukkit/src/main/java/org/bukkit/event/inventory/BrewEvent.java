// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit.event.inventory;

import org.bukkit.block.Block;
import org.bukkit.event.Event;
import org.bukkit.inventory.BrewerInventory;

/** A brewing stand finishes a brew; its results follow once the event has passed. */
public class BrewEvent extends Event {

	private final Block brewer;
	private final BrewerInventory contents;

	public BrewEvent(Block brewer, BrewerInventory contents) {
		this.brewer = brewer;
		this.contents = contents;
	}

	public Block getBlock() {
		return brewer;
	}

	public BrewerInventory getContents() {
		return contents;
	}
}
