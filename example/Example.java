/*
 * Plays the host's part: loads the mod on the stand-in host and prints what it registered and the
 * tier settings, then places a brass table, powers it and fills its grid through its capabilities,
 * opens it, presses Craft on its screen, ticks until the craft ends, prints the result and the
 * energy left, and writes the screen, caught mid-craft, to target/example-screen.png.
 */
import com.simibubi.create.content.kinetics.crafter.MechanicalCraftingRecipe;

import java.io.File;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

import ru.alnobex.createxme.CreateXMe;
import ru.alnobex.createxme.ModRegistry;
import ru.alnobex.createxme.menu.MechanicalCraftingTableMenu;
import ru.alnobex.createxme.tier.TableTier;
import standin.Host;

public class Example {
    public static void main(String[] args) throws Exception {
        Host.load(CreateXMe.class, Path.of("target", "example-game"));
        System.out.println("Blocks: " + Host.entries(Registries.BLOCK).keySet());
        System.out.println("Items: " + Host.entries(Registries.ITEM).keySet());
        System.out.println("Creative tab: " + ModRegistry.TAB.get().getDisplayItems());
        System.out.println("Payloads: " + Host.PAYLOADS.keySet());
        for (TableTier tier : TableTier.values()) {
            System.out.printf("%s: %d FE, %d FE/tick, %d ticks%n", tier.getSerializedName(),
                    tier.getCapacity(), tier.getEnergyPerTick(), tier.getCraftDuration());
        }

        // A 5x5 mechanical crafting recipe of 25 iron ingots, which a 3x3 table could not hold
        Item iron = new Item(new Item.Properties());
        Item wheel = new Item(new Item.Properties());
        Host.register(Registries.ITEM, ResourceLocation.parse("minecraft:iron_ingot"), iron);
        Host.register(Registries.ITEM, ResourceLocation.parse("create:crushing_wheel"), wheel);
        Level level = new Level();
        level.getRecipeManager().replaceRecipes(List.of(new RecipeHolder<>(ResourceLocation.parse("create:crushing_wheel"),
                new MechanicalCraftingRecipe(5, 5, nonNull(Collections.nCopies(25, Ingredient.of(iron))), new ItemStack(wheel)))));

        ServerPlayer player = new ServerPlayer(level);
        player.setPos(0.5, 1, 2.5);
        Host.player = player;
        BlockPos pos = new BlockPos(0, 0, 0);
        Host.place(player, pos, new ItemStack(ModRegistry.BRASS_TABLE_ITEM.get()));
        level.getCapability(Capabilities.EnergyStorage.BLOCK, pos, null).receiveEnergy(20_000, false);
        IItemHandler top = level.getCapability(Capabilities.ItemHandler.BLOCK, pos, Direction.UP);
        for (int slot = 0; slot < top.getSlots(); slot++) {
            top.insertItem(slot, new ItemStack(iron, 2), false);
        }

        Host.use(player, pos);
        MechanicalCraftingTableMenu menu = (MechanicalCraftingTableMenu) player.containerMenu;
        // The Craft button of a brass table's screen, centred in the window
        int left = (Host.WINDOW_WIDTH - MechanicalCraftingTableMenu.getGuiWidth(5)) / 2;
        int top0 = (Host.WINDOW_HEIGHT - MechanicalCraftingTableMenu.getGuiHeight(5)) / 2;
        Host.screen.mouseClicked(left + 124 + 10, top0 + 88 + 8, 0);
        IItemHandler bottom = level.getCapability(Capabilities.ItemHandler.BLOCK, pos, Direction.DOWN);
        for (int tick = 1; bottom.getStackInSlot(0).isEmpty() && tick <= 200; tick++) {
            level.tick();
            menu.broadcastChanges();
            Host.screen.tick();
            if (tick == TableTier.BRASS.getCraftDuration() / 2) {
                GuiGraphics graphics = new GuiGraphics(Host.WINDOW_WIDTH, Host.WINDOW_HEIGHT);
                Host.screen.render(graphics, left + 8 + 5 * 18 + 6, top0 + 30, 0);
                ImageIO.write(graphics.image, "png", new File("target/example-screen.png"));
            }
        }
        System.out.println("Result: " + bottom.getStackInSlot(0) + ", grid slot 0 keeps " + top.getStackInSlot(0));
        System.out.println("Energy left: " + level.getCapability(Capabilities.EnergyStorage.BLOCK, pos, null).getEnergyStored() + " FE");
        System.out.println("Screen written to target/example-screen.png");
    }

    private static <T> NonNullList<T> nonNull(List<T> items) {
        NonNullList<T> list = NonNullList.create();
        list.addAll(items);
        return list;
    }
}
