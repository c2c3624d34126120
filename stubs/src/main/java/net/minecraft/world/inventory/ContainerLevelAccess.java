// Stand-in for Minecraft's ContainerLevelAccess: the level and position a menu belongs to.
package net.minecraft.world.inventory;

import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.world.level.*;

public interface ContainerLevelAccess {
    <T> T evaluate(BiFunction<Level, BlockPos, T> function, T defaultValue);

    static ContainerLevelAccess create(Level level, BlockPos pos) {
        return new ContainerLevelAccess() {
            @Override public <T> T evaluate(BiFunction<Level, BlockPos, T> function, T defaultValue) { return function.apply(level, pos); }
        };
    }
}
