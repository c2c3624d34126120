// Stand-in host, not a game API: loads a mod as NeoForge would, plays the client and the player's block use.
package standin;

import io.netty.buffer.*;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.*;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.*;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Host {
    public static final int WINDOW_WIDTH = 320, WINDOW_HEIGHT = 300;
    public static final Map<ResourceLocation, Payload<?>> PAYLOADS = new HashMap<>();
    public static final Map<MenuType<?>, RegisterMenuScreensEvent.ScreenConstructor<?, ?>> SCREENS = new HashMap<>();
    private static final Map<ResourceKey<?>, Map<ResourceLocation, Object>> REGISTRIES = new HashMap<>();
    public static ServerPlayer player; // the player whose client sends payloads
    public static AbstractContainerScreen<?> screen; // the client's open screen

    public static void load(Class<?> modClass, Path gameDir) throws Exception {
        String modId = modClass.getAnnotation(Mod.class).value();
        MutableComponent.load("minecraft");
        MutableComponent.load(modId);
        // One bus carries every event here, and RegisterEvent is posted only for these five
        // registries, while NeoForge posts it for every registry.
        IEventBus bus = BusBuilder.builder().build();
        modClass.getConstructor(IEventBus.class, ModContainer.class, Dist.class).newInstance(bus, new ModContainer(modId, gameDir), Dist.CLIENT);
        for (ResourceKey<? extends Registry<?>> key : List.of(Registries.BLOCK, Registries.ITEM,
                Registries.BLOCK_ENTITY_TYPE, Registries.MENU, Registries.CREATIVE_MODE_TAB)) {
            bus.post(new RegisterEvent(key));
        }
        bus.post(new RegisterCapabilitiesEvent());
        bus.post(new RegisterPayloadHandlersEvent());
        bus.post(new RegisterMenuScreensEvent());
    }

    public static void register(ResourceKey<?> registry, ResourceLocation id, Object value) {
        REGISTRIES.computeIfAbsent(registry, key -> new LinkedHashMap<>()).put(id, value);
    }

    public static Map<ResourceLocation, Object> entries(ResourceKey<?> registry) { return REGISTRIES.getOrDefault(registry, Map.of()); }

    public static ResourceLocation idOf(ResourceKey<?> registry, Object value) {
        return entries(registry).entrySet().stream().filter(entry -> entry.getValue() == value).findFirst().map(Map.Entry::getKey).orElse(null);
    }

    /**
     * Only the main hand is tried, with no sneaking check and no fall back to the item's own use,
     * all of which the game's server applies.
     */
    public static void use(ServerPlayer player, BlockPos pos) {
        BlockState state = player.level().getBlockState(pos);
        BlockHitResult hit = new BlockHitResult(pos);
        if (state.useItemOn(player.getMainHandItem(), player.level(), player, InteractionHand.MAIN_HAND, hit)
                == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION) state.useWithoutItem(player.level(), player, hit);
    }

    /**
     * No drops or tool checks follow here, unlike the game's block breaking, which also calls
     * playerDestroy.
     */
    public static void destroy(ServerPlayer player, BlockPos pos) {
        BlockState state = player.level().getBlockState(pos);
        state.getBlock().playerWillDestroy(player.level(), pos, state, player);
        player.level().removeBlock(pos, false);
    }

    @SuppressWarnings("unchecked")
    public static <M extends AbstractContainerMenu> void openScreen(M menu, Inventory inventory, Component title) {
        screen = ((RegisterMenuScreensEvent.ScreenConstructor<M, AbstractContainerScreen<?>>) SCREENS.get(menu.getType())).create(menu, inventory, title);
        screen.init(WINDOW_WIDTH, WINDOW_HEIGHT);
    }

    public record Payload<T extends CustomPacketPayload>(StreamCodec<? super ByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        @SuppressWarnings("unchecked")
        public void deliver(CustomPacketPayload payload, Player sender) {
            ByteBuf buf = Unpooled.buffer();
            codec.encode(buf, (T) payload);
            handler.accept(codec.decode(buf), new IPayloadContext() {
                @Override public Player player() { return sender; }
                // The task runs at once on the caller's thread, while NeoForge queues it for the
                // main thread.
                @Override public CompletableFuture<Void> enqueueWork(Runnable task) { task.run(); return CompletableFuture.completedFuture(null); }
            });
        }
    }
}
