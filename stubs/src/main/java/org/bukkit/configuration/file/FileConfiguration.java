// Stand-in for the Bukkit API, not the real one.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;
import org.yaml.snakeyaml.*;

public class FileConfiguration {
    private final File file;
    private final Map<String, Object> values;
    private final Map<String, Object> defaults;

    public FileConfiguration(File file, InputStream defaults) {
        this.file = file;
        try (InputStream in = file.exists() ? new FileInputStream(file) : InputStream.nullInputStream(); defaults) {
            this.values = Objects.requireNonNullElseGet(new Yaml().load(in), LinkedHashMap::new);
            this.defaults = new Yaml().load(defaults);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration options() {
        return this;
    }

    /**
     * Defaults are merged into the stored values at once, while Bukkit only sets an option that
     * later reads and saves honor.
     */
    public FileConfiguration copyDefaults(boolean value) {
        if (value) {
            merge(values, defaults);
        }
        return this;
    }

    public String getString(String path) {
        Object value = get(values, path);
        return value == null && (value = get(defaults, path)) == null ? null : value.toString();
    }

    private static Object get(Object section, String path) {
        for (String key : path.split("\\.")) {
            section = section instanceof Map ? ((Map<?, ?>) section).get(key) : null;
        }
        return section;
    }

    /**
     * save takes no file here, unlike Bukkit's save(File).
     */
    public void save() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer out = new FileWriter(file)) {
            new Yaml(options).dump(values, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void merge(Map<String, Object> into, Map<String, Object> from) {
        from.forEach((key, value) -> {
            if (into.putIfAbsent(key, value) instanceof Map && value instanceof Map) {
                merge((Map<String, Object>) into.get(key), (Map<String, Object>) value);
            }
        });
    }
}
