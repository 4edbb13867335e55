/*
 * Checks the plugin files service once, when it is built, for the latest file of a project. Its
 * link is kept for getLatestFileLink, and a version newer than the running one is downloaded into
 * the server's update folder, where the server swaps it in at its next start.
 */
package com.jaltavel.prisonmain;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.plugin.Plugin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Updater {

	public enum UpdateType {
		// Downloads a newer version when there is one.
		DEFAULT
	}

	private String latestFileLink;

	public Updater(Plugin plugin, int id, File file, UpdateType type, boolean announce) {
		try {
			// The service's address is read from the config, as Update-URL.
			URL url = new URL(plugin.getConfig().getString("Update-URL") + "/servermods/files?projectIds=" + id);
			JsonArray files;
			try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
				files = JsonParser.parseReader(reader).getAsJsonArray();
			}
			// Files come oldest first, and a name ends with its version, such as "PrisonMain v1.1".
			JsonObject latest = files.get(files.size() - 1).getAsJsonObject();
			String name = latest.get("name").getAsString();
			String link = latest.get("downloadUrl").getAsString();
			boolean newer = isNewer(name.substring(name.lastIndexOf(' ') + 1).replaceFirst("^v", ""), plugin.getDescription().getVersion());
			if (newer && type == UpdateType.DEFAULT) {
				File folder = new File(plugin.getDataFolder().getParentFile(), "update");
				folder.mkdirs();
				try (InputStream in = new URL(link).openStream()) {
					Files.copy(in, new File(folder, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
			if (announce) {
				plugin.getLogger().info(newer ? "Downloaded " + name + " for the next start" : name + " is the latest version, nothing to download");
			}
			latestFileLink = link;
		} catch (IOException | RuntimeException e) {
			plugin.getLogger().warning("Could not check for updates: " + e);
		}
	}

	public String getLatestFileLink() {
		return latestFileLink;
	}

	// Compares number by number, so 1.10 is newer than 1.9.
	private static boolean isNewer(String latest, String current) {
		String[] a = latest.split("\\.");
		String[] b = current.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? Integer.parseInt(a[i]) : 0;
			int y = i < b.length ? Integer.parseInt(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}
}
