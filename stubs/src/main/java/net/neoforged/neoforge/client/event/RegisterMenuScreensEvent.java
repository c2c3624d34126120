// Stand-in for NeoForge's RegisterMenuScreensEvent: records each menu type's screen in standin.Host.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;
import net.neoforged.bus.api.Event;
import standin.Host;

public class RegisterMenuScreensEvent extends Event {
    public <M extends AbstractContainerMenu, U extends AbstractContainerScreen<M>> void register(MenuType<? extends M> menuType, ScreenConstructor<M, U> screen) {
        // A repeat register overwrites here; Minecraft's MenuScreens throws on a duplicate.
        Host.SCREENS.put(menuType, screen);
    }

    public interface ScreenConstructor<M, U> { U create(M menu, Inventory inventory, Component title); }
}
