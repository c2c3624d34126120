/*
 * A small world on the stand-in host: the mod loaded from a fresh game folder, vanilla and Create
 * recipes, the items they use, and a player two blocks from a table at the origin.
 */
package ru.alnobex.createxme;

import com.simibubi.create.content.kinetics.crafter.MechanicalCraftingRecipe;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.items.IItemHandler;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import ru.alnobex.createxme.block.MechanicalCraftingTableBlockEntity;
import ru.alnobex.createxme.tier.TableTier;
import standin.Host;

abstract class TableTest {
    static final Item PLANKS = item("minecraft:oak_planks", new Item.Properties());
    static final Item STICK = item("minecraft:stick", new Item.Properties());
    static final Item BUCKET = item("minecraft:bucket", new Item.Properties());
    static final Item WATER_BUCKET = item("minecraft:water_bucket", new Item.Properties().craftRemainder(BUCKET));
    static final Item MUD = item("minecraft:mud", new Item.Properties());
    static final Item IRON = item("minecraft:iron_ingot", new Item.Properties());
    static final Item WHEEL = item("create:crushing_wheel", new Item.Properties());
    static final Item BRASS_CASING = item("create:brass_casing", new Item.Properties());
    static final Item RAILWAY_CASING = item("create:railway_casing", new Item.Properties());
    static final BlockPos POS = new BlockPos(0, 0, 0);
    // Planks over planks and stick: not its own mirror
    static final ShapedRecipe STICKS = new ShapedRecipe(2, 2, ingredients(PLANKS, PLANKS, null, STICK), new ItemStack(STICK, 4));

    @TempDir
    Path gameDir;
    Level level;
    ServerPlayer player;

    @BeforeEach
    void load() throws Exception {
        Host.load(CreateXMe.class, gameDir);
        level = new Level();
        level.getRecipeManager().replaceRecipes(List.of(
                new RecipeHolder<>(ResourceLocation.parse("minecraft:sticks"), STICKS),
                new RecipeHolder<>(ResourceLocation.parse("minecraft:mud"),
                        new ShapedRecipe(1, 2, ingredients(WATER_BUCKET, PLANKS), new ItemStack(MUD))),
                new RecipeHolder<>(ResourceLocation.parse("create:crushing_wheel"), square(5, IRON, WHEEL)),
                new RecipeHolder<>(ResourceLocation.parse("create:nine"), square(9, PLANKS, WHEEL))));
        player = new ServerPlayer(level);
        player.setPos(0.5, 1, 2.5);
        Host.player = player;
    }

    static Item item(String id, Item.Properties properties) {
        Item item = new Item(properties);
        Host.register(Registries.ITEM, ResourceLocation.parse(id), item);
        return item;
    }

    static NonNullList<Ingredient> ingredients(Item... items) {
        NonNullList<Ingredient> list = NonNullList.create();
        Arrays.stream(items).map(item -> item == null ? Ingredient.EMPTY : Ingredient.of(item)).forEach(list::add);
        return list;
    }

    static MechanicalCraftingRecipe square(int size, Item input, Item result) {
        Item[] inputs = Collections.nCopies(size * size, input).toArray(Item[]::new);
        return new MechanicalCraftingRecipe(size, size, ingredients(inputs), new ItemStack(result));
    }

    MechanicalCraftingTableBlockEntity place(TableTier tier) {
        Host.place(player, POS, new ItemStack(ModRegistry.getTableItem(tier)));
        return table();
    }

    MechanicalCraftingTableBlockEntity table() {
        return (MechanicalCraftingTableBlockEntity) level.getBlockEntity(POS);
    }

    IEnergyStorage energy() {
        return level.getCapability(Capabilities.EnergyStorage.BLOCK, POS, null);
    }

    IItemHandler items(Direction side) {
        return level.getCapability(Capabilities.ItemHandler.BLOCK, POS, side);
    }

    void put(int slot, Item item, int count) {
        table().getItemHandler().setStackInSlot(slot, new ItemStack(item, count));
    }

    ItemStack slot(int slot) {
        return table().getItemHandler().getStackInSlot(slot);
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }
}
