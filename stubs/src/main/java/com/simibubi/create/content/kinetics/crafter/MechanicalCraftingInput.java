// Stand-in for Create's MechanicalCraftingInput: the only input its mechanical crafting recipes match.
package com.simibubi.create.content.kinetics.crafter;

import java.util.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;

public class MechanicalCraftingInput extends CraftingInput {
    private MechanicalCraftingInput(int width, int height, List<ItemStack> items) { super(width, height, items); }
}
