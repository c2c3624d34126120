// Stand-in for Minecraft's MenuType: makes the client copy of a menu from the server's buffer.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

public record MenuType<T extends AbstractContainerMenu>(Factory<T> factory) {
    public T create(int containerId, Inventory inventory, FriendlyByteBuf data) { return factory.create(containerId, inventory, data); }

    public interface Factory<T> { T create(int containerId, Inventory inventory, FriendlyByteBuf data); }
}
