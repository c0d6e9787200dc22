/*
 * Bukkit plugin that reads per-world lists of item entries from its config and cancels player,
 * block and entity events whose item or block matches an entry. onEnable and the reload command
 * fill shared state in a fixed order: assignMessages loads chat texts and their show flags,
 * assignMaps loads one world-to-list map per action, and assignMisc loads the explosion and fire
 * toggles. Each event handler turns an item into the strings "id" and "id:data" and tests them,
 * together with "*", against the list for the current world. Player-driven handlers go through
 * shouldBlock and then shouldDelete, which check bypass permissions before looking at the lists.
 * Dispensing, spawning and brewing have no player, so they read their maps directly.
 */
package me.elratix.disabler;

import com.onarandombox.MultiverseCore.MultiverseCore;
import com.onarandombox.MultiverseCore.api.MultiverseWorld;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BrewingStand;
import org.bukkit.block.Dispenser;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.inventory.BrewEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Serves as both the plugin main class and the only registered listener, so every handler reads
 * the fields that the assign methods fill.
 */
public class Disabler extends JavaPlugin implements Listener{

	/**
	 * World name to configured entries from "Disable Brewing.<world>", matched by onBrew against
	 * "id", "id:durability" or "*".
	 */
	private final Map<String, List<String>> brewing = new HashMap<String, List<String>>();
	private final Map<String, List<String>> crafting = new HashMap<String, List<String>>();
	private String craftmessage;
	/**
	 * World name to entries from "Delete Item If Found.<world>". It is consulted only after an
	 * action is already blocked, to also destroy the item or block involved.
	 */
	private final Map<String, List<String>> delete = new HashMap<String, List<String>>();
	private final Map<String, List<String>> dispensing = new HashMap<String, List<String>>();
	private String dropmessage;
	private final Map<String, List<String>> dropping = new HashMap<String, List<String>>();
	private final Map<String, List<String>> interact = new HashMap<String, List<String>>();
	private String intermessage;
	private String invenmessage;
	private final Map<String, List<String>> inventory = new HashMap<String, List<String>>();
	private String pickmessage;
	private final Map<String, List<String>> pickup = new HashMap<String, List<String>>();
	private String placemessage;
	private final Map<String, List<String>> placing = new HashMap<String, List<String>>();
	private final Map<String, List<String>> spawning = new HashMap<String, List<String>>();
	/**
	 * Stays null unless onEnable found an enabled Multiverse-Core; assignMaps uses it to choose
	 * which world names to read.
	 */
	private MultiverseCore multiverseCore;

	/**
	 * Picks the map and the bypass permission segment shouldBlock uses. BREW, DISPENSE and SPAWN
	 * have no branch there, so passing them always yields false.
	 */
	public enum ActionType{
		BREW,
		CRAFT,
		DISPENSE,
		DROP,
		INTERACT,
		INVENTORY,
		PICKUP,
		PLACE,
		SPAWN;
	}

	/**
	 * Each flag decides whether the matching handler sends its chat message when it blocks
	 * something.
	 */
	private boolean showCraftMessage;
	private boolean showDropMessage;
	private boolean showInterMessage;
	private boolean showInvenMessage;
	private boolean showPickMessage;
	private boolean showPlaceMessage;

	/**
	 * Global toggles with no per-world split, read by the explosion, ignite and burn handlers.
	 */
	private boolean blockCreepers;
	private boolean blockTNT;
	private boolean blockFireball;
	private boolean blockFireSpread;
	private boolean blockFire;

	/**
	 * The config keys here are top-level booleans, separate from the per-world item sections.
	 */
	public void assignMisc(){
		this.blockCreepers = this.getConfig().getBoolean("Disable Creeper Explosion");
		this.blockTNT = this.getConfig().getBoolean("Disable TNT Explosion");
		this.blockFireball = this.getConfig().getBoolean("Disable Fireball Explosion");
		this.blockFire = this.getConfig().getBoolean("Disable Fire");
		this.blockFireSpread = this.getConfig().getBoolean("Disable Fire Spread");
	}

	@SuppressWarnings("deprecation")
	public void assignMaps(){
		// Clearing first lets a reload drop worlds whose config section was removed; otherwise
		// their old lists would keep blocking.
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
		// With Multiverse hooked, its managed worlds supply the names; otherwise the server's
		// loaded worlds do.
		List<World> worlds = null;
		if(this.multiverseCore != null && this.multiverseCore.isEnabled()){
			worlds = new ArrayList<World>();
			for(final MultiverseWorld MVWorld:this.multiverseCore.getMVWorldManager().getMVWorlds())
				worlds.add(MVWorld.getCBWorld());
		}else
			worlds = this.getServer().getWorlds();
		final List<String> worldnames = new ArrayList<String>();
		for(final World world:worlds)
			worldnames.add(world.getName());

		// Each of the ten cases fills exactly one map. Every pass runs the same lookup with a
		// different section prefix and target map.
		for(int i = 0; i < 10; i++)
			switch(i){
			case 0:
				for(final String wname:worldnames){
					// The key is "<section>.<world name>". For example, world "nether" with
					// crafting gives "Disable Crafting.nether".
					final String path = "Disable Crafting.".concat(wname);
					// Worlds without a key get no map entry. Later lookups then return null, and
					// handlers treat that world as having nothing disabled.
					if(!this.getConfig().contains(path))
						continue;
					// The strings are stored as written. A list ["35", "35:14"] blocks every
					// type-35 item through "35", so the "35:14" entry adds nothing.
					final List<String> ids = this.getConfig().getStringList(path);
					this.crafting.put(wname, ids);
				}
				break;
			case 1:
				for(final String wname:worldnames){
					final String path = "Disable Placing.".concat(wname);
					if(!this.getConfig().contains(path))
						continue;
					final List<String> ids = this.getConfig().getStringList(path);
					this.placing.put(wname, ids);
				}
				break;
			case 2:
				for(final String wname:worldnames){
					final String path = "Disable Interact.".concat(wname);
					if(!this.getConfig().contains(path))
						continue;
					final List<String> ids = this.getConfig().getStringList(path);
					this.interact.put(wname, ids);
				}
				break;
			case 3:
				for(final String wname:worldnames){
					final String path = "Disable Dropping.".concat(wname);
					if(!this.getConfig().contains(path))
						continue;
					final List<String> ids = this.getConfig().getStringList(path);
					this.dropping.put(wname, ids);
				}
				break;
			case 4:
				for(final String wname:worldnames){
					final String path = "Disable Pick-Up.".concat(wname);
					if(!this.getConfig().contains(path))
						continue;
					final List<String> ids = this.getConfig().getStringList(path);
					this.pickup.put(wname, ids);
				}
				break;
			case 5:
				for(final String wname:worldnames){
					final String path = "Disable Item In Inventory.".concat(wname);
					if(!this.getConfig().contains(path))
						continue;
					final List<String> ids = this.getConfig().getStringList(path);
					this.inventory.put(wname, ids);
				}
				break;
			case 6:
				for(final String wname:worldnames){
					final String path = "Disable Dispensing.".concat(wname);
					if(!this.getConfig().contains(path))
						continue;
					final List<String> ids = this.getConfig().getStringList(path);
					this.dispensing.put(wname, ids);
				}
				break;
			case 7:
				for(final String wname:worldnames){
					final String path = "Disable Spawning.".concat(wname);
					if(!this.getConfig().contains(path))
						continue;
					final List<String> ids = this.getConfig().getStringList(path);
					this.spawning.put(wname, ids);
				}
				break;
			case 8:
				for(final String wname:worldnames){
					// This section feeds the delete map used by shouldDelete and onBlockDispense,
					// not a blocking action of its own.
					final String path = "Delete Item If Found.".concat(wname);
					if(!this.getConfig().contains(path))
						continue;
					final List<String> ids = this.getConfig().getStringList(path);
					this.delete.put(wname, ids);
				}
				break;
			case 9:
				for(final String wname:worldnames){
					final String path = "Disable Brewing.".concat(wname);
					if(!this.getConfig().contains(path))
						continue;
					final List<String> ids = this.getConfig().getStringList(path);
					this.brewing.put(wname, ids);
				}
				break;
			}
	}

	/**
	 * Converts '&' colour codes in each message into chat colour codes once, so handlers send the
	 * stored text as is.
	 */
	public void assignMessages(){
		this.craftmessage = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Disable Crafting.message"));
		this.placemessage = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Disable Placing.message"));
		this.intermessage = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Disable Interact.message"));
		this.dropmessage = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Disable Dropping.message"));
		this.pickmessage = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Disable Pick-Up.message"));
		this.invenmessage = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Disable Item In Inventory.message"));
		// The show flags live under the same sections as the per-world lists, next to the
		// "message" key.
		this.showCraftMessage = this.getConfig().getBoolean("Disable Crafting.show message");
		this.showDropMessage = this.getConfig().getBoolean("Disable Dropping.show message");
		this.showInterMessage = this.getConfig().getBoolean("Disable Interact.show message");
		this.showInvenMessage = this.getConfig().getBoolean("Disable Item In Inventory.show message");
		this.showPickMessage = this.getConfig().getBoolean("Disable Pick-Up.show message");
		this.showPlaceMessage = this.getConfig().getBoolean("Disable Placing.show message");
	}

	/**
	 * HIGHEST priority runs after most other listeners, so this cancellation overrides their
	 * decisions. Only MONITOR listeners see the event later.
	 */
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onEntityExplode(final EntityExplodeEvent e){
		final Entity ent = e.getEntity();
		// Each explosion source is tested only against its own flag. Any other exploding entity is
		// never cancelled here.
		if(ent instanceof Creeper && this.blockCreepers)
			e.setCancelled(true);
		else if(ent instanceof Fireball && this.blockFireball)
			e.setCancelled(true);
		else if(ent instanceof TNTPrimed && this.blockTNT)
			e.setCancelled(true);
	}

	@EventHandler(priority=EventPriority.HIGHEST)
	public void onBlockIgnite(final BlockIgniteEvent e){
		// A SPREAD ignition with blockFireSpread on is cancelled by the first branch. Any other
		// ignition, spread included, is cancelled when blockFire is on. So blockFire alone also
		// stops spreading fire.
		if(e.getCause() == BlockIgniteEvent.IgniteCause.SPREAD && this.blockFireSpread)
			e.setCancelled(true);
		else if(this.blockFire)
			e.setCancelled(true);
	}

	@EventHandler(priority=EventPriority.HIGHEST)
	public void onBlockBurn(final BlockBurnEvent e){
		// Either toggle stops blocks from burning away, even if only fire spread is disabled.
		if(this.blockFire || this.blockFireSpread)
			e.setCancelled(true);
	}

	@EventHandler(priority=EventPriority.HIGHEST)
	public void onBlockDispense(final BlockDispenseEvent e){
		// No player is involved, so no bypass permission applies. Only the dispenser's world and
		// the dispensed item decide.
		final String worldname = e.getBlock().getWorld().getName();
		final ItemStack item = e.getItem();
		final String id = Integer.toString(item.getTypeId());
		// The data part is the item's data byte. For example, type 35 with data 14 gives id "35"
		// and data "35:14".
		final String data = Integer.toString(item.getTypeId()).concat(":").concat(Byte.toString(item.getData().getData()));
		final List<String> disabled = this.dispensing.get(worldname);
		boolean disable = false;
		boolean deleted = false;
		if(disabled != null)
			disable = disabled.contains(id)|| disabled.contains(data) || disabled.contains("*");
		final List<String> delete = this.delete.get(worldname);
		// The delete list is checked here but acted on only when dispensing is disabled too.
		if(delete != null)
			deleted = delete.contains(id)|| delete.contains(data) || delete.contains("*");
		if(disable){
			e.setCancelled(true);
			if(deleted){
				final Block block = e.getBlock();
				if(block.getState() instanceof Dispenser){
					final Dispenser disp = (Dispenser) block.getState();
					// The dispenser state and the item go to a Remover task that runs on the main
					// thread 5 ticks later, after this cancelled dispense has finished.
					Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Remover(disp, e.getItem()), 5l);
				}
			}
		}
	}

	/**
	 * Blocks placing configured blocks per world, using the placed block itself rather than the
	 * held item.
	 */
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onBlockPlace(final BlockPlaceEvent e){
		// The block's type id and data value are kept, so entries "id", "id:data" and "*" match
		// here.
		final ItemStack i = new ItemStack(e.getBlock().getTypeId(), 1, e.getBlock().getData());
		if(this.shouldBlock(e.getPlayer(), i, ActionType.PLACE)){
			e.setCancelled(true);
			if(this.showPlaceMessage)
				e.getPlayer().sendMessage(this.placemessage);
			// Replacing the hand with an air stack removes the whole held stack, not just the one
			// block being placed.
			if(this.shouldDelete(e.getPlayer(), i))
				e.getPlayer().setItemInHand(new ItemStack(0, 0));
		}
	}

	@EventHandler(priority=EventPriority.HIGHEST)
	public void onBrew(final BrewEvent e){
		final String worldname = e.getBlock().getWorld().getName();
		// The holder is cast directly, since a BrewEvent comes from a brewing stand inventory.
		final BrewingStand brewStand = (BrewingStand) e.getContents().getHolder();
		final List<String> disabled = this.brewing.get(worldname);
		// With no list for this world there is nothing to remove, so no task is scheduled.
		if(disabled == null)
			return;

		// The brewed results are only in the stand's inventory a tick later
		new BukkitRunnable(){

			@Override
			public void run() {
				for(final ItemStack it:brewStand.getInventory().getContents())
					if(it != null){
						Disabler.this.getLogger().info("second"+it.getTypeId()+":"+it.getDurability());
						Disabler.this.getLogger().info(it.getType().toString());
						final String id = Integer.toString(it.getTypeId());
						// Durability is used here instead of the data byte because it carries the
						// item's full short value, e.g. "373:8193".
						final String data = Integer.toString(it.getTypeId()).concat(":").concat(Integer.toString(it.getDurability()));
						// A "*" entry matches every non-null stack in the stand, including the
						// ingredient slot, so all of them are removed.
						final boolean disable = disabled.contains(id)|| disabled.contains(data) || disabled.contains("*");
						if(disable)
							brewStand.getInventory().remove(it);
					}
			}

		}.runTaskLater(this, 1l);
	}

	@Override
	public boolean onCommand(final CommandSender sender, final Command command, final String commandLabel, final String[] args){
		final String com = command.getName().toLowerCase();
		if(com.equalsIgnoreCase("disabler"))
			if(args.length > 0){
				if(args[0].equalsIgnoreCase("reload"))
					if(sender.hasPermission("disabler.reload")){
						// The config must be reloaded from disk before the assign methods run, or
						// they would read the old values again.
						this.reloadConfig();
						this.assignMessages();
						sender.sendMessage(ChatColor.GOLD+"[Disabler] Messages reloaded.");
						// By now the Multiverse hook is set if it was found, so reloads read
						// Multiverse world names.
						this.assignMaps();
						sender.sendMessage(ChatColor.GOLD+"[Disabler] Disabled items reloaded.");
						this.assignMisc();
						sender.sendMessage(ChatColor.GOLD+"[Disabler] Misc. booleans reloaded.");
						return true;
					}else
						sender.sendMessage(ChatColor.RED+"You don't have permission for that!");
			}else
				sender.sendMessage(ChatColor.RED+"Valid commands: reload");
		return false;
	}

	@Override
	public void onEnable(){
		// Writes the bundled config.yml only when none exists, so the keys the assign methods read
		// are present on first run.
		this.saveDefaultConfig();
		this.getLogger().info("Loading messages...");
		this.assignMessages();
		this.getLogger().info("Loading disabled items...");
		// This runs before multiverseCore is assigned below, so the first load takes names from
		// the server's loaded worlds.
		this.assignMaps();
		this.getLogger().info("Loading misc. booleans...");
		this.assignMisc();
		this.getLogger().info("Loading event listeners...");
		// Registration comes after the messages and lists are loaded, so the first events already
		// see the configured values.
		this.getServer().getPluginManager().registerEvents(this, this);
		String worlds = "Found ".concat(Integer.toString(this.getServer().getWorlds().size())).concat(" worlds.");
		final Plugin mverseCore = Bukkit.getPluginManager().getPlugin("Multiverse-Core");
		if(mverseCore != null && mverseCore.isEnabled()){
			this.multiverseCore = (MultiverseCore) mverseCore;
			this.getLogger().info("Hooked into MultiverseCore!");
			// The logged count is replaced by the Multiverse world count when the hook succeeds.
			worlds = "Found ".concat(Integer.toString(this.multiverseCore.getMVWorldManager().getMVWorlds().size())).concat(" worlds.");
		}
		this.getLogger().info(worlds);
		this.getLogger().info("Disabler is protecting your server.");
	}

	@EventHandler(priority=EventPriority.HIGHEST)
	public void onInventoryClick(final InventoryClickEvent e){
		if(!(e.getWhoClicked() instanceof Player))
			return;
		// The clicked slot may be empty or null. shouldBlock returns false for null or air, so
		// nothing happens then.
		final ItemStack i = e.getCurrentItem();
		if(this.shouldBlock(e.getWhoClicked(), i, ActionType.INVENTORY)){
			e.setCancelled(true);
			if(this.showInvenMessage)
				((Player)e.getWhoClicked()).sendMessage(this.invenmessage);
			if(this.shouldDelete(e.getWhoClicked(), i))
				e.setCurrentItem(new ItemStack(0,0));
		}
	}

	@EventHandler(priority=EventPriority.HIGHEST)
	public void onItemCraft(final CraftItemEvent e){
		if(!(e.getWhoClicked() instanceof Player))
			return;
		final ItemStack i = e.getInventory().getResult();
		if(this.shouldBlock(e.getWhoClicked(), i, ActionType.CRAFT)){
			if(this.showCraftMessage)
				((Player)e.getWhoClicked()).sendMessage(this.craftmessage);
			e.getInventory().setResult(new ItemStack(0, 0));
		}
	}

	@EventHandler(priority=EventPriority.HIGHEST)
	public void onItemDrop(final PlayerDropItemEvent e){
		final ItemStack i = e.getItemDrop().getItemStack();
		if(this.shouldBlock(e.getPlayer(), i, ActionType.DROP)){
			e.setCancelled(true);
			if(this.showDropMessage)
				e.getPlayer().sendMessage(this.dropmessage);
			// Cancelling hands the dropped stack back to the player; on delete that stack is
			// emptied first.
			if(this.shouldDelete(e.getPlayer(), i))
				e.getItemDrop().setItemStack(new ItemStack(0, 0));
		}
	}

	@EventHandler(priority=EventPriority.HIGHEST)
	public void onItemPick(final PlayerPickupItemEvent e){
		final ItemStack i = e.getItem().getItemStack();
		if(this.shouldBlock(e.getPlayer(), i, ActionType.PICKUP)){
			e.setCancelled(true);
			if(this.showPickMessage)
				e.getPlayer().sendMessage(this.pickmessage);
			if(this.shouldDelete(e.getPlayer(), i)){
				// The item entity is found again by its UUID. Only entities in the chunk where the
				// player stands are searched.
				final UUID uuid = e.getItem().getUniqueId();
				for(final Entity ent:e.getPlayer().getLocation().getChunk().getEntities())
					if(ent.getUniqueId().equals(uuid))
						ent.remove();
			}
		}
	}

	@EventHandler(priority=EventPriority.HIGHEST)
	public void onItemSpawn(final ItemSpawnEvent e){
		final String worldname = e.getLocation().getWorld().getName();
		final ItemStack i = e.getEntity().getItemStack();
		final String id = Integer.toString(i.getTypeId());
		// Uses the item's data byte, so an entry "35:14" matches only stacks of type 35 with data
		// 14.
		final String data = Integer.toString(i.getTypeId()).concat(":").concat(Byte.toString(i.getData().getData()));
		final List<String> disabled = this.spawning.get(worldname);
		boolean disable = false;
		if(disabled != null)
			disable = disabled.contains(id)|| disabled.contains(data) || disabled.contains("*");
		if(disable)
			e.setCancelled(true);
	}

	@EventHandler(priority=EventPriority.HIGHEST)
	public void onPlayerInteract(final PlayerInteractEvent e){
		final Action a = e.getAction();
		if(a == Action.RIGHT_CLICK_BLOCK|| a == Action.LEFT_CLICK_BLOCK){
			@SuppressWarnings("deprecation")
			final ItemStack i = new ItemStack(e.getClickedBlock().getTypeId(), 1, e.getClickedBlock().getData());
			if(this.shouldBlock(e.getPlayer(), i, ActionType.INTERACT)){
				if(this.showInterMessage)
					e.getPlayer().sendMessage(this.intermessage);
				e.setCancelled(true);
				if(this.shouldDelete(e.getPlayer(), i))
					e.getClickedBlock().setTypeId(0);
			}
		}

		// This check also runs for air clicks and physical actions. When both checks match, the
		// message is sent twice.
		final ItemStack i = e.getPlayer().getItemInHand();
		if(this.shouldBlock(e.getPlayer(), i, ActionType.INTERACT)){
			if(this.showInterMessage)
				e.getPlayer().sendMessage(this.intermessage);
			e.setCancelled(true);
			if(this.shouldDelete(e.getPlayer(), i))
				e.getPlayer().setItemInHand(new ItemStack(0,0));
		}
	}

	@SuppressWarnings("deprecation")
	public boolean shouldBlock(final HumanEntity player, final ItemStack i, final ActionType actionType){
		if(i == null)
			return false;
		if(i.getTypeId() == 0)
			return false;

		final String worldname = player.getWorld().getName();
		final String id = Integer.toString(i.getTypeId());
		final String data = Integer.toString(i.getTypeId()).concat(":").concat(Byte.toString(i.getData().getData()));
		// For world "world" and stack 35:14 the nodes are disabler.bypass.all.world.35,
		// disabler.bypass.all.world.35:14 and disabler.bypass.all.world.*.
		if(player.hasPermission("disabler.bypass.all.".concat(worldname).concat(".").concat(id)) || player.hasPermission("disabler.bypass.all.".concat(worldname).concat(".").concat(data)) || player.hasPermission("disabler.bypass.all.".concat(worldname).concat(".*")) )
			return false;
		String perm = "disabler.bypass.";
		if(actionType == ActionType.CRAFT)
			perm = perm.concat("crafting.");
		else if(actionType == ActionType.DROP)
			perm = perm.concat("dropping.");
		else if(actionType == ActionType.INTERACT)
			perm = perm.concat("interact.");
		else if(actionType == ActionType.PICKUP)
			perm = perm.concat("pickup.");
		else if(actionType == ActionType.PLACE)
			perm = perm.concat("placing.");
		else if(actionType == ActionType.INVENTORY)
			perm = perm.concat("inventory.");
		// For CRAFT the action nodes become disabler.bypass.crafting.world.35,
		// disabler.bypass.crafting.world.35:14 and disabler.bypass.crafting.world.*. Types without
		// a branch skip the action segment.
		perm = perm.concat(worldname.concat("."));
		final String permid = perm.concat(id);
		final String permdata = perm.concat(data);
		final String permevery = perm.concat("*");

		if(player.hasPermission(permid) || player.hasPermission(permdata) || player.hasPermission(permevery))
			return false;
		List<String> disabled = null;
		if(actionType == ActionType.CRAFT)
			disabled = this.crafting.get(worldname);
		else if(actionType == ActionType.DROP)
			disabled = this.dropping.get(worldname);
		else if(actionType == ActionType.INTERACT)
			disabled = this.interact.get(worldname);
		else if(actionType == ActionType.PICKUP)
			disabled = this.pickup.get(worldname);
		else if(actionType == ActionType.PLACE)
			disabled = this.placing.get(worldname);
		else if(actionType == ActionType.INVENTORY)
			disabled = this.inventory.get(worldname);

		// A world missing from the chosen map means nothing is disabled there.
		if(disabled != null)
			if(disabled.contains(id)|| disabled.contains(data) || disabled.contains("*"))
				return true;
		return false;
	}

	@SuppressWarnings("deprecation")
	public boolean shouldDelete(final HumanEntity player, final ItemStack i){

		final String worldname = player.getWorld().getName();
		final String id = Integer.toString(i.getTypeId());
		final String data = Integer.toString(i.getTypeId()).concat(":").concat(Byte.toString(i.getData().getData()));

		if(player.hasPermission("disabler.bypass.all.".concat(worldname).concat(".").concat(id)) || player.hasPermission("disabler.bypass.all.".concat(worldname).concat(".").concat(data)) || player.hasPermission("disabler.bypass.all.".concat(worldname).concat(".*")) )
			return false;
		// Deletion has its own bypass branch, so a player can be blocked but keep the item, e.g.
		// with disabler.bypass.delete.world.*.
		String perm = "disabler.bypass.delete.";
		perm = perm.concat(worldname.concat("."));
		final String permid = perm.concat(id);
		final String permdata = perm.concat(data);
		final String permevery = perm.concat("*");

		if(player.hasPermission(permid) || player.hasPermission(permdata)||player.hasPermission(permevery))
			return false;
		// This is the same delete map onBlockDispense reads, shared by every action.
		final List<String> delete = this.delete.get(worldname);

		if(delete != null)
			if(delete.contains(id)|| delete.contains(data) || delete.contains("*"))
				return true;
		return false;
	}

	/**
	 * The message setters last only until the next reload, because assignMessages overwrites these
	 * fields.
	 */
	public String getCraftmessage() {
		return this.craftmessage;
	}

	public void setCraftmessage(final String craftmessage) {
		this.craftmessage = craftmessage;
	}

	public String getDropmessage() {
		return this.dropmessage;
	}

	public void setDropmessage(final String dropmessage) {
		this.dropmessage = dropmessage;
	}

	public String getInteractmessage() {
		return this.intermessage;
	}

	public void setInteractmessage(final String intermessage) {
		this.intermessage = intermessage;
	}

	public String getInventorymessage() {
		return this.invenmessage;
	}

	public void setInventorymessage(final String invenmessage) {
		this.invenmessage = invenmessage;
	}

	public String getPickupmessage() {
		return this.pickmessage;
	}

	public void setPickupmessage(final String pickmessage) {
		this.pickmessage = pickmessage;
	}

	public String getPlacemessage() {
		return this.placemessage;
	}

	public void setPlacemessage(final String placemessage) {
		this.placemessage = placemessage;
	}

	/**
	 * The show-flag setters change whether handlers send messages, until assignMessages runs
	 * again.
	 */
	public boolean getShowCraftMessage() {
		return this.showCraftMessage;
	}

	public void setShowCraftMessage(final boolean showCraftMessage) {
		this.showCraftMessage = showCraftMessage;
	}

	public boolean getShowDropMessage() {
		return this.showDropMessage;
	}

	public void setShowDropMessage(final boolean showDropMessage) {
		this.showDropMessage = showDropMessage;
	}

	public boolean getShowInteractMessage() {
		return this.showInterMessage;
	}

	public void setShowInteractMessage(final boolean showInterMessage) {
		this.showInterMessage = showInterMessage;
	}

	public boolean getShowInventoryMessage() {
		return this.showInvenMessage;
	}

	public void setShowInvenMessage(final boolean showInvenMessage) {
		this.showInvenMessage = showInvenMessage;
	}

	public boolean getShowPickupMessage() {
		return this.showPickMessage;
	}

	public void setShowPickupMessage(final boolean showPickMessage) {
		this.showPickMessage = showPickMessage;
	}

	public boolean getShowPlaceMessage() {
		return this.showPlaceMessage;
	}

	public void setShowPlaceMessage(final boolean showPlaceMessage) {
		this.showPlaceMessage = showPlaceMessage;
	}

	/**
	 * The misc setters affect the explosion and fire handlers at once and are replaced by
	 * assignMisc on reload.
	 */
	public boolean getBlockCreepers() {
		return this.blockCreepers;
	}

	public void setBlockCreepers(final boolean blockCreepers) {
		this.blockCreepers = blockCreepers;
	}

	public boolean getBlockTNT() {
		return this.blockTNT;
	}

	public void setBlockTNT(final boolean blockTNT) {
		this.blockTNT = blockTNT;
	}

	public boolean getBlockFireball() {
		return this.blockFireball;
	}

	public void setBlockFireball(final boolean blockFireball) {
		this.blockFireball = blockFireball;
	}

	public boolean getBlockFireSpread() {
		return this.blockFireSpread;
	}

	public void setBlockFireSpread(final boolean blockFireSpread) {
		this.blockFireSpread = blockFireSpread;
	}

	public boolean getBlockFire() {
		return this.blockFire;
	}

	public void setBlockFire(final boolean blockFire) {
		this.blockFire = blockFire;
	}

	/**
	 * The map getters return the live maps themselves, so caller changes take effect in the
	 * handlers until assignMaps clears them.
	 */
	public Map<String, List<String>> getBrewingMap(){
		return this.brewing;
	}

	public Map<String, List<String>> getCraftingMap(){
		return this.crafting;
	}

	public Map<String, List<String>> getDeleteMap(){
		return this.delete;
	}

	public Map<String, List<String>> getDispensingMap(){
		return this.dispensing;
	}

	public Map<String, List<String>> getDroppingMap(){
		return this.dropping;
	}

	public Map<String, List<String>> getInteractMap(){
		return this.interact;
	}

	public Map<String, List<String>> getInventoryMap(){
		return this.inventory;
	}

	public Map<String, List<String>> getPickupMap(){
		return this.pickup;
	}

	public Map<String, List<String>> getPlacingMap(){
		return this.placing;
	}

	public Map<String, List<String>> getSpawningMap(){
		return this.spawning;
	}

}
