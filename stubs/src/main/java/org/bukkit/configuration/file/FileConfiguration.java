// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {
    protected Map<String, Object> values = new LinkedHashMap<>();
    protected final Map<String, Object> defaults = new LinkedHashMap<>();

    public abstract String saveToString();

    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(file.toPath(), saveToString());
    }

    private Object get(String path, Object def) {
        Object node = values;
        for (String key : path.split("\\.")) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        return node != null ? node : def;
    }

    /**
     * Counts only values from the file, even with copyDefaults on, where Bukkit also counts
     * defaults.
     */
    public boolean isSet(String path) {
        return get(path, null) != null;
    }

    public void addDefault(String path, Object value) {
        // Stored flat under the whole dotted path, so copied defaults save as keys like "a.b",
        // where Bukkit nests them.
        defaults.put(path, value);
    }

    public String getString(String path) {
        Object value = get(path, defaults.get(path));
        return value != null ? value.toString() : null;
    }

    public String getString(String path, String def) {
        Object value = get(path, def);
        return value != null ? value.toString() : null;
    }

    public long getLong(String path, long def) {
        Object value = get(path, def);
        return value instanceof Number ? ((Number) value).longValue() : def;
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path, def);
        return value instanceof Boolean ? (Boolean) value : def;
    }
}
