// Stand-in for JEI itself, not a JEI API: records registrations; its handler moves items into empty slots.
package standin;

import java.util.*;
import mezz.jei.api.gui.ingredient.*;
import mezz.jei.api.recipe.*;
import mezz.jei.api.recipe.transfer.*;
import mezz.jei.api.registration.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;

public class Jei implements IRecipeCatalystRegistration, IRecipeTransferRegistration, IRecipeTransferHandlerHelper {
    public final Map<RecipeType<?>, List<ItemStack>> catalysts = new HashMap<>();
    public final Map<RecipeType<?>, IRecipeTransferHandler<?, ?>> transferHandlers = new HashMap<>();
    public boolean serverSupport = true;

    public record UserError(Component tooltip) implements IRecipeTransferError {
        @Override public Type getType() { return Type.USER_FACING; }
    }

    @Override public void addRecipeCatalyst(ItemStack ingredient, RecipeType<?>... recipeTypes) {
        for (RecipeType<?> type : recipeTypes) catalysts.computeIfAbsent(type, key -> new ArrayList<>()).add(ingredient);
    }

    @Override public IRecipeTransferHandlerHelper getTransferHelper() { return this; }

    @Override public <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(IRecipeTransferHandler<C, R> handler, RecipeType<R> type) {
        transferHandlers.put(type, handler);
    }

    @Override public boolean recipeTransferHasServerSupport() { return serverSupport; }

    @Override public IRecipeTransferError createUserErrorWithTooltip(Component message) { return new UserError(message); }

    @Override public <C extends AbstractContainerMenu, R> IRecipeTransferHandler<C, R> createUnregisteredRecipeTransferHandler(IRecipeTransferInfo<C, R> info) {
        return new IRecipeTransferHandler<>() {
            @Override public Class<? extends C> getContainerClass() { return info.getContainerClass(); }
            @Override public Optional<MenuType<C>> getMenuType() { return info.getMenuType(); }
            @Override public RecipeType<R> getRecipeType() { return info.getRecipeType(); }
            // The max flag is ignored and one item goes into each empty target slot, while JEI's
            // own handler can fill whole stacks and first clears slots already holding items.
            @Override public IRecipeTransferError transferRecipe(C menu, R recipe, IRecipeSlotsView slots, Player player, boolean max, boolean doTransfer) {
                List<IRecipeSlotView> views = slots.getSlotViews(RecipeIngredientRole.INPUT);
                List<Slot> targets = info.getRecipeSlots(menu, recipe), inventory = info.getInventorySlots(menu, recipe);
                Map<Slot, Slot> moves = new LinkedHashMap<>();
                Map<Slot, Integer> taken = new HashMap<>();
                if (views.size() > targets.size()) return () -> IRecipeTransferError.Type.INTERNAL;
                for (int i = 0; i < views.size(); i++) {
                    List<ItemStack> wanted = views.get(i).getItemStacks().toList();
                    if (wanted.isEmpty() || targets.get(i).hasItem()) continue;
                    Slot source = inventory.stream().filter(slot -> slot.getItem().getCount() > taken.getOrDefault(slot, 0)
                            && wanted.stream().anyMatch(stack -> ItemStack.isSameItem(stack, slot.getItem()))).findFirst().orElse(null);
                    if (source == null) return new UserError(Component.translatable("jei.tooltip.error.recipe.transfer.missing"));
                    taken.merge(source, 1, Integer::sum);
                    moves.put(targets.get(i), source);
                }
                if (doTransfer) moves.forEach((to, from) -> to.set(from.remove(1)));
                return null;
            }
        };
    }
}
