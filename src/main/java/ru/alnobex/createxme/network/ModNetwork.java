/*
 * Registers the three client-to-server payloads on the event's registrar. Each registration pairs
 * a packet type with its codec and its static handler.
 */
package ru.alnobex.createxme.network;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Registers custom packets for the client → server communication.
 */
public class ModNetwork {

    public static void registerPayloadHandlers(RegisterPayloadHandlersEvent event) {
        // The registrar is scoped to the "createxme" namespace with version "1.0.0", and all three
        // payloads below share it.
        final PayloadRegistrar registrar = event.registrar("createxme").versioned("1.0.0");

        registrar.playToServer(
                ToggleAutoCraftPacket.TYPE,
                ToggleAutoCraftPacket.STREAM_CODEC,
                ToggleAutoCraftPacket::handle
        );

        registrar.playToServer(
                ManualCraftPacket.TYPE,
                ManualCraftPacket.STREAM_CODEC,
                ManualCraftPacket::handle
        );

        registrar.playToServer(
                ClearGridPacket.TYPE,
                ClearGridPacket.STREAM_CODEC,
                ClearGridPacket::handle
        );
    }
}
