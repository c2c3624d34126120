// Stand-in for Minecraft's Player; openMenu makes the server menu, its client copy and its screen.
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
import standin.*;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    public AbstractContainerMenu containerMenu;
    public boolean creative; // stand-in: the creative game mode
    private int containerCounter;
    protected Player(Level level) { super(level); }
    public Inventory getInventory() { return inventory; }
    public boolean isCreative() { return creative; }
    public ItemStack getMainHandItem() { return inventory.getSelected(); }

    /**
     * Returns nothing, where Minecraft's drop returns the spawned ItemEntity.
     */
    public void drop(ItemStack stack, boolean includeThrowerName) {
        level().addFreshEntity(new ItemEntity(level(), position().x(), position().y(), position().z(), stack));
    }

    public OptionalInt openMenu(MenuProvider provider, BlockPos pos) {
        // Counts up without limit, whereas Minecraft's server player wraps its container ids
        // within 1 to 100.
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
