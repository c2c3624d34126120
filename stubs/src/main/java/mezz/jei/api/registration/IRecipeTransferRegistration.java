// Stand-in for JEI's IRecipeTransferRegistration.
package mezz.jei.api.registration;

import mezz.jei.api.recipe.*;
import mezz.jei.api.recipe.transfer.*;
import net.minecraft.world.inventory.*;

public interface IRecipeTransferRegistration {
    IRecipeTransferHandlerHelper getTransferHelper();
    <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(IRecipeTransferHandler<C, R> recipeTransferHandler, RecipeType<R> recipeType);
}
