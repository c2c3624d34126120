// Stand-in for Create's AllRecipeTypes: the recipe type the mod looks up.
package com.simibubi.create;

import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.*;

public enum AllRecipeTypes {
    MECHANICAL_CRAFTING;
    private final RecipeType<?> type = RecipeType.simple(ResourceLocation.fromNamespaceAndPath("create", name().toLowerCase(Locale.ROOT)));

    @SuppressWarnings("unchecked")
    public <T extends RecipeType<?>> T getType() { return (T) type; }

    public <I extends RecipeInput, R extends Recipe<I>> Optional<RecipeHolder<R>> find(I input, Level level) {
        return level.getRecipeManager().getRecipeFor(this.<RecipeType<R>>getType(), input, level);
    }
}
