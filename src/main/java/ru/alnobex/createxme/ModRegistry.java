/*
 * Declares every deferred registration for the mod: a block and a block item for each of the four
 * table tiers, one block entity type shared by all four tier blocks, the menu type and a creative
 * tab. Static initializers run in declaration order, so the tier helpers fill TIER_BLOCKS and
 * TIER_ITEMS before the block entity type, the tab and the lookup methods read them. Nothing is
 * created until register attaches each DeferredRegister to the mod bus and the registry events
 * resolve the suppliers.
 */
package ru.alnobex.createxme;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import ru.alnobex.createxme.block.MechanicalCraftingTableBlock;
import ru.alnobex.createxme.block.MechanicalCraftingTableBlockEntity;
import ru.alnobex.createxme.item.MechanicalCraftingTableBlockItem;
import ru.alnobex.createxme.menu.MechanicalCraftingTableMenu;
import ru.alnobex.createxme.tier.TableTier;

public class ModRegistry {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(CreateXMe.MODID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(CreateXMe.MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
        DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, CreateXMe.MODID);
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
        DeferredRegister.create(Registries.MENU, CreateXMe.MODID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
        DeferredRegister.create(Registries.CREATIVE_MODE_TAB, CreateXMe.MODID);

    // Tier-based blocks and items
    public static final Map<TableTier, DeferredBlock<MechanicalCraftingTableBlock>> TIER_BLOCKS = new EnumMap<>(TableTier.class);
    /**
     * Both EnumMaps are filled only by the helper calls in the field initializers below. A
     * TableTier constant without such a call would have no entry, and the getters and tab would
     * then call get() on null.
     */
    public static final Map<TableTier, DeferredItem<MechanicalCraftingTableBlockItem>> TIER_ITEMS = new EnumMap<>(TableTier.class);

    private static DeferredBlock<MechanicalCraftingTableBlock> registerTierBlock(TableTier tier) {
        // The block and its item share this id, built from the tier's serialized name plus a fixed
        // suffix; a serialized name "x" gives "x_mechanical_crafting_table".
        String name = tier.getSerializedName() + "_mechanical_crafting_table";
        var block = BLOCKS.register(name, () -> new MechanicalCraftingTableBlock(tier));
        TIER_BLOCKS.put(tier, block);
        return block;
    }

    private static DeferredItem<MechanicalCraftingTableBlockItem> registerTierItem(TableTier tier,
            DeferredBlock<MechanicalCraftingTableBlock> block) {
        String name = tier.getSerializedName() + "_mechanical_crafting_table";
        // block.get() sits inside the supplier so it runs during item registration, by which point
        // the block registry has already been populated; calling it eagerly here would fail.
        var item = ITEMS.register(name,
                () -> new MechanicalCraftingTableBlockItem(block.get(), new Item.Properties()));
        TIER_ITEMS.put(tier, item);
        return item;
    }

    // Register all tier blocks and their items
    public static final DeferredBlock<MechanicalCraftingTableBlock> ANDESITE_TABLE = registerTierBlock(TableTier.ANDESITE);
    public static final DeferredItem<MechanicalCraftingTableBlockItem> ANDESITE_TABLE_ITEM =
        registerTierItem(TableTier.ANDESITE, ANDESITE_TABLE);

    public static final DeferredBlock<MechanicalCraftingTableBlock> BRASS_TABLE = registerTierBlock(TableTier.BRASS);
    public static final DeferredItem<MechanicalCraftingTableBlockItem> BRASS_TABLE_ITEM =
        registerTierItem(TableTier.BRASS, BRASS_TABLE);

    public static final DeferredBlock<MechanicalCraftingTableBlock> RAILWAY_TABLE = registerTierBlock(TableTier.RAILWAY);
    public static final DeferredItem<MechanicalCraftingTableBlockItem> RAILWAY_TABLE_ITEM =
        registerTierItem(TableTier.RAILWAY, RAILWAY_TABLE);

    public static final DeferredBlock<MechanicalCraftingTableBlock> SHADOW_TABLE = registerTierBlock(TableTier.SHADOW);
    public static final DeferredItem<MechanicalCraftingTableBlockItem> SHADOW_TABLE_ITEM =
        registerTierItem(TableTier.SHADOW, SHADOW_TABLE);

    /**
     * Get the block for a given tier.
     */
    public static Block getTableBlock(TableTier tier) {
        // Throws NullPointerException for a tier missing from TIER_BLOCKS, and the deferred get()
        // also fails if called before the block registry event has run.
        return TIER_BLOCKS.get(tier).get();
    }

    /**
     * Get the item for a given tier.
     */
    public static Item getTableItem(TableTier tier) {
        return TIER_ITEMS.get(tier).get();
    }

    // Block entity type - shared by all tiers
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MechanicalCraftingTableBlockEntity>> MECHANICAL_CRAFTING_TABLE_BE =
        BLOCK_ENTITY_TYPES.register("mechanical_crafting_table",
            () -> BlockEntityType.Builder.of(MechanicalCraftingTableBlockEntity::new,
                ANDESITE_TABLE.get(),
                BRASS_TABLE.get(),
                RAILWAY_TABLE.get(),
                SHADOW_TABLE.get()
            ).build(null));

    /**
     * IMenuTypeExtension.create builds a menu type whose client-side factory also receives the
     * buffer the server writes when opening the menu, so the constructor reference must accept the
     * window id, player inventory and that buffer.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<MechanicalCraftingTableMenu>> MECHANICAL_CRAFTING_TABLE_MENU =
        MENU_TYPES.register("mechanical_crafting_table",
            () -> IMenuTypeExtension.create(MechanicalCraftingTableMenu::new));

    /**
     * The icon and item list are suppliers evaluated only when the tab is shown, after items
     * exist. The icon reads BRASS_TABLE_ITEM directly rather than through TIER_ITEMS.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB =
        CREATIVE_MODE_TABS.register("createxme_tab", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.createxme"))
            .icon(() -> new ItemStack(BRASS_TABLE_ITEM.get()))
            .displayItems((params, output) -> {
                // Add all tier tables to creative tab
                for (TableTier tier : TableTier.values()) {
                    // Iterates every TableTier constant in declaration order, so the tab lists
                    // each tier's table once, and any constant lacking a TIER_ITEMS entry would
                    // throw here.
                    output.accept(TIER_ITEMS.get(tier).get());
                }
            })
            .build());

    /**
     * Call once, from the mod constructor, with the mod bus. The call order here does not set the
     * registration order; the registry events decide that, with blocks before items.
     */
    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCK_ENTITY_TYPES.register(modEventBus);
        MENU_TYPES.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);
    }
}
