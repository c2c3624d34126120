/*
 * Block entity of every table tier, the tier read from its block: grid slots (row-major), the result
 * slot, energy that only goes in, and the craft in progress, which each powered server tick advances.
 */
package ru.alnobex.createxme.block;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.alnobex.createxme.ModRegistry;
import ru.alnobex.createxme.menu.MechanicalCraftingTableMenu;
import ru.alnobex.createxme.recipe.CreateRecipeAdapter;
import ru.alnobex.createxme.recipe.CreateRecipeAdapter.MatchedRecipe;
import ru.alnobex.createxme.tier.TableTier;

public class MechanicalCraftingTableBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Taken from the block once, in the constructor. An upgrade replaces the whole block entity
     * rather than changing this.
     */
    private final TableTier tier;
    /**
     * Grid slots run from 0 to getTotalGridSlots() - 1, row by row, and the result sits at
     * getResultSlotIndex(). On brass the result slot is 25; on andesite it is 9.
     */
    private final ItemStackHandler itemHandler;
    private final TableEnergyStorage energyStorage;
    // Sides and top put items into the grid; the bottom takes the result out
    private final IItemHandler gridInput;
    private final IItemHandler resultOutput;

    /**
     * Counts the ticks that have been paid for. It advances only while crafting is set and the
     * tick's energy is available.
     */
    private int progress;
    /**
     * Set from the tier when a craft starts, so a duration changed mid-craft does not touch the
     * running craft.
     */
    private int maxProgress;
    private boolean crafting;
    /**
     * While set, every idle server tick tries to start a new craft.
     */
    private boolean autoCraft;

    // Energy and capacity are split into 16-bit halves, the size a synced value keeps
    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> progress;
                case 1 -> maxProgress;
                // Example: 150,000 FE gives a low half of 150000 & 0xFFFF = 18,928 and a high half
                // of 150000 >>> 16 = 2, since 2 × 65,536 + 18,928 = 150,000.
                case 2 -> energyStorage.getEnergyStored() & 0xFFFF;
                case 3 -> energyStorage.getEnergyStored() >>> 16;
                case 4 -> energyStorage.getMaxEnergyStored() & 0xFFFF;
                case 5 -> energyStorage.getMaxEnergyStored() >>> 16;
                case 6 -> autoCraft ? 1 : 0;
                case 7 -> crafting ? 1 : 0;
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
        }

        @Override
        public int getCount() {
            return 9;
        }
    };

    public MechanicalCraftingTableBlockEntity(BlockPos pos, BlockState state) {
        super(ModRegistry.MECHANICAL_CRAFTING_TABLE_BE.get(), pos, state);
        this.tier = ((MechanicalCraftingTableBlock) state.getBlock()).getTier();
        // One slot for each grid cell plus the result slot. setChanged marks the table for saving
        // after any slot change.
        this.itemHandler = new ItemStackHandler(tier.getTotalSlots()) {
            @Override
            protected void onContentsChanged(int slot) {
                setChanged();
            }
        };
        // The capacity comes from the tier, which the config can set; for example, brass has
        // 150,000 FE unless configured otherwise.
        this.energyStorage = new TableEnergyStorage(tier.getCapacity());
        // The grid view covers slots 0 up to the grid's end and only accepts items. The result
        // view starts at the result slot and only gives items out.
        this.gridInput = new SideHandler(0, tier.getTotalGridSlots(), true);
        this.resultOutput = new SideHandler(tier.getResultSlotIndex(), tier.getTotalSlots(), false);
    }

    public TableTier getTier() {
        return tier;
    }

    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }

    public @Nullable IItemHandler getItemHandlerForSide(@Nullable Direction side) {
        // A null side gets the full handler, with no side rules, covering every slot.
        if (side == null) return itemHandler;
        return side == Direction.DOWN ? resultOutput : gridInput;
    }

    public IEnergyStorage getEnergyStorage() {
        return energyStorage;
    }

    /**
     * Clamps into 0..capacity and marks the table for saving; setPlacedBy uses this to restore a
     * dropped table's energy.
     */
    public void setEnergy(int energy) {
        energyStorage.setEnergy(energy);
        setChanged();
    }

    /**
     * An idle tick only tries to start an auto craft; that tick makes no progress. So an auto
     * craft cycle takes 41 ticks: 1 tick to start and 40 paid ticks.
     */
    public void serverTick() {
        if (!crafting) {
            if (autoCraft) triggerManualCraft();
            return;
        }
        int cost = tier.getEnergyPerTick();
        // Short of energy, the tick is skipped: progress stays where it is and nothing is spent,
        // so the craft resumes once power arrives.
        if (energyStorage.getEnergyStored() < cost) return;
        // Brass at 200 FE per tick over 40 ticks spends 8,000 FE per craft.
        energyStorage.setEnergy(energyStorage.getEnergyStored() - cost);
        if (++progress >= maxProgress) {
            // The recipe is matched again against the grid as it is now. If the grid changed or
            // the result no longer fits, the craft ends with nothing made, and the energy is
            // already spent.
            findRecipe().filter(this::resultFits).ifPresent(this::craft);
            // Cleared whether or not anything was made. With auto on, the next tick starts again.
            crafting = false;
            progress = 0;
        }
        setChanged();
    }

    public void triggerManualCraft() {
        // Does nothing while a craft runs, when the grid matches no recipe, or when the whole
        // result would not fit. An impossible craft therefore never starts or spends energy.
        if (crafting || findRecipe().filter(this::resultFits).isEmpty()) return;
        crafting = true;
        progress = 0;
        maxProgress = tier.getCraftDuration();
        setChanged();
    }

    public void toggleAutoCraft() {
        autoCraft = !autoCraft;
        setChanged();
    }

    /**
     * Only grid slots are emptied, and the result slot stays as it is. placeItemBackInInventory
     * drops at the player whatever does not fit in the inventory.
     */
    public void clearGrid(ServerPlayer player) {
        for (int slot = 0; slot < tier.getTotalGridSlots(); slot++) {
            ItemStack stack = itemHandler.getStackInSlot(slot);
            itemHandler.setStackInSlot(slot, ItemStack.EMPTY);
            player.getInventory().placeItemBackInInventory(stack);
        }
        // Cancels any craft in progress, since the grid is now empty. Energy already spent is not
        // given back.
        crafting = false;
        progress = 0;
        setChanged();
    }

    private Optional<MatchedRecipe> findRecipe() {
        return CreateRecipeAdapter.findRecipe(level, itemHandler, tier.getGridSize());
    }

    private boolean resultFits(MatchedRecipe recipe) {
        // A simulated insert of the whole result. For example, 62 sticks plus 4 more would exceed
        // 64, so a sticks craft cannot start.
        return itemHandler.insertItem(tier.getResultSlotIndex(), recipe.result(), true).isEmpty();
    }

    // Takes one item from each filled slot of the matched box; a remainder goes back into its slot,
    // or drops when that slot still holds items
    private void craft(MatchedRecipe recipe) {
        NonNullList<ItemStack> remaining = recipe.getRemainingItems();
        itemHandler.insertItem(tier.getResultSlotIndex(), recipe.result(), false);
        for (int y = recipe.minY(); y <= recipe.maxY(); y++) {
            for (int x = recipe.minX(); x <= recipe.maxX(); x++) {
                // Grid coordinates to a handler slot. On a 5-wide grid, y = 1 and x = 2 give slot
                // 7.
                int slot = y * recipe.gridSize() + x;
                // Empty cells inside the matched box are the recipe's blank cells; they are
                // skipped.
                if (itemHandler.getStackInSlot(slot).isEmpty()) continue;
                itemHandler.extractItem(slot, 1, false);
                // Remainders are indexed row by row inside the box. For sticks in slots 7, 8 and
                // 13 of a brass grid, the box starts at x = 2, y = 1 and is 2 wide, so slot 13 (y
                // = 2, x = 3) gives (2 - 1) × 2 + 3 - 2 = 3.
                int index = (y - recipe.minY()) * recipe.width() + x - recipe.minX();
                ItemStack rest = index < remaining.size() ? remaining.get(index) : ItemStack.EMPTY;
                if (rest.isEmpty()) continue;
                // A water bucket in a slot of its own is taken, and the empty bucket returns to
                // that same slot.
                if (itemHandler.getStackInSlot(slot).isEmpty()) {
                    itemHandler.setStackInSlot(slot, rest.copy());
                } else {
                    Block.popResource(level, worldPosition, rest.copy());
                }
            }
        }
    }

    // Replaces this table with the next tier's; each grid item keeps its row and column
    void upgradeTo(TableTier next) {
        // Replacing the block creates a fresh block entity for the next tier. This object still
        // holds the old contents, which are copied over below.
        level.setBlock(worldPosition, ModRegistry.getTableBlock(next).defaultBlockState(), Block.UPDATE_ALL);
        if (!(level.getBlockEntity(worldPosition) instanceof MechanicalCraftingTableBlockEntity upgraded)) return;
        int size = tier.getGridSize();
        for (int slot = 0; slot < tier.getTotalGridSlots(); slot++) {
            // The row and column are kept, not the slot number. From 3x3 to 5x5, slot 4 (row 1,
            // column 1) becomes 1 × 5 + 1 = 6.
            upgraded.itemHandler.setStackInSlot(slot / size * next.getGridSize() + slot % size, itemHandler.getStackInSlot(slot));
        }
        // The result moves between the two tiers' result slots, for example from 9 to 25 when
        // andesite becomes brass.
        upgraded.itemHandler.setStackInSlot(next.getResultSlotIndex(), itemHandler.getStackInSlot(tier.getResultSlotIndex()));
        // Clamped to the new tier's capacity.
        upgraded.energyStorage.setEnergy(energyStorage.getEnergyStored());
        upgraded.progress = progress;
        // A craft in progress keeps the old tier's duration until it finishes.
        upgraded.maxProgress = maxProgress;
        upgraded.crafting = crafting;
        upgraded.autoCraft = autoCraft;
    }

    @Override
    protected void saveAdditional(@NotNull CompoundTag tag, @NotNull HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Each key here is read back under the same name in loadAdditional.
        tag.put("Inventory", itemHandler.serializeNBT(registries));
        tag.putInt("Energy", energyStorage.getEnergyStored());
        tag.putInt("Progress", progress);
        tag.putInt("MaxProgress", maxProgress);
        tag.putBoolean("Crafting", crafting);
        tag.putBoolean("AutoCraft", autoCraft);
    }

    @Override
    protected void loadAdditional(@NotNull CompoundTag tag, @NotNull HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        itemHandler.deserializeNBT(registries, tag.getCompound("Inventory"));
        // Goes through the clamp, so a saved value above the current capacity is cut down to it.
        energyStorage.setEnergy(tag.getInt("Energy"));
        progress = tag.getInt("Progress");
        maxProgress = tag.getInt("MaxProgress");
        crafting = tag.getBoolean("Crafting");
        autoCraft = tag.getBoolean("AutoCraft");
    }

    @Override
    public @NotNull Component getDisplayName() {
        // The title comes from the block, so each tier's screen shows that tier's name.
        return getBlockState().getBlock().getName();
    }

    @Override
    public @NotNull AbstractContainerMenu createMenu(int containerId, @NotNull Inventory playerInventory, @NotNull Player player) {
        // The menu gets this table and the live data view, not copies of the values.
        return new MechanicalCraftingTableMenu(containerId, playerInventory, this, data);
    }

    // Takes energy in only; the table draws on it directly
    private static class TableEnergyStorage extends EnergyStorage {
        TableEnergyStorage(int capacity) {
            // Receiving is limited only by capacity. Maximum extraction is 0, so extractEnergy
            // always returns 0. The table starts with no energy.
            super(capacity, capacity, 0, 0);
        }

        void setEnergy(int energy) {
            // Example: with a capacity of 150,000, setting 200,000 stores 150,000, and any
            // negative value stores 0.
            this.energy = Math.max(0, Math.min(capacity, energy));
        }
    }

    // Slots first to end - 1, taking items in only or giving them out only
    private class SideHandler implements IItemHandler {
        /**
         * Slot numbers seen from outside start at 0: slot 0 of the result view is the table's
         * result slot.
         */
        private final int first;
        private final int end;
        private final boolean insert;

        SideHandler(int first, int end, boolean insert) {
            this.first = first;
            this.end = end;
            this.insert = insert;
        }

        @Override
        public int getSlots() {
            return end - first;
        }

        @Override
        public @NotNull ItemStack getStackInSlot(int slot) {
            return itemHandler.getStackInSlot(first + slot);
        }

        @Override
        public @NotNull ItemStack insertItem(int slot, @NotNull ItemStack stack, boolean simulate) {
            // The result view hands every stack back unchanged, so nothing can be inserted from
            // below.
            return insert ? itemHandler.insertItem(first + slot, stack, simulate) : stack;
        }

        @Override
        public @NotNull ItemStack extractItem(int slot, int amount, boolean simulate) {
            // The grid view gives nothing out, so automation cannot pull items from the grid.
            return insert ? ItemStack.EMPTY : itemHandler.extractItem(first + slot, amount, simulate);
        }

        @Override
        public int getSlotLimit(int slot) {
            return itemHandler.getSlotLimit(first + slot);
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            // Reports every item as invalid on the output view, so inserters skip it.
            return insert && itemHandler.isItemValid(first + slot, stack);
        }
    }
}
