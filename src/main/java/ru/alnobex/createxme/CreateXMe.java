/*
 * Mod entry point that NeoForge constructs with the mod event bus. It registers the common config
 * spec and hands the bus to ModRegistry so the deferred registers take part in registration. It
 * then subscribes listeners that attach energy and per-side item capabilities to the shared table
 * block entity type, bind the menu to its screen on the client, and register network payloads
 * through ModNetwork.
 */
package ru.alnobex.createxme;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

import ru.alnobex.createxme.client.MechanicalCraftingTableScreen;
import ru.alnobex.createxme.config.ModConfigHandler;
import ru.alnobex.createxme.network.ModNetwork;

@Mod(CreateXMe.MODID)
public class CreateXMe {
    public static final String MODID = "createxme";

    public CreateXMe(IEventBus modEventBus, ModContainer modContainer, Dist dist) {
        modContainer.registerConfig(ModConfig.Type.COMMON, ModConfigHandler.COMMON_SPEC);
        ModRegistry.register(modEventBus);
        modEventBus.addListener(this::registerCapabilities);
        // The menu-screen event only exists on the client, so this listener is added only when the
        // mod is running on the client distribution; a dedicated server never subscribes it.
        if (dist == Dist.CLIENT) modEventBus.addListener(this::registerScreens);
        modEventBus.addListener(ModNetwork::registerPayloadHandlers);
    }

    private void registerCapabilities(RegisterCapabilitiesEvent event) {
        // The single block entity type is shared by all tiers, so registering
        // against it covers every tier block
        event.registerBlockEntity(
                Capabilities.EnergyStorage.BLOCK,
                ModRegistry.MECHANICAL_CRAFTING_TABLE_BE.get(),
                (be, side) -> be.getEnergyStorage()
        );
        // The item capability is resolved per queried side through the block entity, so each face
        // can return a different handler, unlike the energy storage above, which ignores side.
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                ModRegistry.MECHANICAL_CRAFTING_TABLE_BE.get(),
                (be, side) -> be.getItemHandlerForSide(side)
        );
    }

    private void registerScreens(RegisterMenuScreensEvent event) {
        event.register(ModRegistry.MECHANICAL_CRAFTING_TABLE_MENU.get(), MechanicalCraftingTableScreen::new);
    }
}
