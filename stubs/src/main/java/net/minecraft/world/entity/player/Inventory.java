// Stand-in for Minecraft's Inventory, also its Container: the player's 36 slots, hotbar first.
package net.minecraft.world.entity.player;

import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;

public class Inventory {
    /**
     * Holds only the 36 main slots; Minecraft's Inventory also has armor and offhand slots.
     */
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final Player player;
    public int selected;
    public Inventory(Player player) { this.player = player; }
    public ItemStack getSelected() { return items.get(selected); }
    public ItemStack getItem(int slot) { return items.get(slot); }
    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
    public ItemStack removeItem(int slot, int amount) { return items.get(slot).split(amount); }

    public boolean add(ItemStack stack) {
        for (ItemStack held : items) {
            if (!held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)) {
                int moved = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
                held.grow(Math.max(0, moved));
                stack.shrink(Math.max(0, moved));
            }
        }
        for (int slot = 0; slot < items.size() && !stack.isEmpty(); slot++) {
            if (items.get(slot).isEmpty()) items.set(slot, stack.split(stack.getMaxStackSize()));
        }
        return stack.isEmpty();
    }

    public void placeItemBackInInventory(ItemStack stack) { if (!add(stack)) player.drop(stack, false); }
}
