// Plays the host's part: loads the mod, prints what it registered, then has a brass table powered,
// filled, opened and crafting from its screen's Craft button.
import com.simibubi.create.content.kinetics.crafter.MechanicalCraftingRecipe;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

import ru.alnobex.createxme.*;
import standin.Host;

public class Example {
    public static void main(String[] args) throws Exception {
        // Loads the mod from its main class, with target/example-game as the game folder, before
        // anything below reads the mod's registry entries.
        Host.load(CreateXMe.class, Path.of("target", "example-game"));
        for (var registry : List.of(Registries.BLOCK, Registries.ITEM)) {
            // Prints the ids the host holds under blocks, then under items, once loading is done.
            System.out.println(registry.location().getPath() + ": " + Host.entries(registry).keySet());
        }

        // A 5x5 Create recipe, more than a 3x3 grid holds
        Item iron = new Item(new Item.Properties()), wheel = new Item(new Item.Properties());
        Host.register(Registries.ITEM, ResourceLocation.parse("minecraft:iron_ingot"), iron);
        Host.register(Registries.ITEM, ResourceLocation.parse("create:crushing_wheel"), wheel);
        // Twenty-five cells, one for each square of the 5x5 pattern, all filled with iron.
        NonNullList<Ingredient> irons = NonNullList.withSize(25, Ingredient.of(iron));
        Level level = new Level();
        // Puts the recipe into the level's recipe manager, which the table's recipe lookup reads
        // through the level.
        level.getRecipeManager().replaceRecipes(List.of(new RecipeHolder<>(ResourceLocation.parse("create:crushing_wheel"),
                new MechanicalCraftingRecipe(5, 5, irons, new ItemStack(wheel)))));

        ServerPlayer player = new ServerPlayer(level);
        // Two blocks from the table at the origin, close enough for its menu to stay valid.
        player.setPos(0.5, 1, 2.5);
        // Packets sent by the screen's buttons come from this player.
        Host.player = player;
        BlockPos pos = new BlockPos(0, 0, 0);
        level.setBlock(pos, ModRegistry.BRASS_TABLE.get().defaultBlockState(), 3);
        // The tests show a brass craft taking 40 ticks at 200 FE each, which is 8,000 FE. So
        // 20,000 FE pays for one craft and leaves 12,000.
        level.getCapability(Capabilities.EnergyStorage.BLOCK, pos, null).receiveEnergy(20000, false);
        IItemHandler top = level.getCapability(Capabilities.ItemHandler.BLOCK, pos, Direction.UP);
        // Two iron in each cell: the craft takes one from each of the 25 grid slots and leaves the
        // other behind.
        for (int slot = 0; slot < 25; slot++) top.insertItem(slot, new ItemStack(iron, 2), false);
        // With an empty hand, using the block opens its menu on the server and its screen here.
        Host.use(player, pos);

        // The Craft button of the brass screen, 208 x 210 and centred
        int left = (Host.WINDOW_WIDTH - 208) / 2, up = (Host.WINDOW_HEIGHT - 210) / 2;
        // The click reaches the table as a packet and starts the craft, so the first tick below
        // already pays.
        Host.screen.mouseClicked(left + 130, up + 94, 0);
        IItemHandler bottom = level.getCapability(Capabilities.ItemHandler.BLOCK, pos, Direction.DOWN);
        // The bottom side exposes only the result slot. With 40 ticks per craft, the loop ends
        // after the 40th tick.
        for (int tick = 1; bottom.getStackInSlot(0).isEmpty(); tick++) {
            level.tick();
            // Sends progress and energy to the screen's copy of the menu, which the render below
            // draws from.
            player.containerMenu.broadcastChanges();
            // At tick 20 the craft is 20 of 40 ticks along, so the picture shows it half done with
            // 16,000 FE left.
            if (tick == 20) {
                GuiGraphics graphics = new GuiGraphics(Host.WINDOW_WIDTH, Host.WINDOW_HEIGHT);
                Host.screen.render(graphics, left + 104, up + 30, 0);
                ImageIO.write(graphics.image, "png", new File("target/example-screen.png"));
            }
        }
        // Expected output: one crushing wheel and 12,000 FE.
        System.out.println("result: " + bottom.getStackInSlot(0) + ", energy left: "
                + level.getCapability(Capabilities.EnergyStorage.BLOCK, pos, null).getEnergyStored() + " FE");
    }
}
