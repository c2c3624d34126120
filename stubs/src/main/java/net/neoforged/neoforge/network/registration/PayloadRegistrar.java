// Stand-in for NeoForge's PayloadRegistrar: records each payload's codec and handler in standin.Host.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.*;
import net.minecraft.network.codec.*;
import net.minecraft.network.protocol.common.custom.*;
import java.util.function.BiConsumer;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import standin.*;

public class PayloadRegistrar {
    /**
     * The version is ignored here, while NeoForge returns a new registrar that uses it.
     */
    public PayloadRegistrar versioned(String version) { return this; }
    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super ByteBuf, T> reader, BiConsumer<T, IPayloadContext> handler) {
        Host.PAYLOADS.put(type.id(), new Host.Payload<>(reader, handler));
        return this;
    }
}
