// Stand-in for Minecraft's HolderLookup: the registries handed to saving, loading and recipes.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider { }
}
