// Stand-in for NeoForge's SlotItemHandler: a menu slot backed by an item handler's slot.
package net.neoforged.neoforge.items;

import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;

public class SlotItemHandler extends Slot {
    private final IItemHandler itemHandler;
    private final int handlerSlot;

    public SlotItemHandler(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
        super(null, index, xPosition, yPosition);
        this.itemHandler = itemHandler;
        this.handlerSlot = index;
    }

    @Override public ItemStack getItem() { return itemHandler.getStackInSlot(handlerSlot); }
    /**
     * Only an ItemStackHandler works here, while NeoForge accepts any IItemHandlerModifiable.
     */
    @Override public void set(ItemStack stack) { ((ItemStackHandler) itemHandler).setStackInSlot(handlerSlot, stack); }
    @Override public boolean mayPlace(ItemStack stack) { return !stack.isEmpty() && itemHandler.isItemValid(handlerSlot, stack); }

    @Override public int getMaxStackSize(ItemStack stack) {
        return Math.min(itemHandler.getSlotLimit(handlerSlot), stack.getMaxStackSize());
    }

    @Override public ItemStack remove(int amount) { return itemHandler.extractItem(handlerSlot, amount, false); }
}
