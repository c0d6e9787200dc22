/*
 * Runs the Disabler plugin through the PluginTest base. Each test lists item IDs under a config
 * section with list or set, fires a Bukkit event with call, place or click, and then asserts
 * whether the event was cancelled, what was deleted and which chat lines the player got. Lists are
 * kept per world. Bypass permissions take the form disabler.bypass.<action>.<world>.<item>.
 * Removal of an item is driven by the separate Delete Item If Found list, not by the action lists.
 */
package me.elratix.disabler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.Dispenser;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

import standin.PluginTest;
import standin.StandInPlayer;

public class MainTest extends PluginTest {

	/**
	 * The expected placing refusal is the section sign followed by c, the form ChatColor uses for
	 * RED.
	 */
	private static final String NO_PLACING = "\u00A7cYou may not place this block.";

	@Test
	public void enableWritesTheBundledConfigKeepsAnEditedOneAndBroadcastsTheFirstDispensingId() throws Exception {
		// The bundled config must already be on disk before the edits below, because set changes
		// that file.
		assertTrue(config.exists());
		// Each startup phase logs one line in this order, and the enabled line comes last.
		assertEquals(Arrays.asList("[Disabler] Loading messages.", "[Disabler] Loading disabled items.", "[Disabler] Loading event listeners.",
				"[Disabler] Disabler enabled."), logs);
		set("Disable Placing.message", "&aNo &lplacing");
		set("Disable Placing.world", Arrays.asList("1"));
		set("Disable Dispensing.world", Arrays.asList("46", "23"));
		// Starting again over the edited file shows that enable keeps the edited copy and does not
		// write the bundled one over it.
		start(new File("target/classes"));
		// Dispensing lists 46 then 23, yet the console receives only 46, so only the first listed
		// ID is broadcast.
		assertEquals(Arrays.asList("46"), server.getConsoleSender().getMessages());
		assertTrue(place(1).isCancelled());
		// The ampersand codes are translated, so &a and &l each become the section sign plus that
		// letter, and "&aNo &lplacing" arrives as the line asserted here.
		assertEquals(Arrays.asList("\u00A7aNo \u00A7lplacing"), player.getMessages());
	}

	@Test
	public void reloadAnswersTheConsoleAndElseGivesTheValidCommandsAndUsage() throws Exception {
		set("Disable Placing.world", Arrays.asList("1"));
		set("Disable Dispensing.world", Arrays.asList());
		// Reload answers in gold with one line per part reloaded, and place(1) then shows that the
		// new list is active.
		assertEquals(Arrays.asList("\u00A76[Disabler] Messages reloaded.", "\u00A76[Disabler] Disabled items reloaded."), reload());
		assertTrue(place(1).isCancelled());
		// Both lines of a refusal: the valid subcommand list followed by the usage.
		List<String> refused = Arrays.asList("\u00A7cValid commands: reloadmessages", "/disabler reload");
		assertEquals(refused, command(server.getConsoleSender(), "disabler"));
		assertEquals(refused, command(server.getConsoleSender(), "disabler messages"));
		// A player sending reload gets the same two lines as a console sending a bad subcommand,
		// with no separate permission line.
		assertEquals(refused, command(player, "disabler reload"));
	}

	@Test
	public void craftingAListedResultLeavesAnEmptyStack() throws Exception {
		list("Disable Crafting", "35");
		CraftingInventory grid = new CraftingInventory();
		grid.setResult(stack(35, 14));
		call(new CraftItemEvent(player, grid));
		// The result becomes an empty stack of type 0 and amount 0 rather than null.
		assertEquals(new ItemStack(0, 0), grid.getResult());
		assertEquals(Arrays.asList("\u00A7cYou may not craft this item."), player.getMessages());
	}

	@Test
	public void placingIsCancelledAndWithDeleteTheHandIsEmptied() throws Exception {
		list("Disable Placing", "35:14");
		assertTrue(place(35, 14).isCancelled());
		// Without a delete entry the held stack of 64 with data 14 is left as it was, and only the
		// event is cancelled.
		assertEquals(new ItemStack(35, 64, (short) 14), player.getItemInHand());
		list("Delete Item If Found", "35:14");
		assertTrue(place(35, 14).isCancelled());
		assertEquals(0, player.getItemInHand().getTypeId());
		// There is one message per cancelled placing, and deleting the item adds none.
		assertEquals(Arrays.asList(NO_PLACING, NO_PLACING), player.getMessages());
	}

	@Test
	public void interactWithAListedBlockIsCancelledAndDeleteTakesTheBlockAndTheHeldItem() throws Exception {
		// Only 35:14 is interact-disabled, while 46 appears only in the delete list.
		list("Disable Interact", "35:14");
		list("Delete Item If Found", "35:14", "46");
		Block wool = block(35, 14);
		PlayerInteractEvent click = call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, wool));
		assertTrue(click.isCancelled());
		// The clicked block is set to type 0, and the click is also cancelled.
		assertEquals(0, wool.getTypeId());
		assertEquals(Arrays.asList("\u00A7cYou may not use this."), player.getMessages());
		player.setItemInHand(new ItemStack(46, 3));
		// A click on air holding 46 still empties the hand, although 46 is not interact-disabled,
		// and no second message is sent.
		call(new PlayerInteractEvent(player, Action.LEFT_CLICK_AIR, null));
		assertEquals(0, player.getItemInHand().getTypeId());
	}

	@Test
	public void droppingIsCancelledAndWithDeleteTheDroppedStackIsGone() throws Exception {
		list("Disable Dropping", "46");
		player.setItemInHand(new ItemStack(46, 3));
		// dropItemInHand hands back the drop event, and cancelling it leaves all 3 items in the
		// hand.
		assertTrue(player.dropItemInHand().isCancelled());
		assertEquals(new ItemStack(46, 3), player.getItemInHand());
		assertEquals(Arrays.asList("\u00A7cYou may not drop this item."), player.getMessages());
		list("Delete Item If Found", "46");
		// Once 46 is listed for deletion, the same drop is still cancelled but the hand ends up
		// empty.
		assertTrue(player.dropItemInHand().isCancelled());
		assertEquals(0, player.getItemInHand().getTypeId());
	}

	@Test
	public void pickUpIsCancelledAndWithDeleteOnlyThatItemGoes() throws Exception {
		list("Disable Pick-Up", "46");
		Item tnt = world.dropItem(new Location(world, 2, 64, 2), new ItemStack(46, 1));
		// Both drops lie in chunk 0,0, because 2 >> 4 and 15 >> 4 both give 0, so losing only tnt
		// shows that deletion takes the picked-up entity and not the whole chunk.
		Item other = world.dropItem(new Location(world, 15, 64, 15), new ItemStack(46, 1));
		assertTrue(call(new PlayerPickupItemEvent(player, tnt)).isCancelled());
		// Before the delete entry is added, the cancel leaves both entities in the world.
		assertEquals(2, world.getEntities().size());
		list("Delete Item If Found", "46");
		assertTrue(call(new PlayerPickupItemEvent(player, tnt)).isCancelled());
		assertEquals(Arrays.<Entity>asList(other), world.getEntities());
		// Each cancelled pick-up sends one message, whether or not the item was deleted.
		assertEquals(2, player.getMessages().size());
	}

	@Test
	public void inventoryClickIsCancelledAndWithDeleteTheSlotIsEmptied() throws Exception {
		list("Disable Item In Inventory", "35:14");
		list("Delete Item If Found", "35:14");
		InventoryClickEvent click = click(player, stack(35, 14));
		assertTrue(click.isCancelled());
		// The clicked slot is replaced by an empty stack of type 0 and amount 0.
		assertEquals(new ItemStack(0, 0), click.getCurrentItem());
		assertEquals(Arrays.asList("\u00A7cYou may not use this item in your inventory."), player.getMessages());
		// Clicking an empty slot is not cancelled and no stack is put there.
		click = click(player, null);
		assertFalse(click.isCancelled());
		assertNull(click.getCurrentItem());
	}

	@Test
	public void aListedItemDoesNotSpawn() throws Exception {
		list("Disable Spawning", "46");
		Item tnt = world.dropItem(player.getLocation(), new ItemStack(46, 1));
		Item stone = world.dropItem(player.getLocation(), new ItemStack(1, 1));
		// Type 46 never enters the world while type 1 does.
		assertEquals(Arrays.<Entity>asList(stone), world.getEntities());
		assertFalse(world.getEntities().contains(tnt));
	}

	@Test
	public void dispensingIsCancelledAndFiveTicksLaterDeleteEmptiesTheDispenserOfThatType() throws Exception {
		list("Disable Dispensing", "46");
		list("Delete Item If Found", "46");
		Block block = block(Block.DISPENSER);
		Inventory inventory = ((Dispenser) block.getState()).getInventory();
		// Slots 0 and 4 hold type 46 with different data, and slot 8 holds type 1.
		inventory.setItem(0, stack(46, 0));
		inventory.setItem(4, stack(46, 1));
		inventory.setItem(8, stack(1, 0));
		assertTrue(call(new BlockDispenseEvent(block, stack(46, 0))).isCancelled());
		// After 4 ticks nothing has been taken yet, because removal runs on the fifth tick.
		ticks(4);
		assertEquals(stack(46, 1), inventory.getItem(4));
		ticks(1);
		// The dispenser has nine slots: both 46 stacks are gone whatever their data, and the type
		// 1 stack in slot 8 stays.
		assertEquals(Arrays.asList(null, null, null, null, null, null, null, null, stack(1, 0)), Arrays.asList(inventory.getContents()));
	}

	@Test
	public void bareIdsAndIdDataEntriesMatch() throws Exception {
		// A bare ID matches every data value, while id:data matches only that value, so 5:1
		// passes.
		list("Disable Item In Inventory", "35", "5:2");
		assertTrue(click(player, stack(35, 14)).isCancelled());
		assertTrue(click(player, stack(5, 2)).isCancelled());
		assertFalse(click(player, stack(5, 1)).isCancelled());
	}

	@Test
	public void theActionsBypassNodeExemptsByIdOrIdData() throws Exception {
		list("Disable Item In Inventory", "35");
		// The action in this bypass node is inventory, and the item part is 35:14.
		player.addPermission("disabler.bypass.inventory.world.35:14");
		assertFalse(click(player, stack(35, 14)).isCancelled());
		// A node for 35:14 does not cover data 1.
		assertTrue(click(player, stack(35, 1)).isCancelled());
		player.addPermission("disabler.bypass.inventory.world.35");
		assertFalse(click(player, stack(35, 1)).isCancelled());
	}

	@Test
	public void theDeleteBypassKeepsTheItemButTheActionStaysCancelled() throws Exception {
		list("Disable Placing", "1");
		list("Delete Item If Found", "1");
		// Delete has its own bypass action, which spares the item but not the cancel.
		player.addPermission("disabler.bypass.delete.world.1");
		assertTrue(place(1).isCancelled());
		assertEquals(new ItemStack(1, 64), player.getItemInHand());
	}

	@Test
	public void aWorldWithNoListBlocksNothing() throws Exception {
		list("Disable Placing", "1");
		// world_nether has no list, so a player there is not blocked.
		player = new StandInPlayer("nether", new Location(server.getWorld("world_nether"), 0, 64, 0));
		assertFalse(place(1).isCancelled());
	}

	@Test
	public void reloadDropsAnEntryTakenOutOfTheFile() throws Exception {
		list("Disable Placing", "1", "4");
		// list replaces the whole section, so after the reload 1 is no longer blocked.
		list("Disable Placing", "4");
		assertFalse(place(1).isCancelled());
		assertTrue(place(4).isCancelled());
	}
}
