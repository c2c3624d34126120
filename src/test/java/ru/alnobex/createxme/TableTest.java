/*
 * The mod's features on the stand-in host. Each test loads the mod from a fresh game folder into a level
 * with vanilla and Create recipes, and a player two blocks from a table at the origin.
 */
package ru.alnobex.createxme;

import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.content.kinetics.crafter.MechanicalCraftingRecipe;

import java.nio.file.*;
import java.text.NumberFormat;
import java.util.*;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.items.IItemHandler;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import ru.alnobex.createxme.block.MechanicalCraftingTableBlockEntity;
import ru.alnobex.createxme.compat.jei.TableJeiPlugin;
import ru.alnobex.createxme.config.ModConfigHandler;
import ru.alnobex.createxme.menu.MechanicalCraftingTableMenu;
import ru.alnobex.createxme.tier.TableTier;
import standin.Host;
import standin.Jei;

class TableTest {
    /**
     * Registered once, when the class loads, under vanilla and Create ids, so that each test's
     * recipes can refer to them.
     */
    static final Item PLANKS = item("minecraft:oak_planks"), STICK = item("minecraft:stick"), BUCKET = item("minecraft:bucket"),
            MUD = item("minecraft:mud"), IRON = item("minecraft:iron_ingot"), WHEEL = item("create:crushing_wheel"),
            BRASS_CASING = item("create:brass_casing"), RAILWAY_CASING = item("create:railway_casing");
    /**
     * Not registered; it exists only to give the mud recipe a bucket as its remainder.
     */
    static final Item WATER_BUCKET = new Item(new Item.Properties().craftRemainder(BUCKET));
    static final BlockPos POS = new BlockPos(0, 0, 0);
    // Planks over planks and a stick: not its own mirror
    static final ShapedRecipe STICKS = new ShapedRecipe(2, 2, ingredients(PLANKS, PLANKS, null, STICK), new ItemStack(STICK, 4));
    // The brass screen's corner and its Auto, Craft and clear buttons
    static final int LEFT = (Host.WINDOW_WIDTH - 208) / 2, TOP = (Host.WINDOW_HEIGHT - 210) / 2;
    /**
     * Offsets of each button from the screen's corner.
     */
    static final int[] AUTO = {130, 24}, CRAFT = {130, 94}, CLEAR = {178, 94};

    @TempDir
    Path gameDir;
    /**
     * JUnit makes a new instance for each test, so every test starts with a fresh level, player
     * and game folder.
     */
    Level level = new Level();
    ServerPlayer player = new ServerPlayer(level);

    @BeforeEach
    void load() throws Exception {
        Host.load(CreateXMe.class, gameDir);
        // Four recipes: sticks (2x2), mud (a water bucket over planks), a 5x5 iron wheel and a 9x9
        // plank wheel.
        level.getRecipeManager().replaceRecipes(List.of(new RecipeHolder<>(id("sticks"), STICKS),
                new RecipeHolder<>(id("mud"), new ShapedRecipe(1, 2, ingredients(WATER_BUCKET, PLANKS), new ItemStack(MUD))),
                new RecipeHolder<>(id("wheel"), square(5, IRON)), new RecipeHolder<>(id("large_wheel"), square(9, PLANKS))));
        // The table's centre is at 0.5, 0.5, 0.5, so this places the player two blocks away along
        // z.
        player.setPos(0.5, 1, 2.5);
        Host.player = player;
    }

    static ResourceLocation id(String id) { return ResourceLocation.parse(id); }

    static Item item(String id) {
        Item item = new Item(new Item.Properties());
        Host.register(Registries.ITEM, id(id), item);
        return item;
    }

    static NonNullList<Ingredient> ingredients(Item... items) {
        NonNullList<Ingredient> list = NonNullList.create();
        // A null entry becomes an empty cell of the pattern.
        for (Item item : items) list.add(item == null ? Ingredient.EMPTY : Ingredient.of(item));
        return list;
    }

    static MechanicalCraftingRecipe square(int size, Item input) {
        return new MechanicalCraftingRecipe(size, size, NonNullList.withSize(size * size, Ingredient.of(input)), new ItemStack(WHEEL));
    }

    MechanicalCraftingTableBlockEntity place(TableTier tier) {
        // Replaces any table already at the origin, so the test gets a new block entity.
        level.setBlock(POS, ModRegistry.getTableBlock(tier).defaultBlockState(), 3);
        return table();
    }

    MechanicalCraftingTableMenu open(TableTier tier) {
        place(tier);
        Host.use(player, POS);
        return (MechanicalCraftingTableMenu) player.containerMenu;
    }

    MechanicalCraftingTableBlockEntity table() { return (MechanicalCraftingTableBlockEntity) level.getBlockEntity(POS); }
    MechanicalCraftingTableMenu client() { return (MechanicalCraftingTableMenu) Host.screen.getMenu(); }
    IEnergyStorage energy() { return level.getCapability(Capabilities.EnergyStorage.BLOCK, POS, null); }
    IItemHandler items(Direction side) { return level.getCapability(Capabilities.ItemHandler.BLOCK, POS, side); }
    ItemStack slot(int slot) { return table().getItemHandler().getStackInSlot(slot); }
    void put(int slot, Item item, int count) { table().getItemHandler().setStackInSlot(slot, new ItemStack(item, count)); }
    void give(int slot, Item item, int count) { player.getInventory().items.set(slot, new ItemStack(item, count)); }
    boolean click(int[] button) { return Host.screen.mouseClicked(LEFT + button[0], TOP + button[1], 0); }
    /**
     * Casts every entity to ItemEntity; these tests put only dropped items into the level.
     */
    List<Item> drops() { return level.entities.stream().map(entity -> ((ItemEntity) entity).getItem().getItem()).toList(); }
    List<Item> tables() { return Arrays.stream(TableTier.values()).map(ModRegistry::getTableItem).toList(); }
    List<Object> menuData(MechanicalCraftingTableMenu menu) {
        return List.of(menu.getEnergy(), menu.getMaxEnergy(), menu.getProgress(), menu.getMaxProgress(), menu.isAutoCraft(), menu.isCrafting());
    }

    void tick(int ticks) { for (int i = 0; i < ticks; i++) level.tick(); }

    // The sticks recipe in the middle of a brass table's 5x5 grid
    void putSticks(int count) {
        // Slots 7 and 8 are row 1, columns 2 and 3. Slot 13 is row 2, column 3.
        put(7, PLANKS, count);
        put(8, PLANKS, count);
        put(13, STICK, count);
    }

    // Loading, the creative tab and the config

    @Test
    void loadingRegistersEverything() {
        for (TableTier tier : TableTier.values()) {
            var id = id("createxme:" + tier.getSerializedName() + "_mechanical_crafting_table");
            assertEquals(List.of(ModRegistry.getTableBlock(tier), ModRegistry.getTableItem(tier)),
                    List.of(Host.entries(Registries.BLOCK).get(id), Host.entries(Registries.ITEM).get(id)));
        }
        // Three packet types are registered in the mod's namespace.
        assertEquals(3, Host.PAYLOADS.keySet().stream().filter(id -> id.getNamespace().equals("createxme")).count());
        place(TableTier.ANDESITE);
        // An andesite table holds 50,000 FE, and its 3x3 grid gives 9 slots to the top side.
        assertEquals(List.of(50000, 9), List.of(energy().getMaxEnergyStored(), items(Direction.UP).getSlots()));
    }

    @Test
    void creativeTabListsTheFourTables() {
        assertEquals(tables(), ModRegistry.TAB.get().getDisplayItems().stream().map(ItemStack::getItem).toList());
        assertSame(ModRegistry.BRASS_TABLE_ITEM.get(), ModRegistry.TAB.get().getIconItem().getItem());
    }

    @Test
    void configFileSetsTierValuesAndOutOfRangeKeepsDefault() throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        // The brass values are within range and take effect. An andesite capacity of 5 is out of
        // range, so the 50,000 default stays.
        Files.writeString(gameDir.resolve("config/createxme-common.toml"),
                "[tier_brass]\ncapacity = 200000\nenergyPerTick = 7\ncraftDurationTicks = 5\n[tier_andesite]\ncapacity = 5\n");
        // Loads the mod again so that it reads the file just written.
        load();
        assertEquals(List.of(200000, 7, 5, 50000), List.of(TableTier.BRASS.getCapacity(), TableTier.BRASS.getEnergyPerTick(),
                TableTier.BRASS.getCraftDuration(), TableTier.ANDESITE.getCapacity()));
    }

    // Power, crafting and automation

    @Test
    void energyGoesInUpToCapacityAndNotOut() {
        place(TableTier.BRASS);
        // Only 150,000 of the 200,000 fits into the empty table, and nothing can be taken out.
        assertEquals(List.of(150000, 0), List.of(energy().receiveEnergy(200000, false), energy().extractEnergy(1000, false)));
    }

    @Test
    void manualCraftRunsItsDurationAtItsEnergyPerTickAnywhereInTheGridAndLeavesRemainders() {
        place(TableTier.BRASS);
        energy().receiveEnergy(100000, false);
        putSticks(1);
        table().triggerManualCraft();
        // The trigger sets crafting, so the first tick already pays. After 39 ticks, one tick is
        // still missing.
        tick(39);
        assertTrue(slot(25).isEmpty());
        tick(1);
        // 40 ticks at 200 FE each leave 100,000 - 8,000 = 92,000 FE.
        assertEquals(List.of(4, 100000 - 40 * 200), List.of(slot(25).getCount(), energy().getEnergyStored()));
        put(7, PLANKS, 1);
        put(8, PLANKS, 1);
        // A stick under the left plank is the mirror image of the recipe, and it still matches: 4
        // + 4 = 8 sticks.
        put(12, STICK, 1);
        table().triggerManualCraft();
        tick(40);
        assertEquals(List.of(8, true), List.of(slot(25).getCount(), slot(7).isEmpty() && slot(12).isEmpty()));
        // A new andesite table replaces the brass one. The water bucket in slot 4 sits above the
        // planks in slot 7.
        place(TableTier.ANDESITE);
        energy().receiveEnergy(50000, false);
        put(4, WATER_BUCKET, 1);
        put(7, PLANKS, 3);
        table().triggerManualCraft();
        tick(60);
        // One plank of the three is used, and the empty bucket stays in the water bucket's slot.
        assertEquals(List.of(MUD, BUCKET, PLANKS), List.of(slot(9).getItem(), slot(4).getItem(), slot(7).getItem()));
    }

    @Test
    void mechanicalRecipesFillLargeGrids() {
        for (TableTier tier : new TableTier[] {TableTier.BRASS, TableTier.SHADOW}) {
            place(tier);
            energy().receiveEnergy(100000, false);
            // 25 iron fill brass's 5x5 grid; 81 planks fill the shadow table's 9x9 grid.
            for (int slot = 0; slot < tier.getTotalGridSlots(); slot++) put(slot, tier == TableTier.BRASS ? IRON : PLANKS, 1);
            table().triggerManualCraft();
            tick(tier.getCraftDuration());
            assertSame(WHEEL, slot(tier.getResultSlotIndex()).getItem());
        }
    }

    @Test
    void noEnergyWaitsNoMatchOrRoomStartsNothingAndAChangedGridMakesNothing() {
        place(TableTier.BRASS);
        putSticks(1);
        table().triggerManualCraft();
        // With no energy, 100 ticks pass without progress.
        tick(100);
        // 108,000 FE pays for the waiting craft and leaves 100,000.
        energy().receiveEnergy(100000 + 40 * 200, false);
        tick(40);
        put(0, STICK, 1);
        // A stick in slot 0 makes the grid match nothing, so the craft does not start.
        table().triggerManualCraft();
        putSticks(1);
        put(25, STICK, 62);
        // The grid matches again, but 62 sticks in the result slot leave no room for 4 more, so
        // nothing starts and nothing is spent.
        table().triggerManualCraft();
        tick(40);
        assertEquals(List.of(100000, 62), List.of(energy().getEnergyStored(), slot(25).getCount()));
        put(0, STICK, 0);
        put(25, STICK, 0);
        // Clearing slots 0 and 25 lets the craft start. A plank then replaces the stick in slot
        // 13, so at the end the 8,000 FE is spent and nothing is made.
        table().triggerManualCraft();
        put(13, PLANKS, 1);
        tick(60);
        assertEquals(List.of(100000 - 40 * 200, 0), List.of(energy().getEnergyStored(), slot(25).getCount()));
    }

    @Test
    void autoCraftRepeatsUntilToggledOff() {
        place(TableTier.BRASS).toggleAutoCraft();
        energy().receiveEnergy(150000, false);
        putSticks(5);
        // Tick 1 starts the first craft, which finishes at tick 41; tick 42 starts the second,
        // done at 82; tick 83 starts a third.
        tick(41 * 2 + 1);
        table().toggleAutoCraft();
        // Turning auto off does not stop the running third craft, so 3 crafts give 12 sticks and
        // use 3 of the 5 planks.
        tick(100);
        assertEquals(List.of(12, 2), List.of(slot(25).getCount(), slot(7).getCount()));
    }

    @Test
    void sidesAndTopFillTheGridAndTheBottomGivesTheResult() {
        place(TableTier.ANDESITE);
        put(9, MUD, 3);
        for (Direction side : new Direction[] {Direction.UP, Direction.NORTH}) {
            // Both the top and a side accept a plank into grid slot 0 and give nothing back out,
            // leaving 2 planks there.
            assertEquals(List.of(true, true), List.of(items(side).insertItem(0, new ItemStack(PLANKS), false).isEmpty(),
                    items(side).extractItem(0, 1, false).isEmpty()));
        }
        // The bottom rejects an inserted mud item and gives out all 3 mud from the result slot.
        assertEquals(List.of(2, 1, 3), List.of(slot(0).getCount(), items(Direction.DOWN).insertItem(0, new ItemStack(MUD), false).getCount(),
                items(Direction.DOWN).extractItem(0, 64, false).getCount()));
    }

    // The menu, its screen and packets

    @Test
    void usingATableOpensItsMenuAndScreen() {
        for (TableTier tier : TableTier.values()) {
            // The menu holds the table's slots followed by the player's 36 inventory slots.
            assertEquals(tier.getTotalSlots() + 36, open(tier).slots.size());
            assertEquals(tier, client().getTier());
        }
        MechanicalCraftingTableMenu menu = open(TableTier.ANDESITE);
        assertEquals(List.of(52, 36, 138, 36), List.of(menu.getSlot(5).x, menu.getSlot(5).y, menu.getSlot(9).x, menu.getSlot(9).y));
    }

    @Test
    void buttonsSendPacketsThatReachTheTableAndClearDropsWhatDoesNotFit() {
        MechanicalCraftingTableMenu menu = open(TableTier.BRASS);
        energy().receiveEnergy(100000, false);
        putSticks(1);
        // The Craft click starts a craft through its packet, and the Auto click turns auto on.
        assertTrue(click(CRAFT) && click(AUTO));
        menu.broadcastChanges();
        Host.screen.tick();
        // After the sync the client copy shows auto on and a craft running, and the Craft button
        // no longer takes the click.
        assertEquals(List.of(false, true, true), List.of(click(CRAFT), client().isAutoCraft(), client().isCrafting()));
        assertTrue(click(CLEAR));
        // Clearing returns the 2 planks to inventory slot 0 and the stick to slot 1.
        assertEquals(List.of(true, STICK), List.of(slot(7).isEmpty(), player.getInventory().items.get(1).getItem()));
        for (int i = 0; i < 36; i++) give(i, IRON, 64);
        put(3, PLANKS, 5);
        click(CLEAR);
        // With every inventory slot full of iron, the cleared planks drop at the player's
        // position.
        assertEquals(player.position(), level.entities.get(0).position());
    }

    @Test
    void packetsFromAPlayerWithoutTheMenuOrTooFarChangeNothing() {
        MechanicalCraftingTableMenu menu = open(TableTier.BRASS);
        put(3, PLANKS, 5);
        // This player never opened the menu, so its packets change nothing.
        Host.player = new ServerPlayer(level);
        click(AUTO);
        click(CLEAR);
        Host.player = player;
        // Nine blocks away the original player is too far, so its packets are ignored as well.
        player.setPos(9, 1, 0.5);
        click(AUTO);
        click(CLEAR);
        assertEquals(List.of(false, 5), List.of(menu.isAutoCraft(), slot(3).getCount()));
    }

    @Test
    void shiftClickMovesBetweenTableAndInventory() {
        MechanicalCraftingTableMenu menu = open(TableTier.BRASS);
        put(25, STICK, 4);
        put(2, PLANKS, 3);
        give(9, IRON, 2);
        // Menu index 25 is the result slot, 2 is a grid slot, and 26 is the first player slot,
        // which holds inventory slot 9.
        for (int index : new int[] {25, 2, 26}) menu.quickMoveStack(player, index);
        assertEquals(List.of(STICK, PLANKS, IRON), List.of(player.getInventory().items.get(8).getItem(),
                player.getInventory().items.get(10).getItem(), slot(0).getItem()));
        // The result slot accepts no items from the player.
        assertFalse(menu.getSlot(25).mayPlace(new ItemStack(STICK)));
    }

    @Test
    void clientCopyGetsTheDataAndValidityFollowsBlockAndDistance() {
        MechanicalCraftingTableMenu menu = open(TableTier.SHADOW);
        energy().receiveEnergy(1_000_000, false);
        table().toggleAutoCraft();
        put(0, PLANKS, 1);
        put(1, PLANKS, 1);
        put(10, STICK, 1);
        // Tick 1 starts the craft, and ticks 2 and 3 each pay 500 FE: progress 2 of 15, and
        // 1,000,000 - 1,000 = 999,000 FE.
        tick(3);
        menu.broadcastChanges();
        assertEquals(List.of(999_000, 1_500_000, 2, 15, true, true), menuData(client()));
        player.setPos(9, 1, 0.5);
        // The menu is invalid at nine blocks away, valid again at two, and invalid once the block
        // is gone.
        assertFalse(menu.stillValid(player));
        player.setPos(0.5, 1, 2.5);
        assertTrue(menu.stillValid(player));
        level.removeBlock(POS, false);
        assertFalse(menu.stillValid(player));
    }

    @Test
    void screenPaintsPanelBarsButtonsAndTooltip() {
        open(TableTier.BRASS);
        energy().receiveEnergy(100000, false);
        putSticks(1);
        click(AUTO);
        // One tick starts the craft and 20 more pay: 20 of 40 is 50%, and 100,000 - 20 × 200 =
        // 96,000 FE.
        tick(21);
        player.containerMenu.broadcastChanges();
        Host.screen.tick();
        GuiGraphics graphics = new GuiGraphics(Host.WINDOW_WIDTH, Host.WINDOW_HEIGHT);
        Host.screen.render(graphics, LEFT + 104, TOP + 30, 0);
        // Uses the same grouping of digits as the screen's energy text.
        NumberFormat format = NumberFormat.getInstance();
        assertTrue(graphics.strings.containsAll(List.of("Brass Mechanical Crafting Table", "Inventory", "Auto: ON", "Craft", "✕", "50%",
                "⚡ " + format.format(96000) + " / " + format.format(150000) + " FE")));
        assertEquals(0xFFC6C6C6, graphics.image.getRGB(LEFT + 3, TOP + 3));
    }

    // Breaking, placing, saving and upgrading

    @Test
    void breakingDropsContentsAndTheItemKeepsItsEnergy() {
        place(TableTier.BRASS);
        energy().receiveEnergy(12345, false);
        put(3, PLANKS, 2);
        put(25, STICK, 4);
        Host.destroy(player, POS);
        // The contents drop in slot order, and then the table item, which is the third entity.
        assertEquals(List.of(PLANKS, STICK, ModRegistry.BRASS_TABLE_ITEM.get()), drops());
        ItemStack table = ((ItemEntity) level.entities.get(2)).getItem();
        assertEquals(12345, table.get(DataComponents.CUSTOM_DATA).copyTag().getInt("Energy"));
        List<Component> tooltip = new ArrayList<>();
        table.getItem().appendHoverText(table, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        // The tooltip uses the same number format as %,d.
        assertEquals(String.format("Energy: %,d / %,d FE", 12345, 150000), tooltip.get(0).getString());
        level.setBlock(POS, ModRegistry.BRASS_TABLE.get().defaultBlockState(), 3);
        // Called by hand, as a player's placement would, to restore the energy from the item.
        ModRegistry.BRASS_TABLE.get().setPlacedBy(level, POS, level.getBlockState(POS), player, table);
        assertEquals(12345, energy().getEnergyStored());
    }

    @Test
    void saveAndLoadKeepItemsEnergyProgressAndFlags() {
        place(TableTier.BRASS).toggleAutoCraft();
        energy().receiveEnergy(50000, false);
        putSticks(3);
        // Tick 1 starts the auto craft, and 9 paid ticks leave progress at 9 and 50,000 - 1,800 =
        // 48,200 FE.
        tick(10);
        var saved = table().saveWithoutMetadata(RegistryAccess.EMPTY);
        level.removeBlock(POS, false);
        // A fresh brass table loads the saved tag, after the old block was removed.
        place(TableTier.BRASS).loadWithComponents(saved, RegistryAccess.EMPTY);
        assertEquals(List.of(48200, 150000, 9, 40, true, true), menuData(open(TableTier.BRASS)));
        assertEquals(STICK, slot(13).getItem());
    }

    @Test
    void theNextTiersItemUpgradesTheTableInPlace() {
        place(TableTier.ANDESITE).toggleAutoCraft();
        energy().receiveEnergy(30000, false);
        put(4, PLANKS, 2);
        put(9, STICK, 4);
        give(0, BRASS_CASING, 1);
        Host.use(player, POS);
        // The andesite grid's slot 4 lands in brass slot 6, and the result moves from slot 9 to
        // 25. The casing is used up, no menu opens, and auto stays on.
        assertEquals(List.of(TableTier.BRASS, PLANKS, STICK, 30000, true, true), List.of(table().getTier(), slot(6).getItem(), slot(25).getItem(),
                energy().getEnergyStored(), player.getMainHandItem().isEmpty() && player.containerMenu == null, menuData(open(TableTier.BRASS)).get(4)));
        // With consumption off, the railway casing is still in the hand after the upgrade.
        ModConfigHandler.CONSUME_UPGRADE_ITEM.set(false);
        give(0, RAILWAY_CASING, 1);
        Host.use(player, POS);
        assertEquals(List.of(TableTier.RAILWAY, 1), List.of(table().getTier(), player.getMainHandItem().getCount()));
    }

    @Test
    void creativeKeepsItemsAndOtherUsesOpenTheTable() {
        player.creative = true;
        place(TableTier.ANDESITE);
        give(0, BRASS_CASING, 1);
        Host.use(player, POS);
        // On a brass table a brass casing does not match the next tier's upgrade item, so the
        // second use opens the menu instead.
        Host.use(player, POS);
        assertEquals(List.of(TableTier.BRASS, TableTier.BRASS, 1), List.of(table().getTier(),
                ((MechanicalCraftingTableMenu) player.containerMenu).getTier(), player.getMainHandItem().getCount()));
        ModConfigHandler.ENABLE_IN_WORLD_UPGRADE.set(false);
        give(0, RAILWAY_CASING, 1);
        // With upgrades switched off, the railway casing just opens the table.
        Host.use(player, POS);
        assertEquals(TableTier.BRASS, table().getTier());
        ModConfigHandler.ENABLE_IN_WORLD_UPGRADE.set(true);
        assertEquals(TableTier.SHADOW, open(TableTier.SHADOW).getTier());
        put(0, PLANKS, 1);
        Host.destroy(player, POS);
        // In creative mode only the contents drop, without the table item.
        assertEquals(List.of(PLANKS), drops());
    }

    // The JEI plugin: a view for each cell of its 3x3 grid for a vanilla recipe, each filled cell of a mechanical one

    @SuppressWarnings("unchecked")
    String transfer(Jei jei, TableTier tier, ShapedRecipe recipe, boolean doTransfer) {
        // Registers the transfer handlers on the given Jei, then picks the handler for the
        // recipe's type.
        new TableJeiPlugin().registerRecipeTransferHandlers(jei);
        boolean mechanical = recipe instanceof MechanicalCraftingRecipe;
        var handler = (IRecipeTransferHandler<MechanicalCraftingTableMenu, RecipeHolder<CraftingRecipe>>) jei.transferHandlers
                .get(mechanical ? TableJeiPlugin.CREATE_MECHANICAL_CRAFTING : RecipeTypes.CRAFTING);
        List<Ingredient> cells = new ArrayList<>(recipe.getIngredients());
        if (mechanical) cells.removeIf(Ingredient::isEmpty);
        else for (int i = 0; i < 9; i++) if (i % 3 >= recipe.getWidth() || i / 3 >= recipe.getHeight()) cells.add(i, Ingredient.EMPTY);
        List<IRecipeSlotView> views = cells.stream().map(ingredient -> (IRecipeSlotView) () -> Arrays.stream(ingredient.getItems())).toList();
        // Every slot role gets the same views, and the player given here is also the one whose
        // inventory supplies the items.
        var error = (Jei.UserError) handler.transferRecipe(open(tier), new RecipeHolder<>(id("test:recipe"), recipe), role -> views,
                player, false, doTransfer);
        return error == null ? null : error.tooltip().getString();
    }

    @Test
    void tablesAreCatalystsAndRecipesMoveIntoTheGridFromTheTopLeft() {
        Jei jei = new Jei();
        new TableJeiPlugin().registerRecipeCatalysts(jei);
        for (var type : List.of(RecipeTypes.CRAFTING, TableJeiPlugin.CREATE_MECHANICAL_CRAFTING)) {
            assertEquals(tables(), jei.catalysts.get(type).stream().map(ItemStack::getItem).toList());
        }
        give(0, PLANKS, 10);
        give(1, STICK, 1);
        give(2, IRON, 1);
        // Without doTransfer, the transfer only checks; the grid stays empty.
        assertNull(transfer(new Jei(), TableTier.BRASS, STICKS, false));
        assertTrue(slot(0).isEmpty());
        assertNull(transfer(new Jei(), TableTier.BRASS, STICKS, true));
        // The recipe starts at the top left: planks in 0 and 1, and the stick in slot 6, row 1 of
        // a 5-wide grid.
        assertEquals(List.of(PLANKS, PLANKS, STICK, true), List.of(slot(0).getItem(), slot(1).getItem(), slot(6).getItem(), slot(5).isEmpty()));
        table().clearGrid(player);
        var plus = new MechanicalCraftingRecipe(3, 3, ingredients(null, PLANKS, null, PLANKS, IRON, PLANKS, null, PLANKS, null), new ItemStack(WHEEL));
        // Only filled cells are moved, so the plus shape fills slots 1, 5, 6, 7 and 11 and leaves
        // slot 0 empty.
        assertNull(transfer(new Jei(), TableTier.BRASS, plus, true));
        assertEquals(List.of(PLANKS, PLANKS, IRON, PLANKS, PLANKS, true), List.of(slot(1).getItem(), slot(5).getItem(),
                slot(6).getItem(), slot(7).getItem(), slot(11).getItem(), slot(0).isEmpty()));
    }

    @Test
    void tooLargeNoServerAndMissingIngredientsGiveErrors() {
        Jei jei = new Jei();
        give(0, IRON, 64);
        // A 5x5 pattern does not fit andesite's 3x3 grid.
        assertEquals("jei.tooltip.error.recipe.transfer.too.large", transfer(jei, TableTier.ANDESITE, square(5, IRON), true));
        // The player holds only iron, so the planks and stick are missing.
        assertEquals("jei.tooltip.error.recipe.transfer.missing", transfer(jei, TableTier.ANDESITE, STICKS, true));
        jei.serverSupport = false;
        assertEquals("jei.tooltip.error.recipe.transfer.no.server", transfer(jei, TableTier.BRASS, STICKS, true));
        // None of the failed transfers moved anything into the grid.
        assertTrue(slot(0).isEmpty());
    }
}
