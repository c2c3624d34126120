/*
 * Block item for a tiered crafting table that keeps its block's tier and appends a tooltip line
 * showing stored energy against that tier's capacity.
 */
package ru.alnobex.createxme.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;

import org.jetbrains.annotations.NotNull;

import ru.alnobex.createxme.block.MechanicalCraftingTableBlock;
import ru.alnobex.createxme.tier.TableTier;

public class MechanicalCraftingTableBlockItem extends BlockItem {
    private final TableTier tier;

    public MechanicalCraftingTableBlockItem(MechanicalCraftingTableBlock block, Item.Properties properties) {
        super(block, properties);
        // The tier is read once from the block at construction, so an item instance always reports
        // the same tier.
        this.tier = block.getTier();
    }

    public TableTier getTier() {
        return tier;
    }

    @Override
    public void appendHoverText(@NotNull ItemStack stack, @NotNull Item.TooltipContext context, @NotNull List<Component> tooltipComponents, @NotNull TooltipFlag tooltipFlag) {
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);

        // Energy stays 0 when the stack has no custom data or the data has no Energy key.
        int energy = 0;
        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        if (customData != null) {
            CompoundTag tag = customData.copyTag();
            if (tag.contains("Energy")) {
                energy = tag.getInt("Energy");
            }
        }

        tooltipComponents.add(Component.translatable(
                "tooltip.createxme.energy_stored",
                String.format("%,d", energy),
                String.format("%,d", tier.getCapacity())
        ).withStyle(ChatFormatting.GRAY));
    }
}
