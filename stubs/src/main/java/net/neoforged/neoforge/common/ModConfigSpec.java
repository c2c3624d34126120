// Stand-in for NeoForge's ModConfigSpec: values read from TOML; missing or out of range keeps the default.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.nio.file.Path;
import java.util.*;
import java.util.function.*;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    // Stand-in: what NeoForge does when it loads the spec's file

    public void load(Path file) {
        Config config = TomlFormat.instance().createParser().parse(file, FileNotFoundAction.READ_NOTHING);
        for (ConfigValue<?> value : values) value.load(config.get(value.path));
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String section) { path.add(section); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }
        /**
         * The comment is dropped here, while NeoForge writes it above the value in the file.
         */
        public Builder comment(String comment) { return this; }
        public BooleanValue define(String key, boolean defaultValue) { return add(new BooleanValue(key(key), defaultValue)); }
        public IntValue defineInRange(String key, int defaultValue, int min, int max) { return add(new IntValue(key(key), defaultValue, min, max)); }
        public ModConfigSpec build() { return new ModConfigSpec(values); }
        private String key(String key) { return String.join(".", path) + "." + key; }
        private <V extends ConfigValue<?>> V add(V value) { values.add(value); return value; }
    }

    // A value read from the file, or null when it is missing or not valid, leaves the default

    public static class ConfigValue<T> implements Supplier<T> {
        final String path;
        private final T defaultValue;
        private final Function<Object, T> read;
        private T value;

        ConfigValue(String path, T defaultValue, Function<Object, T> read) {
            this.path = path;
            this.value = this.defaultValue = defaultValue;
            this.read = read;
        }

        /**
         * Before load this gives the default, where NeoForge throws because the config is not
         * loaded yet.
         */
        @Override public T get() { return value; }
        public void set(T value) { this.value = value; }
        /**
         * The file is never written back here, while NeoForge writes missing values and corrects
         * bad ones in the file.
         */
        void load(Object raw) { value = Objects.requireNonNullElse(read.apply(raw), defaultValue); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) { super(path, defaultValue, raw -> raw instanceof Boolean b ? b : null); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue, raw -> raw instanceof Number n && n.longValue() >= min && n.longValue() <= max ? n.intValue() : null);
        }
    }
}
