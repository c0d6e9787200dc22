// Part of the stand-in server behind the Bukkit API stand-in; not a real Bukkit server.
package standin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;

/** A player: the permission nodes it was given, its hand, and the messages it was sent, shown on the console. */
public class StandInPlayer extends Entities.Base implements Player {

	private final String name;
	private final Set<String> permissions = new HashSet<String>();
	private final List<String> messages = new ArrayList<String>();
	private ItemStack itemInHand = new ItemStack(0, 0);

	public StandInPlayer(String name, Location location) {
		super(location);
		this.name = name;
	}

	public void addPermission(String name) {
		permissions.add(name);
	}

	@Override
	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[to " + name + "] " + message);
	}

	public List<String> getMessages() {
		return messages;
	}

	@Override
	public ItemStack getItemInHand() {
		return itemInHand;
	}

	@Override
	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	/** Drops the held stack as an item; when the drop is cancelled the hand gets back the dropped item's stack, as a server does. */
	public PlayerDropItemEvent dropItemInHand() {
		Item drop = new Entities.Dropped(getLocation(), itemInHand);
		itemInHand = new ItemStack(0, 0);
		PlayerDropItemEvent event = new PlayerDropItemEvent(this, drop);
		Bukkit.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			itemInHand = drop.getItemStack();
		} else {
			getWorld().getEntities().add(drop);
		}
		return event;
	}
}
