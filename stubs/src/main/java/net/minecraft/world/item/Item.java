// Stand-in for Minecraft's Item: its id lives in standin.Host's item registry.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import org.jetbrains.annotations.*;
import standin.*;

public class Item {
    private final @Nullable Item craftingRemainingItem;
    public Item(Properties properties) { this.craftingRemainingItem = properties.craftingRemainingItem; }
    public @Nullable Item getCraftingRemainingItem() { return craftingRemainingItem; }

    public String getDescriptionId() {
        ResourceLocation id = Host.idOf(Registries.ITEM, this);
        return "item." + id.getNamespace() + "." + id.getPath();
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) { }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() { };
    }

    public static class Properties {
        private @Nullable Item craftingRemainingItem;

        public Properties craftRemainder(Item item) {
            this.craftingRemainingItem = item;
            return this;
        }
    }
}
