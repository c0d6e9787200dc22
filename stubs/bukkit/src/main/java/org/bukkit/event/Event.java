// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit.event;

/** Something that happened on the server; a handler may cancel it, and the server reads that afterwards. */
public abstract class Event {

	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
