// Stand-in for Minecraft's Language: the en_us translations of the namespaces loaded so far.
package net.minecraft.locale;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.*;
import java.util.*;

public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> table = new HashMap<>();
    public static Language getInstance() { return INSTANCE; }
    public String getOrDefault(String key) { return table.getOrDefault(key, key); }

    // Stand-in: reads assets/<namespace>/lang/en_us.json from the classpath, when there is one
    @SuppressWarnings("unchecked")
    public void load(String namespace) {
        try (InputStream in = Language.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in != null) table.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
