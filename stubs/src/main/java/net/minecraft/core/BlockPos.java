// Stand-in for Minecraft's BlockPos: a block position, sent as three ints.
package net.minecraft.core;

import io.netty.buffer.*;
import net.minecraft.network.codec.*;
import net.minecraft.world.phys.*;

public record BlockPos(int x, int y, int z) {
    /**
     * Writes three ints here, where Minecraft packs the position into one long.
     */
    public static final StreamCodec<ByteBuf, BlockPos> STREAM_CODEC = new StreamCodec<>() {
        @Override public BlockPos decode(ByteBuf buf) { return new BlockPos(buf.readInt(), buf.readInt(), buf.readInt()); }
        @Override public void encode(ByteBuf buf, BlockPos pos) { buf.writeInt(pos.x).writeInt(pos.y).writeInt(pos.z); }
    };
    public Vec3 getCenter() { return new Vec3(x + 0.5, y + 0.5, z + 0.5); }
}
