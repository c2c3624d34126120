// Stand-in for Minecraft's CreativeModeTab, also its own builder: an icon and the items it lists.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.*;
import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private Supplier<ItemStack> icon;
    private BiConsumer<Object, Consumer<Item>> generator;

    public static CreativeModeTab builder() { return new CreativeModeTab(); }
    /**
     * Ignores the title, which Minecraft's builder keeps as the tab's display name.
     */
    public CreativeModeTab title(Component title) { return this; }
    public CreativeModeTab icon(Supplier<ItemStack> icon) { this.icon = icon; return this; }
    public CreativeModeTab displayItems(BiConsumer<Object, Consumer<Item>> generator) { this.generator = generator; return this; }
    public CreativeModeTab build() { return this; }
    public ItemStack getIconItem() { return icon.get(); }

    public List<ItemStack> getDisplayItems() {
        List<ItemStack> items = new ArrayList<>();
        generator.accept(null, item -> items.add(new ItemStack(item)));
        return items;
    }
}
