// Stand-in for JEI's IRecipeSlotsView: a recipe's slots by role.
package mezz.jei.api.gui.ingredient;

import java.util.*;
import mezz.jei.api.recipe.*;

public interface IRecipeSlotsView {
    List<IRecipeSlotView> getSlotViews(RecipeIngredientRole role);
}
