/*
 * Carries a block position from client to server and, on the server, asks the mechanical crafting
 * table there to perform one craft. STREAM_CODEC encodes only the position. handle goes ahead only
 * when the sender is a server player with the table's menu open and within 8 blocks of the block
 * centre.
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
 * C2S: Player requested a manual craft.
 */
public record ManualCraftPacket(BlockPos pos) implements CustomPacketPayload {

    public static final Type<ManualCraftPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("createxme", "manual_craft"));

    public static final StreamCodec<ByteBuf, ManualCraftPacket> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, ManualCraftPacket::pos,
            ManualCraftPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ManualCraftPacket packet, IPayloadContext context) {
        // The work is queued so that the block entity is read and changed on the main server
        // thread rather than the network thread.
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer serverPlayer) {
                if (!(serverPlayer.containerMenu instanceof MechanicalCraftingTableMenu)) return;
                // 64 is 8 squared: a player 8 blocks from the centre passes, and one at 8.1 blocks
                // is ignored.
                if (serverPlayer.distanceToSqr(packet.pos().getCenter()) > 64.0) return; // safety: max dist

                BlockEntity be = serverPlayer.level().getBlockEntity(packet.pos());
                if (be instanceof MechanicalCraftingTableBlockEntity crafter) {
                    // If no block entity of this type is at the position, nothing happens and no
                    // reply is sent.
                    crafter.triggerManualCraft();
                }
            }
        });
    }
}
