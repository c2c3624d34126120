// Stand-in for JEI's RecipeTypes: vanilla crafting.
package mezz.jei.api.constants;

import mezz.jei.api.recipe.*;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;

public final class RecipeTypes {
    @SuppressWarnings("unchecked")
    public static final RecipeType<RecipeHolder<CraftingRecipe>> CRAFTING =
            RecipeType.create("minecraft", "crafting", (Class<RecipeHolder<CraftingRecipe>>) (Class<?>) RecipeHolder.class);
}
