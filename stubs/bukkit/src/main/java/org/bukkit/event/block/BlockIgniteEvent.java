// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit.event.block;

import org.bukkit.event.Event;

/** A block is about to catch fire. */
public class BlockIgniteEvent extends Event {

	public enum IgniteCause {
		FLINT_AND_STEEL,
		SPREAD
	}

	private final IgniteCause cause;

	public BlockIgniteEvent(IgniteCause cause) {
		this.cause = cause;
	}

	public IgniteCause getCause() {
		return cause;
	}
}
