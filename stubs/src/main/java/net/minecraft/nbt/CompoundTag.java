// Stand-in for Minecraft's CompoundTag: named ints, booleans, strings and nested compounds.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag {
    private final Map<String, Object> tags = new HashMap<>();
    public void putInt(String key, int value) { tags.put(key, value); }
    /**
     * Only an int put under the key reads back here, while Minecraft reads any numeric tag, so a
     * stored boolean gives 1 there.
     */
    public int getInt(String key) { return tags.get(key) instanceof Integer value ? value : 0; }
    public void putBoolean(String key, boolean value) { tags.put(key, value); }
    public boolean getBoolean(String key) { return tags.get(key) instanceof Boolean value && value; }
    public void putString(String key, String value) { tags.put(key, value); }
    public String getString(String key) { return tags.get(key) instanceof String value ? value : ""; }
    public void put(String key, CompoundTag value) { tags.put(key, value); }
    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag value ? value : new CompoundTag(); }
    public boolean contains(String key) { return tags.containsKey(key); }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, value) -> copy.tags.put(key, value instanceof CompoundTag tag ? tag.copy() : value));
        return copy;
    }

    @Override public boolean equals(Object other) { return other instanceof CompoundTag tag && tags.equals(tag.tags); }
    @Override public int hashCode() { return tags.hashCode(); }
}
