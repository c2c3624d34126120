// Stand-in for Minecraft's FriendlyByteBuf: a netty buffer with the game's read and write helpers.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.BlockPos;

public record FriendlyByteBuf(ByteBuf source) {
    public void writeBlockPos(BlockPos pos) { BlockPos.STREAM_CODEC.encode(source, pos); }
    public BlockPos readBlockPos() { return BlockPos.STREAM_CODEC.decode(source); }
}
