/*
 * Blocks crafting, placing, block interaction, dropping, pick-up, inventory clicks, item spawning
 * and dispensing of configured item ids per world, and can also delete the item involved. onEnable
 * and the reload command fill the static message strings and the per-world id lists from the
 * config. The event handlers then read those lists. Each handler builds a bare "id" key and an
 * "id:data" key from the item or block, looks up the current world's list and cancels the event on
 * a match. The player-driven handlers first skip players who hold a matching bypass permission.
 * Dispenser deletions are handed to Remover through the scheduler.
 */
package me.elratix.disabler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Dispenser;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{

	/**
	 * Chat texts sent when an action is blocked, with '&' colour codes already translated; they
	 * stay empty until assignMessages runs.
	 */
	public static String craftmessage = "";
	public static String placemessage = "";
	public static String intermessage = "";
	public static String dropmessage = "";
	public static String pickmessage = "";
	public static String invenmessage = "";
	/**
	 * Each map goes from a world name to the id strings blocked there, either a bare type id such
	 * as "35" or an "id:data" pair such as "35:14"; a world with no entry blocks nothing.
	 */
	public static Map<String, List<String>> crafting = new HashMap<String, List<String>>();
	public static Map<String, List<String>> placing = new HashMap<String, List<String>>();
	public static Map<String, List<String>> interact = new HashMap<String, List<String>>();
	public static Map<String, List<String>> dropping = new HashMap<String, List<String>>();
	public static Map<String, List<String>> pickup = new HashMap<String, List<String>>();
	public static Map<String, List<String>> inventory = new HashMap<String, List<String>>();
	public static Map<String, List<String>> dispensing = new HashMap<String, List<String>>();
	public static Map<String, List<String>> spawning = new HashMap<String, List<String>>();
	/**
	 * Ids listed here are also removed when an action on them is blocked; on their own they act
	 * only in the interact handler's held-item check, since the other handlers test this list only
	 * after a disable match.
	 */
	public static Map<String, List<String>> delete = new HashMap<String, List<String>>();

	@Override
	public void onEnable(){
		// saveDefaultConfig writes the bundled config only if none exists on disk; reloadConfig
		// then reads the file so the values below come from it.
		saveDefaultConfig();
		reloadConfig();
		getLogger().log(Level.INFO, "Loading messages.");
		assignMessages();
		getLogger().log(Level.INFO, "Loading disabled items.");
		assignMaps();
		getLogger().log(Level.INFO, "Loading event listeners.");
		// Listeners are registered last, so no handler runs before the messages and maps are
		// filled.
		getServer().getPluginManager().registerEvents(this, this);
		getLogger().log(Level.INFO, "Disabler enabled.");
	}

	/**
	 * Each message is read from the "message" key under its section, e.g. "Disable
	 * Crafting.message"; Dispensing, Spawning and deletion send no message.
	 */
	public void assignMessages(){
		craftmessage = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Disable Crafting.message"));
		placemessage = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Disable Placing.message"));
		intermessage = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Disable Interact.message"));
		dropmessage = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Disable Dropping.message"));
		pickmessage = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Disable Pick-Up.message"));
		invenmessage = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Disable Item In Inventory.message"));
	}

	/**
	 * Clearing first makes a reload drop worlds or ids removed from the config instead of keeping
	 * their old lists.
	 */
	public void assignMaps(){
		crafting.clear();
		placing.clear();
		interact.clear();
		dropping.clear();
		pickup.clear();
		inventory.clear();
		dispensing.clear();
		spawning.clear();
		delete.clear();
		// Only worlds loaded at the time of the call get entries, so a world loaded later blocks
		// nothing until the next reload.
		List<World> worlds = Bukkit.getWorlds();
		List<String> worldnames = new ArrayList<String>();
		for(World world:worlds){
			String name = world.getName();
			worldnames.add(name);
		}
		Iterator<String> it = worldnames.iterator();
		// The loop runs each of the nine sections once, in order; every case drains the shared
		// iterator and then replaces it with a fresh one so the next section walks all worlds
		// again.
		for(int i = 0; i < 9; i++){
			switch (i){
			case 0:
			while(it.hasNext()){
				String wname = it.next();
				String path = "Disable Crafting.".concat(wname);
				// A path is "<section>.<world name>", e.g. "Disable Crafting.world"; worlds
				// without that key get no map entry, so handler lookups for them return null.
				if(this.getConfig().contains(path)){
					List<String> ids = this.getConfig().getStringList(path);
					crafting.put(wname, ids);
				}
			}
			it = worldnames.iterator();
			break;
			case 1:
				while(it.hasNext()){
					String wname = it.next();
					String path = "Disable Placing.".concat(wname);
					if(this.getConfig().contains(path)){
						List<String> ids = this.getConfig().getStringList(path);
						placing.put(wname, ids);
					}
				}
				it = worldnames.iterator();
				break;
			case 2:
				while(it.hasNext()){
					String wname = it.next();
					String path = "Disable Interact.".concat(wname);
					if(this.getConfig().contains(path)){
						List<String> ids = this.getConfig().getStringList(path);
						interact.put(wname, ids);
					}
				}
				it = worldnames.iterator();
				break;
			case 3:
				while(it.hasNext()){
					String wname = it.next();
					String path = "Disable Dropping.".concat(wname);
					if(this.getConfig().contains(path)){
						List<String> ids = this.getConfig().getStringList(path);
						dropping.put(wname, ids);
					}
				}
				it = worldnames.iterator();
				break;
			case 4:
				while(it.hasNext()){
					String wname = it.next();
					String path = "Disable Pick-Up.".concat(wname);
					if(this.getConfig().contains(path)){
						List<String> ids = this.getConfig().getStringList(path);
						pickup.put(wname, ids);
					}
				}
				it = worldnames.iterator();
				break;
			case 5:
				while(it.hasNext()){
					String wname = it.next();
					String path = "Disable Item In Inventory.".concat(wname);
					if(this.getConfig().contains(path)){
						List<String> ids = this.getConfig().getStringList(path);
						inventory.put(wname, ids);
					}
				}
				it = worldnames.iterator();
				break;
			case 6:
				while(it.hasNext()){
					String wname = it.next();
					String path = "Disable Dispensing.".concat(wname);
					if(this.getConfig().contains(path)){
						List<String> ids = this.getConfig().getStringList(path);
						if(!ids.isEmpty()){
							Bukkit.broadcastMessage(ids.get(0));
						}
						dispensing.put(wname, ids);
					}
				}
				it = worldnames.iterator();
				break;
			case 7:
				while(it.hasNext()){
					String wname = it.next();
					String path = "Disable Spawning.".concat(wname);
					if(this.getConfig().contains(path)){
						List<String> ids = this.getConfig().getStringList(path);
						spawning.put(wname, ids);
					}
				}
				it = worldnames.iterator();
				break;
			case 8:
				while(it.hasNext()){
					String wname = it.next();
					String path = "Delete Item If Found.".concat(wname);
					if(this.getConfig().contains(path)){
						List<String> ids = this.getConfig().getStringList(path);
						delete.put(wname, ids);
					}
				}
				it = worldnames.iterator();
				break;
			}
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args){
		String com = command.getName().toLowerCase();
		if(com.equalsIgnoreCase("disabler")){
			if(args.length > 0){
				// The single & evaluates both sides; the reload happens only when the first
				// argument is "reload" and the sender has disabler.reload, otherwise the usage
				// line below is sent.
				if(args[0].equalsIgnoreCase("reload")&sender.hasPermission("disabler.reload")){

					// The config is reread before both assign methods because they read only the
					// in-memory config.
					this.reloadConfig();
					this.assignMessages();
					sender.sendMessage(ChatColor.GOLD + "[Disabler] Messages reloaded.");
					
					this.assignMaps();
					sender.sendMessage(ChatColor.GOLD + "[Disabler] Disabled items reloaded.");

					return true;
				}
				else{
					sender.sendMessage(ChatColor.RED + "Valid commands: reloadmessages");
				}
			}
			else{
				sender.sendMessage(ChatColor.RED + "Valid commands: reloadmessages");
			}
		}
		// Returning false makes Bukkit also show the command's usage text from plugin.yml.
		return false;
	}

	/**
	 * HIGHEST priority lets this handler decide after lower-priority listeners have run; every
	 * handler here uses it.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onItemCraft(CraftItemEvent e){
		String worldname = e.getWhoClicked().getWorld().getName();
		ItemStack i = e.getInventory().getResult();
		String id = Integer.toString(i.getTypeId());
		// For a result of type 35 with data 14, id is "35" and data is "35:14", so a config entry
		// in either form matches; every handler builds this pair of keys the same way.
		String data = Integer.toString(i.getTypeId()).concat(":").concat(Byte.toString(i.getData().getData()));
		// A bypass permission such as "disabler.bypass.crafting.world.35" or
		// "disabler.bypass.crafting.world.35:14" skips the check entirely.
		if(!(e.getWhoClicked().hasPermission("disabler.bypass.crafting.".concat(worldname).concat(".").concat(id))|e.getWhoClicked().hasPermission("disabler.bypass.crafting.".concat(worldname).concat(".").concat(data)))){
			List<String> disabled = crafting.get(worldname);
			boolean disable = false;
			// A world with no crafting entry leaves disable false, so nothing is blocked there.
			if(disabled!=null){
				disable = (disabled.contains(id)|(disabled.contains(data)));
			}
			if(disable){
				((Player)e.getWhoClicked()).sendMessage(craftmessage);
				// The event is not cancelled; replacing the result with an empty stack leaves
				// nothing to take.
				e.getInventory().setResult(new ItemStack(0, 0));
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onBlockPlace(BlockPlaceEvent e){
		String worldname = e.getPlayer().getWorld().getName();
		// The stack is built from the block's type id and data value, so "id:data" keys match too.
		ItemStack i = new ItemStack(e.getBlock().getTypeId(), 1, e.getBlock().getData());
		String id = Integer.toString(i.getTypeId());
		String data = Integer.toString(i.getTypeId()).concat(":").concat(Byte.toString(i.getData().getData()));
		if(!(e.getPlayer().hasPermission("disabler.bypass.placing.".concat(worldname).concat(".").concat(id))|e.getPlayer().hasPermission("disabler.bypass.placing.".concat(worldname).concat(".").concat(data)))){
			List<String> disabled = placing.get(worldname);
			boolean disable = false;
			boolean deleted = false;
			if(disabled!=null){
				disable = (disabled.contains(id)|(disabled.contains(data)));
			}
			// Main.delete names the static map, because the local variable delete shadows it in
			// this method.
			List<String> delete = Main.delete.get(worldname);
			if(delete!=null){
				deleted = (delete.contains(id)|(delete.contains(data)));
			}
			if(disable){
				e.setCancelled(true);

				e.getPlayer().sendMessage(placemessage);

				// Deletion needs the id in the world's delete list and no disabler.bypass.delete
				// permission for it; the held item is then emptied.
				if(!(e.getPlayer().hasPermission("disabler.bypass.delete.".concat(worldname).concat(".").concat(id))|e.getPlayer().hasPermission("disabler.bypass.delete.".concat(worldname).concat(".").concat(data))) & deleted){
					e.getPlayer().setItemInHand(new ItemStack(0, 0));
				}
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerInteract(PlayerInteractEvent e){
		Action a  = e.getAction();
		// Only block clicks are checked against the interact list; clicks in air skip straight to
		// the held-item check below.
		if(a.equals(Action.RIGHT_CLICK_BLOCK)|a.equals(Action.LEFT_CLICK_BLOCK)){
			String worldname = e.getPlayer().getWorld().getName();
			// The key is built from the clicked block, not from the item in hand.
			ItemStack i = new ItemStack(e.getClickedBlock().getTypeId(), 1, e.getClickedBlock().getData());
			String id = Integer.toString(i.getTypeId());
			String data = Integer.toString(i.getTypeId()).concat(":").concat(Byte.toString(i.getData().getData()));
			if(!(e.getPlayer().hasPermission("disabler.bypass.interact.".concat(worldname).concat(".").concat(id))|e.getPlayer().hasPermission("disabler.bypass.interact.".concat(worldname).concat(".").concat(data)))){
				List<String> disabled = interact.get(worldname);
				boolean disable = false;
				boolean deleted = false;
				if(disabled!=null){
					disable = (disabled.contains(id)|(disabled.contains(data)));
				}
				List<String> delete = Main.delete.get(worldname);
				if(delete!=null){
					deleted = (delete.contains(id)|(delete.contains(data)));
				}
				if(disable){
					e.getPlayer().sendMessage(intermessage);
					e.setCancelled(true);
					if(!(e.getPlayer().hasPermission("disabler.bypass.delete.".concat(worldname).concat(".").concat(id))|e.getPlayer().hasPermission("disabler.bypass.delete.".concat(worldname).concat(".").concat(data))) & deleted){
						// Setting type id 0 clears the clicked block itself.
						e.getClickedBlock().setTypeId(0);
					}
				}
			}
		}
		// Runs for every action, including block clicks already handled above: a held item on the
		// delete list is removed and the interact message is sent, whether or not the interact
		// list names it.
		String worldname = e.getPlayer().getWorld().getName();
		ItemStack i = e.getPlayer().getItemInHand();
		String id = Integer.toString(i.getTypeId());
		String data = Integer.toString(i.getTypeId()).concat(":").concat(Byte.toString(i.getData().getData()));
		List<String> delete = Main.delete.get(worldname);
		boolean deleted = false;
		if(delete!=null){
			deleted = (delete.contains(id)|(delete.contains(data)));
		}
		if(!(e.getPlayer().hasPermission("disabler.bypass.delete.".concat(worldname).concat(".").concat(id))|e.getPlayer().hasPermission("disabler.bypass.delete.".concat(worldname).concat(".").concat(data))) & deleted){
			e.getPlayer().setItemInHand(new ItemStack(0, 0));
			e.getPlayer().sendMessage(intermessage);
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onItemDrop(PlayerDropItemEvent e){
		String worldname = e.getPlayer().getWorld().getName();
		ItemStack i = e.getItemDrop().getItemStack();
		String id = Integer.toString(i.getTypeId());
		String data = Integer.toString(i.getTypeId()).concat(":").concat(Byte.toString(i.getData().getData()));
		if(!(e.getPlayer().hasPermission("disabler.bypass.dropping.".concat(worldname).concat(".").concat(id))|e.getPlayer().hasPermission("disabler.bypass.dropping.".concat(worldname).concat(".").concat(data)))){
			List<String> disabled = dropping.get(worldname);
			boolean disable = false;
			boolean deleted = false;
			if(disabled!=null){
				disable = (disabled.contains(id)|(disabled.contains(data)));
			}
			List<String> delete = Main.delete.get(worldname);
			if(delete!=null){
				deleted = (delete.contains(id)|(delete.contains(data)));
			}
			if(disable){
				e.setCancelled(true);

				e.getPlayer().sendMessage(dropmessage);

				if(!(e.getPlayer().hasPermission("disabler.bypass.delete.".concat(worldname).concat(".").concat(id))|e.getPlayer().hasPermission("disabler.bypass.delete.".concat(worldname).concat(".").concat(data))) & deleted){
					// Empties the dropped stack, which the cancelled drop would hand back to the
					// player.
					e.getItemDrop().setItemStack(new ItemStack(0, 0));
				}
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onItemPick(PlayerPickupItemEvent e){
		String worldname = e.getPlayer().getWorld().getName();
		ItemStack i = e.getItem().getItemStack();
		String id = Integer.toString(i.getTypeId());
		String data = Integer.toString(i.getTypeId()).concat(":").concat(Byte.toString(i.getData().getData()));
		if(!(e.getPlayer().hasPermission("disabler.bypass.pickup.".concat(worldname).concat(".").concat(id))|e.getPlayer().hasPermission("disabler.bypass.pickup.".concat(worldname).concat(".").concat(data)))){
			List<String> disabled = pickup.get(worldname);
			boolean disable = false;
			boolean deleted = false;
			if(disabled!=null){
				disable = (disabled.contains(id)|(disabled.contains(data)));
			}
			List<String> delete = Main.delete.get(worldname);
			if(delete!=null){
				deleted = (delete.contains(id)|(delete.contains(data)));
			}
			if(disable){
				e.setCancelled(true);
				e.getPlayer().sendMessage(pickmessage);
				if(!(e.getPlayer().hasPermission("disabler.bypass.delete.".concat(worldname).concat(".").concat(id))|e.getPlayer().hasPermission("disabler.bypass.delete.".concat(worldname).concat(".").concat(data))) & deleted){
					// Removes only the item entity being picked up, found by its UUID in the
					// player's current chunk.
					Entity[] ents = e.getPlayer().getLocation().getChunk().getEntities();
					// Only the entity whose UUID equals the picked-up item's is removed; the loop
					// keeps scanning after a match.
					for(int count = 0; count < ents.length; count++){
						if(ents[count].getUniqueId().equals(e.getItem().getUniqueId())){
							ents[count].remove();
						}
					}
					return;
				}
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onInventoryClick(InventoryClickEvent e){
		// A click with no current item throws NullPointerException at getTypeId, which the empty
		// catch absorbs, so the click goes through unchanged.
		try{

			String worldname = e.getWhoClicked().getWorld().getName();
			ItemStack i = e.getCurrentItem();
			String id = Integer.toString(i.getTypeId());
			String data = Integer.toString(i.getTypeId()).concat(":").concat(Byte.toString(i.getData().getData()));
			if(!(e.getWhoClicked().hasPermission("disabler.bypass.inventory.".concat(worldname).concat(".").concat(id))|e.getWhoClicked().hasPermission("disabler.bypass.inventory.".concat(worldname).concat(".").concat(data)))){
				List<String> disabled = inventory.get(worldname);
				boolean disable = false;
				boolean deleted = false;
				if(disabled!=null){
					disable = (disabled.contains(id)|(disabled.contains(data)));
				}
				List<String> delete = Main.delete.get(worldname);
				if(delete!=null){
					deleted = (delete.contains(id)|(delete.contains(data)));
				}
				if(disable){
					e.setCancelled(true);
					((Player)e.getWhoClicked()).sendMessage(invenmessage);
					if(!(e.getWhoClicked().hasPermission("disabler.bypass.delete.".concat(worldname).concat(".").concat(id))|e.getWhoClicked().hasPermission("disabler.bypass.delete.".concat(worldname).concat(".").concat(data))) & deleted){
						// setCurrentItem with an empty stack clears the clicked slot.
						e.setCurrentItem(new ItemStack(0, 0));
					}
				}
			}
		}
		catch(NullPointerException e1){}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onItemSpawn(ItemSpawnEvent e){
		String worldname = e.getLocation().getWorld().getName();
		ItemStack i = e.getEntity().getItemStack();
		String id = Integer.toString(i.getTypeId());
		String data = Integer.toString(i.getTypeId()).concat(":").concat(Byte.toString(i.getData().getData()));
		// No player or permission is involved: any item entity of a listed id that spawns in this
		// world is cancelled, and the delete list is not consulted.
		List<String> disabled = spawning.get(worldname);
		boolean disable = false;
		if(disabled!=null){
			disable = (disabled.contains(id)|(disabled.contains(data)));
		}
		if(disable){
			e.setCancelled(true);
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onBlockDispense(BlockDispenseEvent e){
		String worldname = e.getBlock().getWorld().getName();
		ItemStack item = e.getItem();
		String id = Integer.toString(item.getTypeId());
		String data = Integer.toString(item.getTypeId()).concat(":").concat(Byte.toString(item.getData().getData()));
		List<String> disabled = dispensing.get(worldname);
		boolean disable = false;
		boolean deleted = false;
		if(disabled!=null){
			disable = (disabled.contains(id)|(disabled.contains(data)));
		}
		List<String> delete = Main.delete.get(worldname);
		if(delete!=null){
			deleted = (delete.contains(id)|(delete.contains(data)));
		}
		// Cancelling keeps the item in the dispenser; if the id is also on the delete list,
		// Remover clears it later instead of here.
		if(disable){
			e.setCancelled(true);
			if(deleted){
				Block block = e.getBlock();
				// A block whose state is not a Dispenser is only cancelled, with no removal.
				if(block.getState() instanceof Dispenser){
					Dispenser disp = (Dispenser) block.getState();
					// 5L is the delay in server ticks before Remover runs on the main thread.
					Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Remover(disp, e.getItem()), 5L);
				}
			}
		}
	}
}
