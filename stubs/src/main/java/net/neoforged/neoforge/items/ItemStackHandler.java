// Stand-in for NeoForge's ItemStackHandler: a list of stacks that takes, gives and saves them.
package net.neoforged.neoforge.items;

import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandler {
    protected NonNullList<ItemStack> stacks;

    public ItemStackHandler(int size) { stacks = NonNullList.withSize(size, ItemStack.EMPTY); }
    @Override public int getSlots() { return stacks.size(); }
    @Override public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }
    @Override public int getSlotLimit(int slot) { return 64; }
    @Override public boolean isItemValid(int slot, ItemStack stack) { return true; }
    protected void onContentsChanged(int slot) { }

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks.set(slot, stack);
        onContentsChanged(slot);
    }

    @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemStack held = stacks.get(slot);
        int moved = Math.min(stack.getCount(), Math.min(getSlotLimit(slot), stack.getMaxStackSize()) - held.getCount());
        if (moved <= 0 || !isItemValid(slot, stack) || !held.isEmpty() && !ItemStack.isSameItemSameComponents(held, stack)) return stack;
        if (!simulate) setStackInSlot(slot, stack.copyWithCount(held.getCount() + moved));
        return stack.copyWithCount(stack.getCount() - moved);
    }

    @Override public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack held = stacks.get(slot);
        int moved = Math.min(amount, held.getCount());
        if (!simulate && moved > 0) setStackInSlot(slot, held.copyWithCount(held.getCount() - moved));
        return held.copyWithCount(moved);
    }

    /**
     * Each stack is saved under its slot number as the key, unlike NeoForge, which writes an Items
     * list whose tags carry a Slot number.
     */
    public CompoundTag serializeNBT(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("Size", stacks.size());
        for (int slot = 0; slot < stacks.size(); slot++) {
            if (!stacks.get(slot).isEmpty()) tag.put(String.valueOf(slot), stacks.get(slot).save(registries));
        }
        return tag;
    }

    public void deserializeNBT(HolderLookup.Provider registries, CompoundTag tag) {
        stacks = NonNullList.withSize(tag.getInt("Size"), ItemStack.EMPTY);
        for (int slot = 0; slot < stacks.size(); slot++) stacks.set(slot, ItemStack.parseOptional(registries, tag.getCompound(String.valueOf(slot))));
    }
}
