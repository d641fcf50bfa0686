package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

/** Stand-in of Forge's config spec: a value reads the file at its section path, else its default. */
public class ForgeConfigSpec {
    private UnmodifiableConfig config;

    /** The values read from the config file; null leaves every value at its default. */
    public void setConfig(UnmodifiableConfig config) { this.config = config; }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private final List<String> path = new ArrayList<>();

        /** Comments only go into a written file, and the stand-in writes none. */
        public Builder comment(String... lines) { return this; }

        /**
         * Adds the name as one section, dots and all; Forge splits it at dots.
         */
        public Builder push(String section) {
            path.add(section);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return value(new BooleanValue(), name, defaultValue, raw -> raw instanceof Boolean value ? value : null);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return value(new IntValue(), name, defaultValue, raw -> raw instanceof Integer value && value >= min && value <= max ? value : null);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return value(new DoubleValue(), name, defaultValue,
                raw -> raw instanceof Number value && value.doubleValue() >= min && value.doubleValue() <= max ? value.doubleValue() : null);
        }

        /** Entries that fail the validator are left out of the list. */
        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> validator) {
            return value(new ConfigValue<>(), name, defaultValue, raw -> raw instanceof List<?> list ? (List<T>) list.stream().filter(validator).toList() : null);
        }

        public ForgeConfigSpec build() { return spec; }

        private <T, V extends ConfigValue<T>> V value(V value, String name, T defaultValue, Function<Object, T> reader) {
            value.spec = spec;
            value.path = String.join(".", path) + "." + name;
            value.defaultValue = defaultValue;
            value.reader = reader;
            return value;
        }
    }

    public static class ConfigValue<T> {
        ForgeConfigSpec spec;
        String path;
        T defaultValue;
        Function<Object, T> reader;

        /**
         * A missing config or a value its reader rejects gives the default here; Forge's get
         * throws before its config loads and does no check of its own.
         */
        public T get() {
            Object raw = spec.config == null ? null : spec.config.get(path);
            T value = raw == null ? null : reader.apply(raw);
            return value == null ? defaultValue : value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    public static class IntValue extends ConfigValue<Integer> {
    }

    public static class DoubleValue extends ConfigValue<Double> {
    }
}
