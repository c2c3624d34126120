// Stand-in for Minecraft's ShapedRecipe: matches an input of its own size, as drawn or mirrored.
package net.minecraft.world.item.crafting;

import net.minecraft.core.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public class ShapedRecipe implements CraftingRecipe {
    private final int width;
    private final int height;
    private final NonNullList<Ingredient> ingredients;
    private final ItemStack result;

    public ShapedRecipe(int width, int height, NonNullList<Ingredient> ingredients, ItemStack result) {
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
        this.result = result;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    @Override public NonNullList<Ingredient> getIngredients() { return ingredients; }

    @Override public boolean matches(CraftingInput input, Level level) {
        // Needs the input box to be exactly the pattern's size; Minecraft trims its input first,
        // so a smaller pattern fits anywhere in the grid.
        return input.width() == width && input.height() == height && (matches(input, false) || matches(input, true));
    }

    private boolean matches(CraftingInput input, boolean mirrored) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (!ingredients.get(y * width + (mirrored ? width - 1 - x : x)).test(input.getItem(x, y))) return false;
            }
        }
        return true;
    }

    @Override public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) { return result.copy(); }
}
