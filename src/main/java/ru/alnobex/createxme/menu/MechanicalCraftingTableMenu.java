/*
 * Container menu for a tiered mechanical crafting table, used on both server and client. Both
 * sides add the same slots in the same order: the tier's grid slots, then the result slot, both
 * backed by the block entity's item handler, then 27 main inventory slots and 9 hotbar slots. The
 * static layout methods map a grid size to pixel positions and GUI dimensions, so a screen can
 * share them. Progress, energy and flags travel through a ContainerData that the server fills and
 * the client reads through the accessors at the end.
 */
package ru.alnobex.createxme.menu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.SlotItemHandler;

import org.jetbrains.annotations.NotNull;

import ru.alnobex.createxme.ModRegistry;
import ru.alnobex.createxme.block.MechanicalCraftingTableBlockEntity;
import ru.alnobex.createxme.tier.TableTier;

public class MechanicalCraftingTableMenu extends AbstractContainerMenu {
    private final MechanicalCraftingTableBlockEntity blockEntity;
    private final ContainerData data;
    /**
     * Used by stillValid to check the block at pos and the player's distance from it.
     */
    private final ContainerLevelAccess access;
    private final BlockPos pos;
    private final TableTier tier;

    // Slot references
    private final List<Slot> gridSlots = new ArrayList<>();
    private final List<Slot> playerInventorySlots = new ArrayList<>();

    // Client constructor (from network)
    public MechanicalCraftingTableMenu(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
        // The buffer must start with the table's position, which is read here to find the block
        // entity in the client's level.
        this(containerId, playerInventory, extraData.readBlockPos());
    }

    // Client constructor - gets block entity from world
    private MechanicalCraftingTableMenu(int containerId, Inventory playerInventory, BlockPos pos) {
        // Nine data entries start empty on the client and are overwritten as the server syncs its
        // values.
        this(containerId, playerInventory, getBlockEntity(playerInventory, pos), new SimpleContainerData(9));
    }

    // Server constructor - uses provided block entity
    public MechanicalCraftingTableMenu(int containerId, Inventory playerInventory, MechanicalCraftingTableBlockEntity blockEntity, ContainerData data) {
        super(ModRegistry.MECHANICAL_CRAFTING_TABLE_MENU.get(), containerId);
        this.blockEntity = blockEntity;
        this.data = data;
        this.pos = blockEntity.getBlockPos();
        this.tier = blockEntity.getTier();
        this.access = ContainerLevelAccess.create(blockEntity.getLevel(), pos);

        // Registers each data entry for syncing, so the server's ContainerData must use the same
        // order for the indices read below to line up.
        addDataSlots(data);

        int gridSize = tier.getGridSize();
        int gridStartX = getGridStartX(gridSize);
        int gridStartY = 18;

        // Add grid slots (input slots for crafting) using the BE's item handler
        for (int row = 0; row < gridSize; row++) {
            for (int col = 0; col < gridSize; col++) {
                // The index is row-major and matches the slot order. In a 3x3 grid starting at x
                // 16, row 1, column 2 is index 5, placed at x 52, y 36.
                int index = row * gridSize + col;
                SlotItemHandler slot = new SlotItemHandler(
                        blockEntity.getItemHandler(),
                        index,
                        gridStartX + col * 18,
                        gridStartY + row * 18
                );
                addSlot(slot);
                gridSlots.add(slot);
            }
        }

        // Add result slot using the BE's item handler
        int resultX = getResultSlotX(gridSize);
        int resultY = getResultSlotY(gridSize);
        // This slot is added right after the grid, so its menu index equals the grid slot count.
        // quickMoveStack compares menu indices with tier.getResultSlotIndex(), so that method must
        // return the same count.
        addSlot(new SlotItemHandler(
                blockEntity.getItemHandler(),
                tier.getResultSlotIndex(),
                resultX,
                resultY
        ) {
            @Override
            public boolean mayPlace(@NotNull ItemStack stack) {
                return false; // Result slot only accepts items from crafting
            }
        });

        // Add player inventory slots
        int playerInvStartX = getPlayerInvStartX(gridSize);
        int playerInvStartY = getPlayerInvStartY(gridSize);

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player inventory indices 9 to 35 are the main rows. Indices 0 to 8 are the
                // hotbar, which is added after them.
                int index = col + row * 9 + 9; // +9 to skip hotbar
                Slot slot = new Slot(playerInventory, index, playerInvStartX + col * 18, playerInvStartY + row * 18);
                addSlot(slot);
                playerInventorySlots.add(slot);
            }
        }

        // Player hotbar
        int hotbarStartY = playerInvStartY + 58; // 3 rows + 4 pixel gap
        for (int col = 0; col < 9; col++) {
            Slot slot = new Slot(playerInventory, col, playerInvStartX + col * 18, hotbarStartY);
            addSlot(slot);
            playerInventorySlots.add(slot);
        }
    }

    // Get grid start X based on tier
    public static int getGridStartX(int gridSize) {
        // In this and the other layout switches, an unlisted grid size falls back to the 9x9
        // values.
        return switch (gridSize) {
            case 3 -> 16; // Andesite
            case 5 -> 8;  // Brass
            case 7 -> 8;  // Railway
            case 9 -> 8;  // Shadow
            default -> 8;
        };
    }

    // Get result slot X based on tier
    public static int getResultSlotX(int gridSize) {
        return switch (gridSize) {
            case 3 -> 138;
            case 5 -> 148;
            case 7 -> 184;
            case 9 -> 211;
            default -> 211;
        };
    }

    // Get result slot Y based on tier
    public static int getResultSlotY(int gridSize) {
        return switch (gridSize) {
            case 3 -> 36;
            case 5 -> 58;
            case 7 -> 66;
            case 9 -> 70;
            default -> 70;
        };
    }

    // Get GUI width for tier
    public static int getGuiWidth(int gridSize) {
        return switch (gridSize) {
            case 3 -> 176;
            case 5 -> 208;
            case 7 -> 236;
            case 9 -> 256;
            default -> 256;
        };
    }

    // Get GUI height for tier
    public static int getGuiHeight(int gridSize) {
        return switch (gridSize) {
            case 3 -> 166;
            case 5 -> 210;
            case 7 -> 246;
            case 9 -> 284;
            default -> 284;
        };
    }

    // Get player inventory starting Y position
    public static int getPlayerInvStartY(int gridSize) {
        return switch (gridSize) {
            case 3 -> 84;
            case 5 -> 118;
            case 7 -> 154;
            case 9 -> 192;
            default -> 192;
        };
    }

    // Get player inventory starting X position - centered in the GUI, except for the 9x9 grid
    public static int getPlayerInvStartX(int gridSize) {
        // Player inventory is 9 slots * 18 px = 162 px wide
        int invWidth = 162;
        // For size 5, (208 - 162) / 2 = 23. For size 3, (176 - 162) / 2 = 7, which the max raises
        // to 8. Size 9 is fixed at 8 and is left-aligned in its 256-wide GUI.
        return gridSize == 9 ? 8 : Math.max(8, (getGuiWidth(gridSize) - invWidth) / 2);
    }

    private static MechanicalCraftingTableBlockEntity getBlockEntity(Inventory playerInventory, BlockPos pos) {
        BlockEntity be = playerInventory.player.level().getBlockEntity(pos);
        if (be instanceof MechanicalCraftingTableBlockEntity tableBe) {
            return tableBe;
        }
        // An exception is thrown instead of returning null, so slot layout never runs without a
        // table block entity.
        throw new IllegalStateException("Container at " + pos + " is not a MechanicalCraftingTableBlockEntity!");
    }

    @Override
    public boolean stillValid(@NotNull Player player) {
        // Returns true only while the block at pos is still this tier's table block and the player
        // is close enough.
        return stillValid(access, player, ModRegistry.getTableBlock(tier));
    }

    @Override
    public @NotNull ItemStack quickMoveStack(@NotNull Player player, int index) {
        ItemStack itemstack = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);

        if (slot != null && slot.hasItem()) {
            ItemStack stackInSlot = slot.getItem();
            itemstack = stackInSlot.copy();

            // Slot indices:
            // 0 to (totalGridSlots-1) - grid slots
            // totalGridSlots - result slot
            // totalGridSlots+1 to totalGridSlots+36 - player inventory

            int totalMachineSlots = tier.getTotalSlots(); // grid + result
            int totalGridSlots = tier.getTotalGridSlots();
            // Player slots follow the grid and result slots. For a 5x5 grid, slots 0 to 24 are the
            // grid, 25 is the result and 26 to 61 are the player's; moveItemStackTo treats the end
            // bound as exclusive, hence the plus 36.
            int playerInvStart = totalMachineSlots;
            int playerInvEnd = totalMachineSlots + 36;

            if (index == tier.getResultSlotIndex()) {
                // Moving from result slot to player inventory
                if (!this.moveItemStackTo(stackInSlot, playerInvStart, playerInvEnd, true)) {
                    return ItemStack.EMPTY;
                }
                // Lets the slot react to the crafted amount taken, which is derived from the
                // difference between the copy and what remains.
                slot.onQuickCraft(stackInSlot, itemstack);
            } else if (index < totalGridSlots) {
                // Moving from grid slots to player inventory
                if (!this.moveItemStackTo(stackInSlot, playerInvStart, playerInvEnd, false)) {
                    return ItemStack.EMPTY;
                }
            } else {
                // Moving from player inventory to grid slots
                if (!this.moveItemStackTo(stackInSlot, 0, totalGridSlots, false)) {
                    return ItemStack.EMPTY;
                }
            }

            // moveItemStackTo shrinks stackInSlot in place. An emptied slot is cleared through
            // setByPlayer; otherwise it is marked changed so the new count is saved and synced.
            if (stackInSlot.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }

            // Nothing moved, so an empty stack is returned, which tells the caller to stop
            // repeating the quick move.
            if (stackInSlot.getCount() == itemstack.getCount()) {
                return ItemStack.EMPTY;
            }

            // Reached only after part or all of the stack moved. The returned copy is the stack as
            // it was before the move.
            slot.onTake(player, stackInSlot);
        }

        return itemstack;
    }

    public List<Slot> getGridSlots() {
        return gridSlots;
    }

    public List<Slot> getPlayerInventorySlots() {
        return playerInventorySlots;
    }

    public BlockPos getBlockPos() {
        return pos;
    }

    public TableTier getTier() {
        return tier;
    }

    // Data accessors
    public int getProgress() {
        return data.get(0);
    }

    public int getMaxProgress() {
        return data.get(1);
    }

    public int getEnergy() {
        // ContainerData values cross the network as 16-bit shorts, so energy is split into a low
        // half at index 2 and a high half at index 3. For example, 100000 has high half 1 and low
        // half 34464. The low half arrives sign-extended as -31072, and masking with 0xFFFF
        // restores 34464, giving 65536 + 34464 = 100000.
        return (data.get(3) << 16) | (data.get(2) & 0xFFFF);
    }

    public int getMaxEnergy() {
        // Uses the same split as energy, with the low half at index 4 and the high half at index
        // 5.
        return (data.get(5) << 16) | (data.get(4) & 0xFFFF);
    }

    public boolean isAutoCraft() {
        // Flags arrive as integers, and any nonzero value counts as true.
        return data.get(6) != 0;
    }

    public boolean isCrafting() {
        return data.get(7) != 0;
    }
}
