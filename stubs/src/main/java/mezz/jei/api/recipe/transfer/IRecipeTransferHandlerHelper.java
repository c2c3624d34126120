// Stand-in for JEI's IRecipeTransferHandlerHelper.
package mezz.jei.api.recipe.transfer;

import net.minecraft.network.chat.*;
import net.minecraft.world.inventory.*;

public interface IRecipeTransferHandlerHelper {
    boolean recipeTransferHasServerSupport();
    IRecipeTransferError createUserErrorWithTooltip(Component tooltipMessage);
    <C extends AbstractContainerMenu, R> IRecipeTransferHandler<C, R> createUnregisteredRecipeTransferHandler(IRecipeTransferInfo<C, R> transferInfo);
}
