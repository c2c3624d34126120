// Stand-in for Minecraft's MenuType: makes the client copy of a menu from the server's buffer.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.IContainerFactory;

public record MenuType<T extends AbstractContainerMenu>(IContainerFactory<T> factory) {
    public T create(int containerId, Inventory inventory, FriendlyByteBuf data) { return factory.create(containerId, inventory, data); }
}
