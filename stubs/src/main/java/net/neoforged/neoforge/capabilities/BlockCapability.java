// Stand-in for NeoForge's BlockCapability: asks the provider registered for a block entity's type.
package net.neoforged.neoforge.capabilities;

import java.util.*;
import java.util.function.BiFunction;
import net.minecraft.world.level.block.entity.*;

public final class BlockCapability<T, C> {
    final Map<BlockEntityType<?>, BiFunction<?, C, T>> providers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public T getCapability(BlockEntity blockEntity, C context) {
        if (blockEntity == null) return null;
        var provider = (BiFunction<BlockEntity, C, T>) providers.get(blockEntity.getType());
        return provider == null ? null : provider.apply(blockEntity, context);
    }
}
