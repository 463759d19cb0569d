// Stand-in for the server API in this project (see README.md), not the real API:
// the top-level keys of a YAML file, read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Keeps top-level keys in one map; unlike Bukkit, a dotted path is one key rather than nested
 * sections, and save does not create missing parent folders.
 */
public class FileConfiguration {

	private final Yaml yaml;
	private Map<String, Object> values = new LinkedHashMap<String, Object>();

	// Reads the file, when there is one.
	public FileConfiguration(File file) {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		yaml = new Yaml(options);
		if (file.exists()) {
			try (FileReader in = new FileReader(file, StandardCharsets.UTF_8)) {
				values = yaml.load(in);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	public int getInt(String path) {
		return values.get(path) instanceof Number number ? number.intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(values.get(path));
	}

	public ArrayList<String> getStringList(String path) {
		ArrayList<String> list = new ArrayList<String>();
		if (values.get(path) instanceof List<?> items) {
			for (Object item : items) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	public void save(File file) {
		try (FileWriter out = new FileWriter(file, StandardCharsets.UTF_8)) {
			yaml.dump(values, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
