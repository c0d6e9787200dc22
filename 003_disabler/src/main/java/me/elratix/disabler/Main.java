/*
 * Blocks item actions per world in a Bukkit server, using lists read from the plugin config.
 * onEnable loads the config, fills the static message strings and per-world maps, then registers
 * this object as the event listener. Each handler turns an item or block into two keys, the bare
 * type id and "id:data". It then returns early on a matching bypass permission and cancels the
 * action when the world's list holds either key. Most handlers also delete the item when it is on
 * the world's delete list as well. The reload command re-runs the same loading steps so that edits
 * take effect without a restart.
 */
package me.elratix.disabler;

import java.util.ArrayList;
import java.util.HashMap;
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
import org.bukkit.event.inventory.BrewEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin instance is both the JavaPlugin and the Listener, so the handlers below are
 * registered by passing this object to the plugin manager.
 */
public class Main extends JavaPlugin implements Listener{

	//Maps for each action, mapping world names to disabled items
	public static Map<String, List<String>> crafting = new HashMap<String, List<String>>();
	public static Map<String, List<String>> placing = new HashMap<String, List<String>>();
	public static Map<String, List<String>> interact = new HashMap<String, List<String>>();
	public static Map<String, List<String>> dropping = new HashMap<String, List<String>>();
	public static Map<String, List<String>> pickup = new HashMap<String, List<String>>();
	public static Map<String, List<String>> inventory = new HashMap<String, List<String>>();
	public static Map<String, List<String>> dispensing = new HashMap<String, List<String>>();
	public static Map<String, List<String>> spawning = new HashMap<String, List<String>>();
	/**
	 * Delete entries act only together with an action list. A handler removes an item only when
	 * that item is also disabled for the action in the same world, and the spawning and crafting
	 * handlers never consult this map.
	 */
	public static Map<String, List<String>> delete = new HashMap<String, List<String>>();
	public static Map<String, List<String>> brewing = new HashMap<String, List<String>>();
		
	/**
	 * These start empty and are replaced by assignMessages. The handlers send whatever string is
	 * here, even an empty one.
	 */
	public static String craftmessage = "";
	public static String placemessage = "";
	public static String intermessage = "";
	public static String dropmessage = "";
	public static String pickmessage = "";
	public static String invenmessage = "";
	public static String brewmessage = "";

	///assignMaps, clears the maps, and adds items from the config to disabled item lists.
	public void assignMaps(){
		// Clearing first means a reload also drops worlds or entries that were removed from the
		// config, instead of keeping stale lists.
		this.crafting.clear();
		this.placing.clear();
		this.interact.clear();
		this.dropping.clear();
		this.pickup.clear();
		this.inventory.clear();
		this.dispensing.clear();
		this.spawning.clear();
		this.delete.clear();
		this.brewing.clear();
		// Keys are only created for worlds loaded when this runs. A world loaded later has no
		// entry, so get returns null there and every handler treats it as having nothing disabled.
		List<World> worlds = Bukkit.getWorlds();
		List<String> worldnames = new ArrayList<String>();
		for(World world : worlds){
			worldnames.add(world.getName());
		}
		// Each index fills one map from one config section. The path is the section name plus the
		// world name, e.g. "Disable Crafting.world" for a world named "world".
		for(int i = 0; i < 10; i++){
			switch(i){
			
			case 0: for(String wname:worldnames){
				String path = "Disable Crafting.".concat(wname);
				// A world missing from the section gets no map key at all rather than an empty
				// list. Both cases lead to nothing being disabled.
				if(this.getConfig().contains(path)){
					List<String> ids = this.getConfig().getStringList(path);
					this.crafting.put(wname, ids);
				}
			} break;
			case 1: for(String wname:worldnames){
				String path = "Disable Placing.".concat(wname);
				if(this.getConfig().contains(path)){
					List<String> ids = this.getConfig().getStringList(path);
					this.placing.put(wname, ids);
				}
			} break;
			case 2: for(String wname:worldnames){
				String path = "Disable Interact.".concat(wname);
				if(this.getConfig().contains(path)){
					List<String> ids = this.getConfig().getStringList(path);
					this.interact.put(wname, ids);
				}
			} break;
			case 3: for(String wname:worldnames){
				String path = "Disable Dropping.".concat(wname);
				if(this.getConfig().contains(path)){
					List<String> ids = this.getConfig().getStringList(path);
					this.dropping.put(wname, ids);
				}
			} break;
			case 4:  for(String wname:worldnames){
				String path = "Disable Pick-Up.".concat(wname);
				if(this.getConfig().contains(path)){
					List<String> ids = this.getConfig().getStringList(path);
					this.pickup.put(wname, ids);
				}
			} break;
			case 5: for(String wname:worldnames){
				String path = "Disable Item In Inventory.".concat(wname);
				if(this.getConfig().contains(path)){
					List<String> ids = this.getConfig().getStringList(path);
					this.inventory.put(wname, ids);
				}
			} break;
			case 6: for(String wname:worldnames){
				String path = "Disable Dispensing.".concat(wname);
				if(this.getConfig().contains(path)){
					List<String> ids = this.getConfig().getStringList(path);
					this.dispensing.put(wname, ids);
				}
			} break;
			case 7: for(String wname:worldnames){
				String path = "Disable Spawning.".concat(wname);
				if(this.getConfig().contains(path)){
					List<String> ids = this.getConfig().getStringList(path);
					this.spawning.put(wname, ids);
				}
			} break;
			case 8: for(String wname:worldnames){
				String path = "Delete Item If Found.".concat(wname);
				if(this.getConfig().contains(path)){
					List<String> ids = this.getConfig().getStringList(path);
					this.delete.put(wname, ids);
				}
			} break;
			case 9: for(String wname:worldnames){
				String path = "Disable Brewing.".concat(wname);
				if(this.getConfig().contains(path)){
					List<String> ids = this.getConfig().getStringList(path);
					this.brewing.put(wname, ids);
				}
			} break;

			}

		}

	}

	//Loads the message for each action from the config.
	public void assignMessages(){
		// translateAlternateColorCodes turns '&' colour codes into chat colours, so "&cNo
		// crafting" is shown in red.
		this.craftmessage = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Disable Crafting.message"));
		this.placemessage = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Disable Placing.message"));
		this.intermessage = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Disable Interact.message"));
		this.dropmessage = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Disable Dropping.message"));
		this.pickmessage = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Disable Pick-Up.message"));
		this.invenmessage = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Disable Item In Inventory.message"));
	}

	//Handler for dispensing events
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onBlockDispense(final BlockDispenseEvent e){
		// Dispensing has no player, so this handler checks no bypass permissions and sends no
		// message.
		String worldname = e.getBlock().getWorld().getName();
		ItemStack item = e.getItem();
		String id = Integer.toString(item.getTypeId());
		// Example: a stack of type 35 with data 14 gives id "35" and data "35:14". A list entry of
		// "35" matches every data value, while "35:14" matches only that one.
		String data = Integer.toString(item.getTypeId()).concat(":").concat(Byte.toString(item.getData().getData()));
		List<String> disableditems = this.dispensing.get(worldname);
		boolean disable = false;
		boolean deleted = false;
		if(disableditems != null){
			disable = disableditems.contains(id)||disableditems.contains(data);
		}
		List<String> deletion = this.delete.get(worldname);
		if(deletion != null){
			deleted = deletion.contains(id)||deletion.contains(data);
		}
		// Deletion is nested under the disable check, so an item that is only on the delete list
		// is dispensed normally.
		if(disable == true){
			e.setCancelled(true);
			if(deleted == true){
				Block block = e.getBlock();
				// If the block's state is not a Dispenser, the event stays cancelled but nothing
				// is removed.
				if(!(block.getState() instanceof Dispenser)){
					return;
				}
				final Dispenser disp = (Dispenser) block.getState();
				// The dispenser state and the dispensed stack go to a Remover task that runs on
				// the main server thread 5 ticks after this event.
				Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Remover(disp, e.getItem()), 5);
			}
		}
	}
	//Handler for block place events
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onBlockPlace(BlockPlaceEvent e){
		String worldname = e.getPlayer().getWorld().getName();
		// The key comes from a fresh stack built from the block's type id and data, not from the
		// item in hand.
		ItemStack i = new ItemStack(e.getBlock().getTypeId(), 1, e.getBlock().getData());
		String id = Integer.toString(i.getTypeId());
		String data = Integer.toString(i.getTypeId()).concat(":").concat(Byte.toString(i.getData().getData()));
		// The "all" bypass is checked before the placing-specific one. A permission for either key
		// is enough, e.g. "disabler.bypass.placing.world.35" or
		// "disabler.bypass.placing.world.35:14".
		if(e.getPlayer().hasPermission("disabler.bypass.all.".concat(worldname).concat(".").concat(id)) || e.getPlayer().hasPermission("disabler.bypass.all.".concat(worldname).concat(".").concat(data))){
			return;
		}
		if(e.getPlayer().hasPermission("disabler.bypass.placing.".concat(worldname).concat(".").concat(id)) || e.getPlayer().hasPermission("disabler.bypass.placing.".concat(worldname).concat(".").concat(data))){
			return;
		}
		List<String> disableditems = this.placing.get(worldname);
		boolean disable = false;
		boolean deleted = false;
		if(disableditems != null){
			disable = disableditems.contains(id)||disableditems.contains(data);
		}
		List<String> deletion = this.delete.get(worldname);
		if(deletion != null){
			deleted = deletion.contains(id)||deletion.contains(data);
		}
		if(disable == true){
			e.setCancelled(true);
			e.getPlayer().sendMessage(this.placemessage);
			// A delete bypass still leaves the placement cancelled and the message sent; it only
			// keeps the item from being removed.
			if(e.getPlayer().hasPermission("disabler.bypass.delete.".concat(worldname).concat(".").concat(id)) || e.getPlayer().hasPermission("disabler.bypass.delete.".concat(worldname).concat(".").concat(data))){
				return;
			}
			if(deleted == true){
				// The hand is set to an empty stack, so the whole held stack is removed, not just
				// the one block being placed.
				e.getPlayer().setItemInHand(new ItemStack(0, 0));
			}
		}
	}

	//Handler for brew events
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onBrew(BrewEvent e){
		// Brewing has no player, so no bypass permission is checked and no message is sent.
		String worldname = e.getBlock().getWorld().getName();
		ItemStack[] its = e.getContents().getContents();
		List<String> disableditems = this.brewing.get(worldname);
		// Unlike the other handlers, this one returns at once when the world has no brewing list,
		// so the delete list is never read there.
		if(disableditems == null){
			return;
		}
		List<String> deletion = this.delete.get(worldname);
		// The enhanced for loop gives no index, so this counter tracks the inventory slot that
		// setItem needs.
		int slot = 0;
		for(ItemStack it:its){
			//Index of this item in the brewing stand
			int current = slot++;
			// The counter was already advanced above, so skipping an empty slot keeps later
			// indexes aligned with their slots.
			if(it == null){
				continue;
			}
			String id = Integer.toString(it.getTypeId());
			String data = Integer.toString(it.getTypeId()).concat(":").concat(Byte.toString(it.getData().getData()));
			boolean disable = disableditems.contains(id)||disableditems.contains(data);
			boolean deleted = false;
			if(deletion != null){
				deleted = deletion.contains(id)||deletion.contains(data);
			}
			if(disable == true){
				// One disabled stack in any slot cancels the whole brew. Matching stacks that are
				// not also on the delete list stay in the stand.
				e.setCancelled(true);
				if(deleted == true){
					// Only the slot holding the matching stack is emptied; the other slots keep
					// their items.
					e.getContents().setItem(current, new ItemStack(0, 0));
				}
			}
		}
	}

	//Handler for commands
	@Override
	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args){
		// Only the "disabler" command is handled; any other command name falls straight to return
		// false.
		String com = command.getName().toLowerCase();
		if(com.equalsIgnoreCase("disabler")){
			if(args.length > 0){
				// The subcommand must be "reload" and the sender must also hold disabler.reload;
				// otherwise the sender gets the usage line.
				if(args[0].equalsIgnoreCase("reload")&sender.hasPermission("disabler.reload")){
					// The file is re-read before both loaders run, so messages and maps come from
					// the same fresh config.
					this.reloadConfig();
					this.assignMessages();
					sender.sendMessage(ChatColor.GOLD + "[Disabler] Messages reloaded.");
					this.assignMaps();
					sender.sendMessage(ChatColor.GOLD + "[Disabler] Disabled items reloaded.");
					return true;
				}else{
					sender.sendMessage(ChatColor.RED + "Valid commands: reloadmessages");
				}
			}else{
				sender.sendMessage(ChatColor.RED + "Valid commands: reloadmessages");
			}
		}
		// Every path except a successful reload returns false. For a false result Bukkit also
		// shows the command's usage text.
		return false;
	}

	//Handler for enabling
	@Override
	public void onEnable(){
		// saveDefaultConfig writes the bundled config only when no config file exists, so an
		// existing one is never overwritten.
		this.saveDefaultConfig();
		this.reloadConfig();
		this.getLogger().log(Level.INFO, "Loading messages.");
		this.assignMessages();
		this.getLogger().log(Level.INFO, "Loading disabled items.");
		this.assignMaps();
		this.getLogger().log(Level.INFO, "Loading event listeners.");
		// Listeners are registered last, so no handler runs before the messages and maps are
		// filled.
		this.getServer().getPluginManager().registerEvents(this, this);
		this.getLogger().log(Level.INFO, "Disabler enabled.");
	}

	//Handler for inventory clicks
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onInventoryClick(InventoryClickEvent e){
		String worldname = e.getWhoClicked().getWorld().getName();
		// The clicked item is null for clicks with no slot item, such as clicks outside the
		// window, so there is nothing to check.
		ItemStack i = e.getCurrentItem();
		if(i == null){
			return;
		}
		String id = Integer.toString(i.getTypeId());
		String data = Integer.toString(i.getTypeId()).concat(":").concat(Byte.toString(i.getData().getData()));
		if(e.getWhoClicked().hasPermission("disabler.bypass.all.".concat(worldname).concat(".").concat(id)) || e.getWhoClicked().hasPermission("disabler.bypass.all.".concat(worldname).concat(".").concat(data))){
			return;
		}
		if(e.getWhoClicked().hasPermission("disabler.bypass.inventory.".concat(worldname).concat(".").concat(id)) || e.getWhoClicked().hasPermission("disabler.bypass.inventory.".concat(worldname).concat(".").concat(data))){
			return;
		}
		List<String> disableditems = this.inventory.get(worldname);
		boolean disable = false;
		boolean deleted = false;
		if(disableditems != null){
			disable = disableditems.contains(id)||disableditems.contains(data);
		}
		List<String> deletion = this.delete.get(worldname);
		if(deletion != null){
			deleted = deletion.contains(id)||deletion.contains(data);
		}
		if(disable == true){
			e.setCancelled(true);
			((Player) e.getWhoClicked()).sendMessage(this.invenmessage);
			// With the delete bypass the click stays cancelled, but the clicked stack is left in
			// its slot.
			if(e.getWhoClicked().hasPermission("disabler.bypass.delete.".concat(worldname).concat(".").concat(id)) || e.getWhoClicked().hasPermission("disabler.bypass.delete.".concat(worldname).concat(".").concat(data))){
				return;
			}
			if(deleted == true){
				// The clicked slot itself is emptied, removing the whole stack there.
				e.setCurrentItem(new ItemStack(0, 0));
			}
		}
	}

	//Handler for crafting
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onItemCraft(CraftItemEvent e){
		String worldname = e.getWhoClicked().getWorld().getName();
		// The key comes from the recipe's result, not from the ingredients in the grid.
		ItemStack i = e.getInventory().getResult();
		if(i != null){
			String id = Integer.toString(i.getTypeId());
			String data = Integer.toString(i.getTypeId()).concat(":").concat(Byte.toString(i.getData().getData()));
			if(e.getWhoClicked().hasPermission("disabler.bypass.all.".concat(worldname).concat(".").concat(id)) || e.getWhoClicked().hasPermission("disabler.bypass.all.".concat(worldname).concat(".").concat(data))){
				return;
			}
			if(e.getWhoClicked().hasPermission("disabler.bypass.crafting.".concat(worldname).concat(".").concat(id)) || e.getWhoClicked().hasPermission("disabler.bypass.crafting.".concat(worldname).concat(".").concat(data))){
				return;
			}
			List<String> disableditems = this.crafting.get(worldname);
			boolean disable = false;
			if(disableditems != null){
				disable = disableditems.contains(id)||disableditems.contains(data);
			}
			// The event is not cancelled here; the result slot is blanked instead, so the click
			// yields nothing. The delete list is not used for crafting.
			if(disable == true){
				((Player) e.getWhoClicked()).sendMessage(this.craftmessage);
				e.getInventory().setResult(new ItemStack(0, 0));
			}
		}
	}

	//Handler for dropping items
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onItemDrop(PlayerDropItemEvent e){
		String worldname = e.getPlayer().getWorld().getName();
		// The key is built from the stack held by the dropped item entity.
		ItemStack i = e.getItemDrop().getItemStack();
		String id = Integer.toString(i.getTypeId());
		String data = Integer.toString(i.getTypeId()).concat(":").concat(Byte.toString(i.getData().getData()));
		if(e.getPlayer().hasPermission("disabler.bypass.all.".concat(worldname).concat(".").concat(id)) || e.getPlayer().hasPermission("disabler.bypass.all.".concat(worldname).concat(".").concat(data))){
			return;
		}
		if(e.getPlayer().hasPermission("disabler.bypass.dropping.".concat(worldname).concat(".").concat(id)) || e.getPlayer().hasPermission("disabler.bypass.dropping.".concat(worldname).concat(".").concat(data))){
			return;
		}
		List<String> disableditems = this.dropping.get(worldname);
		boolean disable = false;
		boolean deleted = false;
		if(disableditems != null){
			disable = disableditems.contains(id)||disableditems.contains(data);
		}
		List<String> deletion = this.delete.get(worldname);
		if(deletion != null){
			deleted = deletion.contains(id)||deletion.contains(data);
		}
		if(disable == true){
			e.setCancelled(true);
			e.getPlayer().sendMessage(this.dropmessage);
			// The delete bypass check comes after the cancel and the message, so those still
			// happen for a player holding it.
			if(e.getPlayer().hasPermission("disabler.bypass.delete.".concat(worldname).concat(".").concat(id)) || e.getPlayer().hasPermission("disabler.bypass.delete.".concat(worldname).concat(".").concat(data))){
				return;
			}
			if(deleted == true){
				// Empties the dropped stack, which the cancelled drop would hand back.
				e.getItemDrop().setItemStack(new ItemStack(0, 0));
			}
		}
	}

	//Handler for picking up items, also deletes the picked-up item in the player's chunk if applicable
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onItemPick(PlayerPickupItemEvent e){
		String worldname = e.getPlayer().getWorld().getName();
		// The key comes from the stack carried by the item entity on the ground.
		ItemStack i = e.getItem().getItemStack();
		String id = Integer.toString(i.getTypeId());
		String data = Integer.toString(i.getTypeId()).concat(":").concat(Byte.toString(i.getData().getData()));
		if(e.getPlayer().hasPermission("disabler.bypass.all.".concat(worldname).concat(".").concat(id)) || e.getPlayer().hasPermission("disabler.bypass.all.".concat(worldname).concat(".").concat(data))){
			return;
		}
		if(e.getPlayer().hasPermission("disabler.bypass.pickup.".concat(worldname).concat(".").concat(id)) || e.getPlayer().hasPermission("disabler.bypass.pickup.".concat(worldname).concat(".").concat(data))){
			return;
		}
		List<String> disableditems = this.pickup.get(worldname);
		boolean disable = false;
		boolean deleted = false;
		if(disableditems != null){
			disable = disableditems.contains(id)||disableditems.contains(data);
		}
		List<String> deletion = this.delete.get(worldname);
		if(deletion != null){
			deleted = deletion.contains(id)||deletion.contains(data);
		}
		if(disable == true){
			e.setCancelled(true);
			e.getPlayer().sendMessage(this.pickmessage);
			// With the delete bypass the pickup is still refused, and the item stays on the
			// ground.
			if(e.getPlayer().hasPermission("disabler.bypass.delete.".concat(worldname).concat(".").concat(id)) || e.getPlayer().hasPermission("disabler.bypass.delete.".concat(worldname).concat(".").concat(data))){
				return;
			}
			if(deleted == true){
				// Only entities in the chunk where the player stands are scanned.
				for(Entity ent:e.getPlayer().getLocation().getChunk().getEntities()){
					// Removes only the item entity being picked up, found by its UUID.
					if(ent.getUniqueId().equals(e.getItem().getUniqueId())){
						ent.remove();
					}
				}
			}
		}
	}

	//Handler for spawning items
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onItemSpawn(ItemSpawnEvent e){
		// Spawning covers every item entity that appears in the world, with no player involved, so
		// no permission or message applies. Only a cancel happens; the delete list is not used
		// here.
		String worldname = e.getLocation().getWorld().getName();
		ItemStack i = e.getEntity().getItemStack();
		String id = Integer.toString(i.getTypeId());
		String data = Integer.toString(i.getTypeId()).concat(":").concat(Byte.toString(i.getData().getData()));
		List<String> disableditems = this.spawning.get(worldname);
		boolean disable = false;
		if(disableditems != null){
			disable = disableditems.contains(id)||disableditems.contains(data);
		}
		if(disable == true){
			e.setCancelled(true);
		}
	}

	//Handler for interactions, checks the clicked block and then the item in hand, deleting either if applicable
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerInteract(PlayerInteractEvent e){
		// The handler checks in two stages: first the clicked block, for block clicks only, and
		// then the item in hand, for every action.
		Action a = e.getAction();
		if(a.equals(Action.RIGHT_CLICK_BLOCK)||a.equals(Action.LEFT_CLICK_BLOCK)){
			String worldname = e.getPlayer().getWorld().getName();
			// As in onBlockPlace, the clicked block is turned into a stack so that the same id and
			// id:data keys can be built from it.
			ItemStack i = new ItemStack(e.getClickedBlock().getTypeId(), 1, e.getClickedBlock().getData());
			String id = Integer.toString(i.getTypeId());
			String data = Integer.toString(i.getTypeId()).concat(":").concat(Byte.toString(i.getData().getData()));
			// An "all" bypass for the clicked block returns from the whole method, so the item in
			// hand is then never checked.
			if(e.getPlayer().hasPermission("disabler.bypass.all.".concat(worldname).concat(".").concat(id)) || e.getPlayer().hasPermission("disabler.bypass.all.".concat(worldname).concat(".").concat(data))){
				return;
			}
			// An interact bypass for the block skips only the block stage; unlike the "all"
			// bypass, the hand check below still runs.
			if(!e.getPlayer().hasPermission("disabler.bypass.interact.".concat(worldname).concat(".").concat(id)) && !e.getPlayer().hasPermission("disabler.bypass.interact.".concat(worldname).concat(".").concat(data))){
				List<String> disableditems = this.interact.get(worldname);
				boolean disable = false;
				boolean deleted = false;
				if(disableditems != null){
					disable = disableditems.contains(id)||disableditems.contains(data);
				}
				List<String> deletion = this.delete.get(worldname);
				if(deletion != null){
					deleted = deletion.contains(id)||deletion.contains(data);
				}
				if(disable == true){
					e.getPlayer().sendMessage(this.intermessage);
					e.setCancelled(true);
					// The block is removed by setting its type to 0 only when the player lacks
					// both delete bypass keys and the block is on the delete list.
					if(!e.getPlayer().hasPermission("disabler.bypass.delete.".concat(worldname).concat(".").concat(id)) && !e.getPlayer().hasPermission("disabler.bypass.delete.".concat(worldname).concat(".").concat(data)) && deleted == true){
						e.getClickedBlock().setTypeId(0);
					}
				}
			}
		}
		// The hand check runs after the block check, so one click can send the interact message
		// twice when both the block and the held item are disabled.
		String worldname = e.getPlayer().getWorld().getName();
		ItemStack i = e.getPlayer().getItemInHand();
		String id = Integer.toString(i.getTypeId());
		String data = Integer.toString(i.getTypeId()).concat(":").concat(Byte.toString(i.getData().getData()));
		if(e.getPlayer().hasPermission("disabler.bypass.all.".concat(worldname).concat(".").concat(id)) || e.getPlayer().hasPermission("disabler.bypass.all.".concat(worldname).concat(".").concat(data))){
			return;
		}
		if(e.getPlayer().hasPermission("disabler.bypass.interact.".concat(worldname).concat(".").concat(id)) || e.getPlayer().hasPermission("disabler.bypass.interact.".concat(worldname).concat(".").concat(data))){
			return;
		}
		List<String> disableditems = this.interact.get(worldname);
		List<String> deletion = this.delete.get(worldname);
		boolean disable = false;
		boolean deleted = false;
		if(disableditems != null){
			disable = disableditems.contains(id)||disableditems.contains(data);
		}
		if(deletion != null){
			deleted = deletion.contains(id)||deletion.contains(data);
		}
		if(disable == true){
			e.getPlayer().sendMessage(this.intermessage);
			e.setCancelled(true);
			// With the delete bypass the interaction stays cancelled, but the held item is kept.
			if(e.getPlayer().hasPermission("disabler.bypass.delete.".concat(worldname).concat(".").concat(id)) || e.getPlayer().hasPermission("disabler.bypass.delete.".concat(worldname).concat(".").concat(data))){
				return;
			}
			if(deleted == true){
				// The whole held stack is replaced with an empty stack, as in onBlockPlace.
				e.getPlayer().setItemInHand(new ItemStack(0, 0));
			}
		}
	}
}
