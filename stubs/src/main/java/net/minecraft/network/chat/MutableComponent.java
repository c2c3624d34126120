// Stand-in for Minecraft's MutableComponent and Language: a literal, or a key translated from en_us.json.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String text;
    private final Object[] args;

    MutableComponent(String text, Object[] args) { this.text = text; this.args = args; }

    /**
     * The format is dropped here, while Minecraft's sets it on this component's style.
     */
    public MutableComponent withStyle(ChatFormatting format) { return this; }

    @Override public String getString() {
        if (args == null) return text;
        return String.format(LANGUAGE.getOrDefault(text, text), Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray());
    }

    // Stand-in: reads assets/<namespace>/lang/en_us.json from the classpath, when there is one

    @SuppressWarnings("unchecked")
    public static void load(String namespace) throws IOException {
        try (InputStream in = MutableComponent.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in != null) LANGUAGE.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class));
        }
    }
}
