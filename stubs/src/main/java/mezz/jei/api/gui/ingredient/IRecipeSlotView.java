// Stand-in for JEI's IRecipeSlotView: the stacks one recipe slot shows.
package mezz.jei.api.gui.ingredient;

import java.util.stream.*;
import net.minecraft.world.item.*;

public interface IRecipeSlotView {
    Stream<ItemStack> getItemStacks();
}
