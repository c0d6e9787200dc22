// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit.command;

/** Whoever sends a command: a player or the console. */
public interface CommandSender {

	boolean hasPermission(String name);

	void sendMessage(String message);
}
