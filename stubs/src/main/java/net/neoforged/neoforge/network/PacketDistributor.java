// Stand-in for NeoForge's PacketDistributor: a payload sent to the server reaches standin.Host's
// server player through its registered codec and handler.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.*;
import standin.*;

public final class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        Host.PAYLOADS.get(payload.type().id()).deliver(payload, Host.player);
    }
}
