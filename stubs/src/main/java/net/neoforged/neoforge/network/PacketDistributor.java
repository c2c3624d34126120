// Stand-in for NeoForge's PacketDistributor: hands a payload to standin.Host's server player.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.*;
import standin.*;

public final class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        Host.PAYLOADS.get(payload.type().id()).deliver(payload, Host.player);
    }
}
