/*
 * JEI integration that registers every table tier's item as a catalyst for Create's mechanical
 * crafting category and for vanilla crafting, plus one transfer handler per category. The handler
 * refuses when the server lacks transfer support or the recipe does not fit the tier's grid. It
 * then builds a list of table grid slots in the same order as JEI's input slot views and delegates
 * the actual move to JEI's standard handler, built from an inline `IRecipeTransferInfo`. For
 * shaped recipes it also rewrites the x/y coordinates of EMI slot views through reflection, using
 * field lookups cached in static state shared by both handler instances.
 */
package ru.alnobex.createxme.compat.jei;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;
import mezz.jei.api.recipe.transfer.IRecipeTransferInfo;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;

import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapedRecipe;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.alnobex.createxme.ModRegistry;
import ru.alnobex.createxme.menu.MechanicalCraftingTableMenu;
import ru.alnobex.createxme.tier.TableTier;

@JeiPlugin
public class TableJeiPlugin implements IModPlugin {

    public static final ResourceLocation PLUGIN_UID = ResourceLocation.fromNamespaceAndPath("createxme", "jei_plugin");

    /**
     * `RecipeHolder.class` is raw, so it is cast through `Class<?>` to get a parameterized type
     * token. The uid "create:mechanical_crafting" has to match the category id that Create
     * registers for these registrations to attach to it.
     */
    @SuppressWarnings("unchecked")
    public static final RecipeType<RecipeHolder<CraftingRecipe>> CREATE_MECHANICAL_CRAFTING =
            RecipeType.create("create", "mechanical_crafting", (Class<RecipeHolder<CraftingRecipe>>) (Class<?>) RecipeHolder.class);

    @Override
    public @NotNull ResourceLocation getPluginUid() {
        return PLUGIN_UID;
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // Each tier's item is a catalyst for both categories, so any table size lists both recipe
        // kinds.
        for (TableTier tier : TableTier.values()) {
            ItemStack tableStack = new ItemStack(ModRegistry.getTableItem(tier));
            registration.addRecipeCatalyst(tableStack, CREATE_MECHANICAL_CRAFTING);
            registration.addRecipeCatalyst(tableStack, RecipeTypes.CRAFTING);
        }
    }

    @Override
    public void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
        IRecipeTransferHandlerHelper handlerHelper = registration.getTransferHelper();
        // One handler class serves both categories, and instances differ only in their
        // `recipeType`.
        registration.addRecipeTransferHandler(new TableTransferHandler(CREATE_MECHANICAL_CRAFTING, handlerHelper), CREATE_MECHANICAL_CRAFTING);
        registration.addRecipeTransferHandler(new TableTransferHandler(RecipeTypes.CRAFTING, handlerHelper), RecipeTypes.CRAFTING);
    }

    private static class TableTransferHandler implements IRecipeTransferHandler<MechanicalCraftingTableMenu, RecipeHolder<CraftingRecipe>> {
        private final RecipeType<RecipeHolder<CraftingRecipe>> recipeType;
        private final IRecipeTransferHandlerHelper handlerHelper;

        public TableTransferHandler(RecipeType<RecipeHolder<CraftingRecipe>> recipeType, IRecipeTransferHandlerHelper handlerHelper) {
            this.recipeType = recipeType;
            this.handlerHelper = handlerHelper;
        }

        @Override
        public @NotNull Class<? extends MechanicalCraftingTableMenu> getContainerClass() {
            return MechanicalCraftingTableMenu.class;
        }

        @Override
        public @NotNull Optional<MenuType<MechanicalCraftingTableMenu>> getMenuType() {
            return Optional.of(ModRegistry.MECHANICAL_CRAFTING_TABLE_MENU.get());
        }

        @Override
        public @NotNull RecipeType<RecipeHolder<CraftingRecipe>> getRecipeType() {
            return recipeType;
        }

        @Override
        public @Nullable IRecipeTransferError transferRecipe(@NotNull MechanicalCraftingTableMenu container,
                                                             @NotNull RecipeHolder<CraftingRecipe> recipeHolder,
                                                             @NotNull IRecipeSlotsView recipeSlotsView,
                                                             @NotNull Player player,
                                                             boolean maxTransfer,
                                                             boolean doTransfer) {
            // Checked first: without server support, no slot mapping is attempted.
            if (!handlerHelper.recipeTransferHasServerSupport()) {
                Component message = Component.translatable("jei.tooltip.error.recipe.transfer.no.server");
                return handlerHelper.createUserErrorWithTooltip(message);
            }

            CraftingRecipe recipe = recipeHolder.value();
            int gridSize = container.getTier().getGridSize();

            // Shaped recipes are checked by width and height against the grid side, for example a
            // 5×5 recipe on a size 3 table is rejected. Other recipes are checked by ingredient
            // count against the total grid slots.
            if (recipe instanceof ShapedRecipe shaped) {
                if (shaped.getWidth() > gridSize || shaped.getHeight() > gridSize) {
                    Component message = Component.translatable("jei.tooltip.error.recipe.transfer.too.large");
                    return handlerHelper.createUserErrorWithTooltip(message);
                }
            } else {
                if (recipe.getIngredients().size() > container.getTier().getTotalGridSlots()) {
                    Component message = Component.translatable("jei.tooltip.error.recipe.transfer.too.large");
                    return handlerHelper.createUserErrorWithTooltip(message);
                }
            }

            // Map recipe inputs to table slots and align EMI slot view coordinates with the recipe layout
            List<IRecipeSlotView> inputSlotViews = recipeSlotsView.getSlotViews(RecipeIngredientRole.INPUT);
            List<Slot> craftingSlots = new ArrayList<>();

            // JEI shows a vanilla recipe under 3x3 on a 3x3 grid, whose views go cell by cell below
            if (recipe instanceof ShapedRecipe shaped && inputSlotViews.size() <= shaped.getWidth() * shaped.getHeight()) {
                int w = shaped.getWidth();
                int h = shaped.getHeight();
                NonNullList<Ingredient> ingredients = shaped.getIngredients();

                int nonEmptyCount = 0;
                for (Ingredient ing : ingredients) {
                    if (!ing.isEmpty()) nonEmptyCount++;
                }

                // The recipe is sparse when views exist only for non-empty cells and at least one
                // cell is empty. Those views are then consumed in row order through `sparseIdx`.
                // For example, a 2×2 recipe with 3 filled cells and 3 views skips the empty cell
                // without using up a view.
                boolean isSparse = inputSlotViews.size() == nonEmptyCount && nonEmptyCount < (w * h);

                // Grid is scaled down to fit 100 px and centered around 53 px
                float scale = Math.min(1.0f, 100.0f / (19.0f * Math.max(w, h)));
                int xPad = 53 - (int) (scale * w * 19.0f * 0.5f);
                int yPad = 53 - (int) (scale * h * 19.0f * 0.5f);
                float slotStep = 19.0f * scale;

                int sparseIdx = 0;
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        Ingredient ing = ingredients.get(y * w + x);
                        // Menu slot `y`*`gridSize`+`x` is used as grid cell (x,y), which anchors
                        // the recipe at the grid's top-left corner. For example, with a grid of
                        // size 5, cell (1,2) maps to slot 11.
                        int tableSlotIdx = y * gridSize + x;

                        int slotX = (int) (xPad + 1 + (x * slotStep));
                        int slotY = (int) (yPad + 1 + (y * slotStep));

                        if (isSparse) {
                            if (!ing.isEmpty()) {
                                craftingSlots.add(container.getSlot(tableSlotIdx));
                                if (sparseIdx < inputSlotViews.size()) {
                                    fixEmiSlotCoordinates(inputSlotViews.get(sparseIdx), slotX, slotY);
                                    sparseIdx++;
                                }
                            }
                        } else {
                            // In the non-sparse case empty cells get a slot too, so the slot list
                            // stays aligned one-to-one with the views indexed by `y`*`w`+`x`.
                            craftingSlots.add(container.getSlot(tableSlotIdx));
                            int gridIdx = y * w + x;
                            if (gridIdx < inputSlotViews.size()) {
                                fixEmiSlotCoordinates(inputSlotViews.get(gridIdx), slotX, slotY);
                            }
                        }
                    }
                }
            } else {
                // The fallback places views in rows of three: view `i` goes to row `i`/3, column
                // `i`%3. For example, view 4 on a grid of size 7 lands in slot 8.
                for (int i = 0; i < inputSlotViews.size(); i++) {
                    craftingSlots.add(container.getSlot(i / 3 * gridSize + i % 3));
                }
            }

            // Built on every call so it can capture this call's `craftingSlots`. `canHandle`
            // returns true because the fit checks were already done above.
            IRecipeTransferInfo<MechanicalCraftingTableMenu, RecipeHolder<CraftingRecipe>> transferInfo =
                    new IRecipeTransferInfo<>() {
                        @Override
                        public @NotNull Class<? extends MechanicalCraftingTableMenu> getContainerClass() {
                            return MechanicalCraftingTableMenu.class;
                        }

                        @Override
                        public @NotNull Optional<MenuType<MechanicalCraftingTableMenu>> getMenuType() {
                            return Optional.of(ModRegistry.MECHANICAL_CRAFTING_TABLE_MENU.get());
                        }

                        @Override
                        public @NotNull RecipeType<RecipeHolder<CraftingRecipe>> getRecipeType() {
                            return TableTransferHandler.this.recipeType;
                        }

                        @Override
                        public boolean canHandle(MechanicalCraftingTableMenu c, RecipeHolder<CraftingRecipe> r) {
                            return true;
                        }

                        @Override
                        public @NotNull List<Slot> getRecipeSlots(MechanicalCraftingTableMenu c, RecipeHolder<CraftingRecipe> r) {
                            return craftingSlots;
                        }

                        @Override
                        public @NotNull List<Slot> getInventorySlots(MechanicalCraftingTableMenu c, RecipeHolder<CraftingRecipe> r) {
                            // The menu's player inventory slots are the source JEI draws
                            // ingredients from.
                            return c.getPlayerInventorySlots();
                        }
                    };

            IRecipeTransferHandler<MechanicalCraftingTableMenu, RecipeHolder<CraftingRecipe>> delegate =
                    handlerHelper.createUnregisteredRecipeTransferHandler(transferInfo);

            // JEI's own handler performs the move or the check, with `maxTransfer` and
            // `doTransfer` passed through unchanged.
            return delegate.transferRecipe(container, recipeHolder, recipeSlotsView, player, maxTransfer, doTransfer);
        }

        /**
         * These static caches are shared by both handler instances. Only the class of the first
         * view passed in is ever inspected.
         */
        private static Field emiSlotXField = null;
        private static Field emiSlotYField = null;
        private static boolean emiChecked = false;

        // Sets public x/y fields of EMI slot views via reflection; looked up once, other views are left untouched
        private static void fixEmiSlotCoordinates(IRecipeSlotView view, int x, int y) {
            // Returning before the lookup means a null view does not use up the one-time class
            // check.
            if (view == null) return;
            if (!emiChecked) {
                // The flag is set before the lookup, so a lookup that fails is never retried.
                emiChecked = true;
                try {
                    Class<?> clazz = view.getClass();
                    // Only classes whose name contains "emi" are probed. For any other class the
                    // fields stay null and every later call does nothing.
                    if (clazz.getName().contains("emi")) {
                        emiSlotXField = clazz.getField("x");
                        emiSlotYField = clazz.getField("y");
                    }
                } catch (Throwable ignored) {
                }
            }
            if (emiSlotXField != null && emiSlotYField != null) {
                try {
                    // If setting a field throws, the exception is swallowed and the view keeps its
                    // previous coordinates.
                    emiSlotXField.setInt(view, x);
                    emiSlotYField.setInt(view, y);
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
