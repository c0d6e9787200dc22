// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit.event.block;

import org.bukkit.event.Event;

/** A block is about to burn away. */
public class BlockBurnEvent extends Event {
}
