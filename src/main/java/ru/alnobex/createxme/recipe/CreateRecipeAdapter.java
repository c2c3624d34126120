/*
 * Finds the recipe that matches the filled part of a square item grid, trying Create mechanical
 * crafting recipes first and vanilla crafting recipes second. findRecipe finds the smallest box
 * holding every item and copies that box as single items. It builds an input from the box and
 * returns the first match together with its result, the box bounds and the input used, so callers
 * can later ask for leftovers through getRemainingItems.
 */
package ru.alnobex.createxme.recipe;

import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.content.kinetics.crafter.MechanicalCraftingInput;
import com.simibubi.create.content.kinetics.crafter.MechanicalCraftingRecipe;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.IItemHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adapter that finds a recipe for the items in the crafting grid.
 * Supports both Create mechanical crafting recipes and vanilla crafting recipes.
 */
public class CreateRecipeAdapter {

    private static final Logger LOGGER = LoggerFactory.getLogger(CreateRecipeAdapter.class);

    /**
     * Looked up once by reflection when the class loads. It stays null if the lookup fails, and
     * createMechanicalInput then falls back to a plain input.
     */
    private static final Constructor<MechanicalCraftingInput> MECHANICAL_INPUT_CONSTRUCTOR;

    static {
        Constructor<MechanicalCraftingInput> ctor = null;
        try {
            ctor = MechanicalCraftingInput.class.getDeclaredConstructor(int.class, int.class, List.class);
            ctor.setAccessible(true);
        } catch (Exception e) {
            LOGGER.error("Could not access MechanicalCraftingInput constructor: {}", e.getMessage());
        }
        MECHANICAL_INPUT_CONSTRUCTOR = ctor;
    }

    /**
     * Holds a found recipe with its assembled result, the inclusive bounds and size of the item
     * box, the grid's side length and the exact input the recipe was matched against.
     */
    public record MatchedRecipe(
            RecipeHolder<?> recipeHolder,
            ItemStack result,
            int minX, int maxX, int minY, int maxY,
            int width, int height,
            int gridSize,
            CraftingInput craftingInput
    ) {
        /**
         * Leftovers come from the recipe only when it is a CraftingRecipe and are computed from
         * the stored input. Otherwise an empty list is returned.
         */
        public NonNullList<ItemStack> getRemainingItems() {
            if (recipeHolder.value() instanceof CraftingRecipe cr) {
                return cr.getRemainingItems(craftingInput);
            }
            return NonNullList.create();
        }
    }

    public static Optional<MatchedRecipe> findRecipe(Level level, IItemHandler grid, int gridSize) {
        if (level == null || grid == null || gridSize <= 0) return Optional.empty();

        // Bounds start inverted (min at gridSize, max at -1) so that the first non-empty slot sets
        // all four. Slots are numbered row by row: slot = y * gridSize + x.
        int minX = gridSize, maxX = -1, minY = gridSize, maxY = -1;
        boolean hasItems = false;

        for (int y = 0; y < gridSize; y++) {
            for (int x = 0; x < gridSize; x++) {
                int slot = y * gridSize + x;
                ItemStack stack = grid.getStackInSlot(slot);
                if (!stack.isEmpty()) {
                    hasItems = true;
                    if (x < minX) minX = x;
                    if (x > maxX) maxX = x;
                    if (y < minY) minY = y;
                    if (y > maxY) maxY = y;
                }
            }
        }

        if (!hasItems) return Optional.empty();

        // For example, on a 3x3 grid with items in slots 1 and 5, at (1,0) and (2,1), the bounds
        // are x 1..2 and y 0..1. Width and height are then 2, and the box reads slots 1, 2, 4 and
        // 5.
        int width = maxX - minX + 1;
        int height = maxY - minY + 1;

        List<ItemStack> boundingBoxItems = new ArrayList<>(width * height);
        for (int y = minY; y <= maxY; y++) {
            for (int x = minX; x <= maxX; x++) {
                int slot = y * gridSize + x;
                ItemStack stack = grid.getStackInSlot(slot);
                // Each stack is copied with a count of 1, so matching sees one item per slot
                // whatever the stack size. The grid's own stacks are never passed to the recipe.
                boundingBoxItems.add(stack.isEmpty() ? ItemStack.EMPTY : stack.copyWithCount(1));
            }
        }

        RegistryAccess ra = level.registryAccess();

        CraftingInput mechInput = createMechanicalInput(width, height, boundingBoxItems);

        // Mechanical crafting is tried first. Only if it finds nothing is the same box tried again
        // as a vanilla crafting input.
        Optional<RecipeHolder<MechanicalCraftingRecipe>> mechMatch =
                AllRecipeTypes.MECHANICAL_CRAFTING.find(mechInput, level);

        if (mechMatch.isPresent()) {
            RecipeHolder<MechanicalCraftingRecipe> match = mechMatch.get();
            ItemStack result = match.value().assemble(mechInput, ra);
            return Optional.of(new MatchedRecipe(match, result, minX, maxX, minY, maxY, width, height, gridSize, mechInput));
        }

        CraftingInput vanillaInput = CraftingInput.of(width, height, boundingBoxItems);
        Optional<RecipeHolder<CraftingRecipe>> vanillaMatch = level.getRecipeManager()
                .getRecipeFor(RecipeType.CRAFTING, vanillaInput, level);

        if (vanillaMatch.isPresent()) {
            RecipeHolder<CraftingRecipe> match = vanillaMatch.get();
            ItemStack result = match.value().assemble(vanillaInput, ra);
            return Optional.of(new MatchedRecipe(match, result, minX, maxX, minY, maxY, width, height, gridSize, vanillaInput));
        }

        return Optional.empty();
    }

    // Falls back to a plain CraftingInput when the reflective constructor is unavailable or fails.
    private static CraftingInput createMechanicalInput(int width, int height, List<ItemStack> items) {
        if (MECHANICAL_INPUT_CONSTRUCTOR != null) {
            try {
                return MECHANICAL_INPUT_CONSTRUCTOR.newInstance(width, height, items);
            } catch (Exception ignored) {}
        }
        return CraftingInput.of(width, height, items);
    }
}
