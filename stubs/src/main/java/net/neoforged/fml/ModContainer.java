// Stand-in for NeoForge's ModContainer: reads configs from config/<modid>-<type>.toml in the game folder.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.Locale;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public record ModContainer(String modId, Path gameDir) {
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        spec.load(gameDir.resolve("config").resolve(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"));
    }
}
