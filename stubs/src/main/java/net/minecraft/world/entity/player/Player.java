// Stand-in for Minecraft's Player, with NeoForge's openMenu(MenuProvider, BlockPos): the server
// menu, its client copy made from a buffer holding the position, and the screen for it.
package net.minecraft.world.entity.player;

import io.netty.buffer.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.network.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import org.jetbrains.annotations.*;
import standin.*;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    public @Nullable AbstractContainerMenu containerMenu;
    public boolean creative; // stand-in: the creative game mode
    private int containerCounter;
    protected Player(Level level) { super(level); }
    public Inventory getInventory() { return inventory; }
    public boolean isCreative() { return creative; }
    public ItemStack getMainHandItem() { return inventory.getSelected(); }

    public @Nullable ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        ItemEntity entity = new ItemEntity(level(), position().x(), position().y(), position().z(), stack);
        level().addFreshEntity(entity);
        return entity;
    }

    public OptionalInt openMenu(MenuProvider provider, BlockPos pos) {
        int id = ++containerCounter;
        AbstractContainerMenu menu = provider.createMenu(id, inventory, this);
        if (menu == null) return OptionalInt.empty();
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeBlockPos(pos);
        menu.remote = menu.getType().create(id, inventory, buf);
        containerMenu = menu;
        menu.broadcastChanges();
        Host.openScreen(menu.remote, inventory, provider.getDisplayName());
        return OptionalInt.of(id);
    }
}
