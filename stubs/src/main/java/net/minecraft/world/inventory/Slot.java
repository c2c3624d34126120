// Stand-in for Minecraft's Slot: one slot of a container, placed in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Inventory container;
    private final int slot;
    public final int x;
    public final int y;

    public Slot(Inventory container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public ItemStack getItem() { return container.getItem(slot); }
    public boolean hasItem() { return !getItem().isEmpty(); }
    public void set(ItemStack stack) { container.setItem(slot, stack); }
    public void setByPlayer(ItemStack stack) { set(stack); }
    /**
     * Does nothing here; Minecraft's Slot tells its container it changed.
     */
    public void setChanged() { }
    public boolean mayPlace(ItemStack stack) { return true; }
    public int getMaxStackSize(ItemStack stack) { return stack.getMaxStackSize(); }
    public ItemStack remove(int amount) { return container.removeItem(slot, amount); }
    public void onQuickCraft(ItemStack taken, ItemStack original) { }
    public void onTake(Player player, ItemStack stack) { }
}
