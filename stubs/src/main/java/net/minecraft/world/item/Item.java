// Stand-in for Minecraft's Item; its id is kept in standin.Host's item registry.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.network.chat.*;

public class Item {
    private final Item craftingRemainingItem;
    public Item(Properties properties) { this.craftingRemainingItem = properties.craftingRemainingItem; }
    public Item getCraftingRemainingItem() { return craftingRemainingItem; }
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) { }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() { };
    }

    public static class Properties {
        private Item craftingRemainingItem;
        public Properties craftRemainder(Item item) {
            this.craftingRemainingItem = item;
            return this;
        }
    }
}
