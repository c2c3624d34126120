/*
 * A tiered table: opens on use, or becomes the next tier's table with that tier's upgrade item.
 * Broken, it drops its contents and, outside creative mode, its item with its energy.
 */
package ru.alnobex.createxme.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.alnobex.createxme.ModRegistry;
import ru.alnobex.createxme.config.ModConfigHandler;
import ru.alnobex.createxme.tier.TableTier;

public class MechanicalCraftingTableBlock extends Block implements EntityBlock {
    /**
     * Fixed for the block: each tier is its own block, and the block entity reads this tier when
     * it is created.
     */
    private final TableTier tier;

    public MechanicalCraftingTableBlock(TableTier tier) {
        super(Properties.of());
        this.tier = tier;
    }

    public TableTier getTier() {
        return tier;
    }

    @Override
    public @NotNull BlockEntity newBlockEntity(@NotNull BlockPos pos, @NotNull BlockState state) {
        // The block entity casts the state's block to this class to read its tier, so the state
        // must belong to a table block.
        return new MechanicalCraftingTableBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(@NotNull Level level, @NotNull BlockState state,
                                                                            @NotNull BlockEntityType<T> type) {
        // Only the server ticks, and only for the table's block entity type. The client sees
        // progress through the menu's synced data instead.
        return level.isClientSide || type != ModRegistry.MECHANICAL_CRAFTING_TABLE_BE.get() ? null
                : (tickLevel, pos, tickState, be) -> ((MechanicalCraftingTableBlockEntity) be).serverTick();
    }

    @Override
    protected @NotNull ItemInteractionResult useItemOn(@NotNull ItemStack stack, @NotNull BlockState state, @NotNull Level level,
                                                       @NotNull BlockPos pos, @NotNull Player player, @NotNull InteractionHand hand,
                                                       @NotNull BlockHitResult hitResult) {
        // Without the switch, past the last tier or with another item, the use opens the table
        TableTier next = tier.getNextTier();
        // Passing to the default interaction falls through to useWithoutItem, which opens the
        // menu. A missing block entity also falls through. For example, an andesite table used
        // with a brass casing becomes brass.
        if (!ModConfigHandler.ENABLE_IN_WORLD_UPGRADE.get() || next == null || !stack.is(next.getUpgradeTag())
                || !(level.getBlockEntity(pos) instanceof MechanicalCraftingTableBlockEntity table)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // The block is replaced on the server only. The client still answers SUCCESS, so both
        // sides treat the item as used.
        if (!level.isClientSide) {
            table.upgradeTo(next);
            // Creative players keep the item, and so does everyone when the consume option is off.
            // Otherwise each upgrade uses up one item.
            if (!player.isCreative() && ModConfigHandler.CONSUME_UPGRADE_ITEM.get()) {
                stack.shrink(1);
            }
        }
        return ItemInteractionResult.SUCCESS;
    }

    @Override
    protected @NotNull InteractionResult useWithoutItem(@NotNull BlockState state, @NotNull Level level, @NotNull BlockPos pos,
                                                        @NotNull Player player, @NotNull BlockHitResult hitResult) {
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof MechanicalCraftingTableBlockEntity table) {
            // The position is sent with the menu so the client can build its copy for the same
            // table.
            player.openMenu(table, pos);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void setPlacedBy(@NotNull Level level, @NotNull BlockPos pos, @NotNull BlockState state, @Nullable LivingEntity placer,
                            @NotNull ItemStack stack) {
        // Reads the "Energy" value that playerWillDestroy writes. A plain table item carries no
        // custom data and places with no energy.
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        if (data != null && level.getBlockEntity(pos) instanceof MechanicalCraftingTableBlockEntity table) {
            // A tag without "Energy" gives 0, and setEnergy clamps the value into 0..capacity.
            table.setEnergy(data.copyTag().getInt("Energy"));
        }
    }

    @Override
    public @NotNull BlockState playerWillDestroy(@NotNull Level level, @NotNull BlockPos pos, @NotNull BlockState state,
                                                 @NotNull Player player) {
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof MechanicalCraftingTableBlockEntity table) {
            // Covers every slot, the result slot included. Each stack is copied, so the dropped
            // entity does not share the handler's stack.
            for (int slot = 0; slot < tier.getTotalSlots(); slot++) {
                ItemStack stack = table.getItemHandler().getStackInSlot(slot);
                if (!stack.isEmpty()) {
                    popResource(level, pos, stack.copy());
                }
            }
            // In creative mode only the contents drop, not the table item.
            if (!player.isCreative()) {
                ItemStack drop = new ItemStack(ModRegistry.getTableItem(tier));
                int energy = table.getEnergyStorage().getEnergyStored();
                // With no energy stored, the dropped item carries no data, so it matches a freshly
                // made table item.
                if (energy > 0) {
                    CompoundTag tag = new CompoundTag();
                    tag.putInt("Energy", energy);
                    drop.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
                }
                popResource(level, pos, drop);
            }
        }
        // Runs after the drops, while the block entity can still be read.
        return super.playerWillDestroy(level, pos, state, player);
    }
}
