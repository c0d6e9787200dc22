/*
 * Checks Disabler with its extra features: boolean flags for explosions and fire, a star entry
 * that matches any item, all and per-action bypass nodes, deferred removal from brewing results, a
 * show message switch and a MultiverseCore hook. Each test edits the config with set or list,
 * reloads or restarts with start, fires events with call, place or click, and asserts
 * cancellation, deletions, world entities and chat lines. The explodes and startWithMultiverse
 * helpers below build on the server, world, player and helpers that PluginTest provides.
 */
package me.elratix.disabler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BrewingStand;
import org.bukkit.block.Dispenser;
import org.bukkit.entity.Entity;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Item;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockIgniteEvent.IgniteCause;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.BrewEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.BrewerInventory;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

import com.onarandombox.MultiverseCore.MultiverseCore;

import standin.Entities;
import standin.PluginTest;
import standin.StandInPlayer;

public class DisablerTest extends PluginTest {

	private static final String NO_PLACING = "\u00A7cYou may not place this block.";

	/**
	 * Returns true when the explosion event for the given entity comes back from the listeners
	 * uncancelled.
	 */
	private boolean explodes(Entity entity) {
		return !call(new EntityExplodeEvent(entity)).isCancelled();
	}

	private void startWithMultiverse() throws Exception {
		// Starts the server with the MultiverseCore classes, located through that class's code
		// source, together with the plugin's compiled classes, so that the hook can be found.
		start(new File(MultiverseCore.class.getProtectionDomain().getCodeSource().getLocation().toURI()), new File("target/classes"));
	}

	@Test
	public void enableReadsConfigFlagsAndLogsTheWorldsAndTheMultiverseHook() throws Exception {
		assertTrue(config.exists());
		// Startup logs each loading phase, then the world count, which is 3 here, and then a final
		// protecting line.
		assertEquals(Arrays.asList("[Disabler] Loading messages...", "[Disabler] Loading disabled items...", "[Disabler] Loading misc. booleans...",
				"[Disabler] Loading event listeners...", "[Disabler] Found 3 worlds.", "[Disabler] Disabler is protecting your server."), logs);
		set("Disable Creeper Explosion", true);
		set("Disable Placing.show message", false);
		set("Disable Placing.world", Arrays.asList("1"));
		// Cleared so that the restart's lines are checked apart from the first start's lines.
		logs.clear();
		startWithMultiverse();
		// containsAll is used because other log lines may come between the hook line and the
		// world-count line.
		assertTrue(logs.containsAll(Arrays.asList("[Disabler] Hooked into MultiverseCore!", "[Disabler] Found 3 worlds.")));
		// The creeper flag set before the restart is read on enable.
		assertFalse(explodes(new Entities.CreeperEntity(player.getLocation())));
		assertTrue(place(1).isCancelled());
		// With show message false the placing is still cancelled, but no chat line is sent.
		assertEquals(Collections.emptyList(), player.getMessages());
	}

	@Test
	public void reloadAnswersThreeLinesAndElseThePermissionOrValidCommandsLineWithTheUsage() throws Exception {
		set("Disable Placing.world", Arrays.asList("1"));
		// Reload answers with three gold lines, the third for the misc. booleans.
		assertEquals(Arrays.asList("\u00A76[Disabler] Messages reloaded.", "\u00A76[Disabler] Disabled items reloaded.",
				"\u00A76[Disabler] Misc. booleans reloaded."), reload());
		assertTrue(place(1).isCancelled());
		// A player without permission gets a permission line followed by the usage.
		assertEquals(Arrays.asList("\u00A7cYou don't have permission for that!", "/disabler reload"), command(player, "disabler reload"));
		assertEquals(Arrays.asList("\u00A7cValid commands: reload", "/disabler reload"), command(server.getConsoleSender(), "disabler"));
		// From the console, an unknown subcommand gets only the usage line.
		assertEquals(Arrays.asList("/disabler reload"), command(server.getConsoleSender(), "disabler messages"));
	}

	@Test
	public void craftingAListedResultLeavesAnEmptyStack() throws Exception {
		list("Disable Crafting", "35");
		CraftingInventory grid = new CraftingInventory();
		grid.setResult(stack(35, 14));
		call(new CraftItemEvent(player, grid));
		assertEquals(new ItemStack(0, 0), grid.getResult());
		assertEquals(Arrays.asList("\u00A7cYou may not craft this item."), player.getMessages());
	}

	@Test
	public void placingIsCancelledAndWithDeleteTheHandIsEmptied() throws Exception {
		list("Disable Placing", "35:14");
		assertTrue(place(35, 14).isCancelled());
		// Without a delete entry the held stack of 64 with data 14 stays in the hand.
		assertEquals(new ItemStack(35, 64, (short) 14), player.getItemInHand());
		list("Delete Item If Found", "35:14");
		assertTrue(place(35, 14).isCancelled());
		assertEquals(0, player.getItemInHand().getTypeId());
		// There is one message per cancelled placing, and deleting adds none.
		assertEquals(Arrays.asList(NO_PLACING, NO_PLACING), player.getMessages());
	}

	@Test
	public void interactWithAListedBlockOrHeldItemIsCancelledAndDeleted() throws Exception {
		// The clicked block 35:14 and the held 46 are both listed, so each click is refused on its
		// own.
		list("Disable Interact", "35:14", "46");
		list("Delete Item If Found", "35:14", "46");
		Block wool = block(35, 14);
		assertTrue(call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, wool)).isCancelled());
		// The clicked block is set to type 0.
		assertEquals(0, wool.getTypeId());
		player.setItemInHand(new ItemStack(46, 3));
		assertTrue(call(new PlayerInteractEvent(player, Action.LEFT_CLICK_AIR, null)).isCancelled());
		assertEquals(0, player.getItemInHand().getTypeId());
		// Each cancelled click sends one refusal, so two copies are expected.
		assertEquals(Collections.nCopies(2, "\u00A7cYou may not use this."), player.getMessages());
	}

	@Test
	public void droppingIsCancelledAndWithDeleteTheDroppedStackIsGone() throws Exception {
		list("Disable Dropping", "46");
		player.setItemInHand(new ItemStack(46, 3));
		assertTrue(player.dropItemInHand().isCancelled());
		assertEquals(new ItemStack(46, 3), player.getItemInHand());
		assertEquals(Arrays.asList("\u00A7cYou may not drop this item."), player.getMessages());
		list("Delete Item If Found", "46");
		assertTrue(player.dropItemInHand().isCancelled());
		assertEquals(0, player.getItemInHand().getTypeId());
	}

	@Test
	public void pickUpIsCancelledAndWithDeleteOnlyThatItemGoes() throws Exception {
		list("Disable Pick-Up", "46");
		list("Delete Item If Found", "46");
		Item tnt = world.dropItem(new Location(world, 2, 64, 2), new ItemStack(46, 1));
		// Both drops lie in chunk 0,0, because 2 >> 4 and 3 >> 4 are both 0, so keeping other
		// shows that deletion takes only the picked-up entity.
		Item other = world.dropItem(new Location(world, 3, 64, 3), new ItemStack(46, 1));
		assertTrue(call(new PlayerPickupItemEvent(player, tnt)).isCancelled());
		assertEquals(Arrays.<Entity>asList(other), world.getEntities());
		// A cancelled pick-up sends a single message.
		assertEquals(Arrays.asList("\u00A7cYou may not pick up this item."), player.getMessages());
	}

	@Test
	public void inventoryClickIsCancelledAndWithDeleteTheSlotIsEmptied() throws Exception {
		list("Disable Item In Inventory", "35:14");
		list("Delete Item If Found", "35:14");
		InventoryClickEvent click = click(player, stack(35, 14));
		assertTrue(click.isCancelled());
		assertEquals(new ItemStack(0, 0), click.getCurrentItem());
		assertEquals(Arrays.asList("\u00A7cYou may not use this item in your inventory."), player.getMessages());
		// Clicking an empty slot is not cancelled.
		assertFalse(click(player, null).isCancelled());
	}

	@Test
	public void aListedItemDoesNotSpawn() throws Exception {
		list("Disable Spawning", "46");
		world.dropItem(player.getLocation(), new ItemStack(46, 1));
		Item stone = world.dropItem(player.getLocation(), new ItemStack(1, 1));
		// Only the type 1 item is in the world, because the listed 46 was stopped at spawn.
		assertEquals(Arrays.<Entity>asList(stone), world.getEntities());
	}

	@Test
	public void dispensingIsCancelledAndFiveTicksLaterDeleteEmptiesTheDispenserOfThatType() throws Exception {
		// A star entry disables dispensing of every item.
		list("Disable Dispensing", "*");
		list("Delete Item If Found", "46");
		Block block = block(Block.DISPENSER);
		Inventory inventory = ((Dispenser) block.getState()).getInventory();
		inventory.setItem(0, stack(46, 0));
		inventory.setItem(1, stack(46, 1));
		inventory.setItem(2, stack(1, 0));
		// Type 1 is not listed for deletion, but it is still refused because of the star.
		assertTrue(call(new BlockDispenseEvent(block, stack(1, 0))).isCancelled());
		assertTrue(call(new BlockDispenseEvent(block, stack(46, 0))).isCancelled());
		// Four ticks leave the dispenser alone, because removal happens on the fifth tick.
		ticks(4);
		assertEquals(stack(46, 1), inventory.getItem(1));
		ticks(1);
		// Only the first three slots are compared: both 46 stacks are gone whatever their data,
		// and type 1 stays.
		assertEquals(Arrays.asList(null, null, stack(1, 0)), Arrays.asList(inventory.getContents()).subList(0, 3));
	}

	@Test
	public void aTickAfterABrewTheListedResultsByIdOrIdDurabilityAreTakenOut() throws Exception {
		// The entry 373:8193 matches only that durability, while 374 matches every durability.
		list("Disable Brewing", "373:8193", "374");
		Block block = block(Block.BREWING_STAND);
		BrewerInventory stand = ((BrewingStand) block.getState()).getInventory();
		stand.setItem(0, stack(373, 8193));
		stand.setItem(1, stack(373, 1));
		stand.setItem(2, stack(374, 0));
		// The brew itself is not cancelled, and the listed results are taken out afterwards.
		assertFalse(call(new BrewEvent(block, stand)).isCancelled());
		// Right after the event slot 0 is still filled, so the removal is deferred.
		assertEquals(stack(373, 8193), stand.getItem(0));
		ticks(1);
		// One tick later slots 0 and 2 are null and the unlisted 373:1 stays; the stand has four
		// slots.
		assertEquals(Arrays.asList(null, stack(373, 1), null, null), Arrays.asList(stand.getContents()));
	}

	@Test
	public void explosionFlagsCancelTheirSourceOnly() throws Exception {
		Location here = player.getLocation();
		// With no flags set, a creeper explosion goes through.
		assertTrue(explodes(new Entities.CreeperEntity(here)));
		set("Disable Creeper Explosion", true);
		set("Disable TNT Explosion", true);
		set("Disable Fireball Explosion", true);
		// Flags are read only on enable or reload, which is why reload follows the set calls.
		reload();
		assertFalse(explodes(new Entities.CreeperEntity(here)));
		assertFalse(explodes(new Entities.PrimedTnt(here)));
		assertFalse(explodes(new Entities.FireballEntity(here)));
		// An entity that is none of the three flagged kinds still explodes.
		assertTrue(explodes(new Entities.Base(here)));
	}

	@Test
	public void disableFireCancelsEveryIgniteAndBurn() throws Exception {
		// By default a burn is not cancelled.
		assertFalse(call(new BlockBurnEvent()).isCancelled());
		set("Disable Fire", true);
		reload();
		// Disable Fire cancels ignites of every cause, not only spreading ones.
		assertTrue(call(new BlockIgniteEvent(IgniteCause.FLINT_AND_STEEL)).isCancelled());
		assertTrue(call(new BlockIgniteEvent(IgniteCause.SPREAD)).isCancelled());
		assertTrue(call(new BlockBurnEvent()).isCancelled());
	}

	@Test
	public void disableFireSpreadAloneLetsANonSpreadingIgniteThrough() throws Exception {
		set("Disable Fire Spread", true);
		reload();
		assertTrue(call(new BlockIgniteEvent(IgniteCause.SPREAD)).isCancelled());
		assertTrue(call(new BlockBurnEvent()).isCancelled());
		// Only spread ignites and burns are cancelled, so a FLINT_AND_STEEL ignite is allowed.
		assertFalse(call(new BlockIgniteEvent(IgniteCause.FLINT_AND_STEEL)).isCancelled());
	}

	@Test
	public void aStarEntryMatchesEveryItemButAnEmptyOne() throws Exception {
		list("Disable Item In Inventory", "*");
		assertTrue(click(player, stack(35, 14)).isCancelled());
		assertTrue(click(player, stack(373, 8193)).isCancelled());
		// The star does not match an empty stack of type 0.
		assertFalse(click(player, new ItemStack(0, 0)).isCancelled());
	}

	@Test
	public void theAllBypassAndStarBypassNodesExempt() throws Exception {
		list("Disable Placing", "1", "4");
		list("Delete Item If Found", "1", "4");
		// The all node for item 1 covers every action for that item only, so 4 is still refused.
		player.addPermission("disabler.bypass.all.world.1");
		assertFalse(place(1).isCancelled());
		assertTrue(place(4).isCancelled());
		// An action node whose item part is * covers every item for placing.
		player.addPermission("disabler.bypass.placing.world.*");
		assertFalse(place(4).isCancelled());
		// A new player starts without the earlier nodes, so only the all-star node is tested.
		player = new StandInPlayer("bob", player.getLocation());
		player.addPermission("disabler.bypass.all.world.*");
		assertFalse(place(4).isCancelled());
	}

	@Test
	public void theDeleteBypassKeepsTheItemButTheActionStaysCancelledAndMessagesFollowShowMessage() throws Exception {
		list("Disable Placing", "1");
		list("Delete Item If Found", "1");
		// A delete node with * keeps every item, while the placing is still cancelled.
		player.addPermission("disabler.bypass.delete.world.*");
		assertTrue(place(1).isCancelled());
		assertEquals(new ItemStack(1, 64), player.getItemInHand());
		set("Disable Placing.show message", false);
		reload();
		assertTrue(place(1).isCancelled());
		// Only the first placing sent a message, because the second ran after show message became
		// false.
		assertEquals(Arrays.asList(NO_PLACING), player.getMessages());
	}

	@Test
	public void aClickerThatIsNotAPlayerIsLeftAlone() throws Exception {
		list("Disable Item In Inventory", "*");
		list("Disable Crafting", "*");
		HumanEntity npc = (HumanEntity) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {HumanEntity.class},
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) {
						// The proxy answers getWorld with the test world and boolean methods with
						// false, because null cannot be returned for a primitive boolean, and
						// everything else with null. This makes it a HumanEntity that is not a
						// Player.
						return method.getName().equals("getWorld") ? world : method.getReturnType() == boolean.class ? false : null;
					}
				});
		// A clicker that is not a player is not cancelled, even though the list holds a star.
		assertFalse(click(npc, stack(35, 14)).isCancelled());
		CraftingInventory grid = new CraftingInventory();
		grid.setResult(stack(35, 14));
		call(new CraftItemEvent(npc, grid));
		// The craft result is left as it was for such a clicker.
		assertEquals(stack(35, 14), grid.getResult());
	}

	@Test
	public void aWorldWithNoListBlocksNothing() throws Exception {
		// Even a star list covers only its own world, so the nether player is not blocked.
		list("Disable Placing", "*");
		player = new StandInPlayer("nether", new Location(server.getWorld("world_nether"), 0, 64, 0));
		assertFalse(place(1).isCancelled());
	}

	@Test
	public void reloadThroughMultiverseCorePicksUpTheListsOfItsWorlds() throws Exception {
		startWithMultiverse();
		List<String> answer = reload();
		// With the hook loaded, reload still answers three lines.
		assertEquals(3, answer.size());
		list("Disable Placing", "1");
		// Lists set after the hooked reload still block placing in the default world.
		assertTrue(place(1).isCancelled());
	}
}
