// Stand-in for Create's MechanicalCraftingRecipe: a shaped recipe of any size, of Create's own type.
package com.simibubi.create.content.kinetics.crafter;

import com.simibubi.create.*;
import net.minecraft.core.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.*;

public class MechanicalCraftingRecipe extends ShapedRecipe {
    public MechanicalCraftingRecipe(int width, int height, NonNullList<Ingredient> ingredients, ItemStack result) {
        super(width, height, ingredients, result);
    }

    @Override public boolean matches(CraftingInput input, Level level) {
        return input instanceof MechanicalCraftingInput && super.matches(input, level);
    }

    @Override public RecipeType<?> getType() { return AllRecipeTypes.MECHANICAL_CRAFTING.getType(); }
}
