/*
 * Carries a block position from client to server and, on the server, empties the crafting grid of
 * the mechanical crafting table at that position. STREAM_CODEC writes and reads the record's
 * single field, and handle acts only for a server player who has that table's menu open and is
 * within range.
 */
package ru.alnobex.createxme.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import ru.alnobex.createxme.block.MechanicalCraftingTableBlockEntity;
import ru.alnobex.createxme.menu.MechanicalCraftingTableMenu;

/**
 * C2S: Clear all items from the crafting grid.
 */
public record ClearGridPacket(BlockPos pos) implements CustomPacketPayload {

    public static final Type<ClearGridPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("createxme", "clear_grid"));

    public static final StreamCodec<ByteBuf, ClearGridPacket> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, ClearGridPacket::pos,
            ClearGridPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ClearGridPacket packet, IPayloadContext context) {
        // The work is queued so that the menu checks and the grid change run on the main server
        // thread, not on the network thread.
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer serverPlayer) {
                if (!(serverPlayer.containerMenu instanceof MechanicalCraftingTableMenu)) return;
                // The squared distance to the block centre is compared with 64, so a player more
                // than 8 blocks away is ignored.
                if (serverPlayer.distanceToSqr(packet.pos().getCenter()) > 64.0) return;

                BlockEntity be = serverPlayer.level().getBlockEntity(packet.pos());
                if (be instanceof MechanicalCraftingTableBlockEntity crafter) {
                    crafter.clearGrid(serverPlayer);
                }
            }
        });
    }
}
