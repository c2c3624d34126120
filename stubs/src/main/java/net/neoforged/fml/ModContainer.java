// Stand-in for NeoForge's ModContainer: a loaded mod, whose configs are read from
// config/<modid>-<type>.toml under the game folder.
package net.neoforged.fml;

import java.nio.file.Path;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public record ModContainer(String modId, Path gameDir) {
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        spec.load(gameDir.resolve("config").resolve(modId + "-" + type.extension() + ".toml"));
    }
}
