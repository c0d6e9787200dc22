// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit.entity;

public interface Fireball extends Entity {
}
