// Stand-in for Minecraft's Ingredient: any of some items, or nothing when empty.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.item.*;

public record Ingredient(List<Item> items) implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of());
    public static Ingredient of(Item... items) { return new Ingredient(List.of(items)); }
    public boolean isEmpty() { return items.isEmpty(); }
    public ItemStack[] getItems() { return items.stream().map(ItemStack::new).toArray(ItemStack[]::new); }
    /**
     * A null stack throws here; Minecraft's Ingredient returns false for it.
     */
    @Override public boolean test(ItemStack stack) { return isEmpty() ? stack.isEmpty() : items.stream().anyMatch(stack::is); }
}
