// Stand-in for Minecraft's AbstractContainerMenu: slots, synced data and stack moves.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    public AbstractContainerMenu remote; // stand-in: the client copy of a server menu
    private final MenuType<?> menuType;
    private ContainerData data;
    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; }
    public MenuType<?> getType() { return menuType; }
    public abstract ItemStack quickMoveStack(Player player, int index);
    public abstract boolean stillValid(Player player);

    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.getBlockState(pos).is(block) && player.distanceToSqr(pos.getCenter()) <= 64.0, true);
    }

    protected Slot addSlot(Slot slot) { slots.add(slot); return slot; }

    /**
     * Keeps just the last ContainerData passed, where Minecraft adds the data slots of each one to
     * the menu.
     */
    protected void addDataSlots(ContainerData data) { this.data = data; }
    public Slot getSlot(int index) { return slots.get(index); }
    public void setData(int id, int value) { data.set(id, value); }

    /**
     * Copies only the data values, each cut to a short, straight onto the client copy; slots are
     * not synced.
     */
    public void broadcastChanges() {
        for (int i = 0; remote != null && i < data.getCount(); i++) remote.setData(i, (short) data.get(i));
    }

    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < end - start && !stack.isEmpty(); i++) {
                Slot slot = slots.get(reverse ? end - 1 - i : start + i);
                ItemStack held = slot.getItem();
                int count = Math.min(stack.getCount(), slot.getMaxStackSize(stack) - held.getCount());
                if (count <= 0 || (pass == 0 ? held.isEmpty() || !ItemStack.isSameItemSameComponents(held, stack)
                        : !held.isEmpty() || !slot.mayPlace(stack))) continue;
                if (pass == 0) held.grow(count);
                slot.setByPlayer(pass == 0 ? held : stack.copyWithCount(count));
                stack.shrink(count);
                moved = true;
            }
        }
        return moved;
    }
}
