// Stand-in for Minecraft's RecipeHolder: a recipe and its id.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.*;

public record RecipeHolder<T extends Recipe<?>>(ResourceLocation id, T value) { }
