// Stand-in for NeoForge's IPayloadContext: the sending player, and work run on the server thread.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.*;
import net.minecraft.world.entity.player.*;

public interface IPayloadContext {
    Player player();
    CompletableFuture<Void> enqueueWork(Runnable task);
}
