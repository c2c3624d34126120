// Stand-in for Minecraft's CraftingInput: a width x height box of stacks, row-major.
package net.minecraft.world.item.crafting;

import java.util.*;
import net.minecraft.world.item.*;

public class CraftingInput implements RecipeInput {
    private final int width;
    private final int height;
    private final List<ItemStack> items;

    protected CraftingInput(int width, int height, List<ItemStack> items) {
        this.width = width;
        this.height = height;
        this.items = items;
    }

    /**
     * Keeps the box as given; Minecraft's of trims empty rows and columns around the items.
     */
    public static CraftingInput of(int width, int height, List<ItemStack> items) {
        return new CraftingInput(width, height, items);
    }

    public int width() { return width; }
    public int height() { return height; }
    public ItemStack getItem(int column, int row) { return items.get(row * width + column); }
    @Override public ItemStack getItem(int index) { return items.get(index); }
    @Override public int size() { return items.size(); }
}
