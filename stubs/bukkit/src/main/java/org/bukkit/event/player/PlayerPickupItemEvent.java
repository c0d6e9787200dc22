// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit.event.player;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** A player is about to pick up an item from the ground. */
public class PlayerPickupItemEvent extends Event {

	private final Player player;
	private final Item item;

	public PlayerPickupItemEvent(Player player, Item item) {
		this.player = player;
		this.item = item;
	}

	public Player getPlayer() {
		return player;
	}

	public Item getItem() {
		return item;
	}
}
