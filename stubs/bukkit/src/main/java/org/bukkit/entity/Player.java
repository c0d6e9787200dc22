// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender {
}
