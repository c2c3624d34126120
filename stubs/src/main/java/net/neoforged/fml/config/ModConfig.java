// Stand-in for NeoForge's ModConfig: the kinds of config file.
package net.neoforged.fml.config;

import java.util.*;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }
}
