// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit.command;

/** A command that a plugin names in its plugin.yml. */
public class Command {

	private final String name;
	private final String usage;

	public Command(String name, String usage) {
		this.name = name;
		this.usage = usage;
	}

	public String getName() {
		return name;
	}

	public String getUsage() {
		return usage;
	}
}
