// Stand-in for Minecraft's Registry: names a registry in a ResourceKey; entries live in standin.Host.
package net.minecraft.core;

public interface Registry<T> { }
