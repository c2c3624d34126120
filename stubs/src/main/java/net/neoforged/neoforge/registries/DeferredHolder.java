// Stand-in for NeoForge's DeferredHolder: an entry that exists once its registry is filled.
package net.neoforged.neoforge.registries;

import java.util.function.*;
import net.minecraft.resources.*;
import standin.Host;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;
    protected DeferredHolder(ResourceLocation id) { this.id = id; }

    @Override public T get() {
        if (value == null) throw new IllegalStateException("Registry entry not present: " + id);
        return value;
    }

    @SuppressWarnings("unchecked")
    void bind(ResourceKey<?> registry, Object value) {
        Host.register(registry, id, value);
        this.value = (T) value;
    }
}
