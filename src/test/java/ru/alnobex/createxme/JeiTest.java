package ru.alnobex.createxme;

import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.content.kinetics.crafter.MechanicalCraftingRecipe;

import java.util.Arrays;
import java.util.List;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.*;

import org.junit.jupiter.api.Test;

import ru.alnobex.createxme.compat.jei.TableJeiPlugin;
import ru.alnobex.createxme.menu.MechanicalCraftingTableMenu;
import ru.alnobex.createxme.tier.TableTier;
import standin.Host;
import standin.Jei;

class JeiTest extends TableTest {
    final Jei jei = new Jei();
    final TableJeiPlugin plugin = new TableJeiPlugin();
    // A plus of planks: mechanical crafting shows slot views for its filled cells only
    final MechanicalCraftingRecipe plus = new MechanicalCraftingRecipe(3, 3,
            ingredients(null, PLANKS, null, PLANKS, IRON, PLANKS, null, PLANKS, null), new ItemStack(WHEEL));

    @SuppressWarnings("unchecked")
    Object transfer(TableTier tier, ShapedRecipe recipe, boolean mechanical, boolean doTransfer) {
        place(tier);
        Host.use(player, POS);
        plugin.registerRecipeTransferHandlers(jei);
        var type = mechanical ? TableJeiPlugin.CREATE_MECHANICAL_CRAFTING : RecipeTypes.CRAFTING;
        var handler = (IRecipeTransferHandler<MechanicalCraftingTableMenu, RecipeHolder<CraftingRecipe>>) jei.transferHandlers.get(type);
        List<IRecipeSlotView> views = recipe.getIngredients().stream().filter(ingredient -> !mechanical || !ingredient.isEmpty())
                .map(ingredient -> (IRecipeSlotView) () -> Arrays.stream(ingredient.getItems())).toList();
        IRecipeSlotsView slots = role -> views;
        return handler.transferRecipe((MechanicalCraftingTableMenu) player.containerMenu,
                new RecipeHolder<>(ResourceLocation.parse("test:recipe"), recipe), slots, player, false, doTransfer);
    }

    @Test
    void tablesAreCatalystsForBothRecipeTypes() {
        plugin.registerRecipeCatalysts(jei);
        for (var type : List.of(RecipeTypes.CRAFTING, TableJeiPlugin.CREATE_MECHANICAL_CRAFTING)) {
            assertEquals(List.of(TableTier.values()).stream().map(ModRegistry::getTableItem).toList(),
                    jei.catalysts.get(type).stream().map(ItemStack::getItem).toList());
        }
    }

    @Test
    void recipesMoveIntoTheGridFromTheTopLeft() {
        player.getInventory().items.set(0, new ItemStack(PLANKS, 10));
        player.getInventory().items.set(1, new ItemStack(STICK, 1));
        player.getInventory().items.set(2, new ItemStack(IRON, 1));
        assertNull(transfer(TableTier.BRASS, STICKS, false, false));
        assertEquals(10, player.getInventory().items.get(0).getCount());
        assertNull(transfer(TableTier.BRASS, STICKS, false, true));
        assertEquals(List.of(PLANKS, PLANKS, STICK), List.of(slot(0).getItem(), slot(1).getItem(), slot(6).getItem()));
        assertTrue(slot(5).isEmpty());
        table().clearGrid(player);
        assertNull(transfer(TableTier.BRASS, plus, true, true));
        assertEquals(List.of(PLANKS, PLANKS, IRON, PLANKS, PLANKS), List.of(slot(1).getItem(), slot(5).getItem(),
                slot(6).getItem(), slot(7).getItem(), slot(11).getItem()));
        assertTrue(slot(0).isEmpty());
    }

    @Test
    void tooLargeNoServerAndMissingIngredientsGiveErrors() {
        player.getInventory().items.set(0, new ItemStack(IRON, 64));
        assertEquals("jei.tooltip.error.recipe.transfer.too.large",
                ((Jei.UserError) transfer(TableTier.ANDESITE, square(5, IRON, WHEEL), true, true)).tooltip().getString());
        assertTrue(slot(0).isEmpty());
        assertEquals("jei.tooltip.error.recipe.transfer.missing",
                ((Jei.UserError) transfer(TableTier.ANDESITE, STICKS, false, true)).tooltip().getString());
        jei.serverSupport = false;
        assertEquals("jei.tooltip.error.recipe.transfer.no.server",
                ((Jei.UserError) transfer(TableTier.BRASS, STICKS, false, true)).tooltip().getString());
    }
}
