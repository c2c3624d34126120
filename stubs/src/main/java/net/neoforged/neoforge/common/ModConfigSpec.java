// Stand-in for NeoForge's ModConfigSpec: values in sections, read from a TOML file; a missing or
// out-of-range value keeps its default.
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
        private final List<String> sections = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String section) { sections.add(section); return this; }
        public Builder pop() { sections.remove(sections.size() - 1); return this; }
        public Builder comment(String comment) { return this; }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(path(key), defaultValue));
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(path(key), defaultValue, min, max));
        }

        public ModConfigSpec build() { return new ModConfigSpec(List.copyOf(values)); }

        private String path(String key) { return String.join(".", sections) + (sections.isEmpty() ? "" : ".") + key; }

        private <V extends ConfigValue<?>> V add(V value) { values.add(value); return value; }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        final String path;
        private final T defaultValue;
        private final Predicate<Object> valid;
        private final Function<Object, T> convert;
        private T value;

        ConfigValue(String path, T defaultValue, Predicate<Object> valid, Function<Object, T> convert) {
            this.path = path;
            this.value = this.defaultValue = defaultValue;
            this.valid = valid;
            this.convert = convert;
        }

        @Override public T get() { return value; }
        public void set(T value) { this.value = value; }
        void load(Object raw) { value = raw != null && valid.test(raw) ? convert.apply(raw) : defaultValue; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) { super(path, defaultValue, raw -> raw instanceof Boolean, raw -> (Boolean) raw); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue, raw -> raw instanceof Number n && n.longValue() >= min && n.longValue() <= max,
                    raw -> ((Number) raw).intValue());
        }
    }
}
