/*
 * The backend stand-in's in-memory store: tables of JSON records, seeded from seed.json beside this file.
 * Part of the stand-in for the app's backend (see BackendServer); nothing here is the real server's.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {

	private final JsonObject tables;
	/** The SMS check codes sent, by mobile number. */
	public final Map<String, String> checkCodes = new HashMap<String, String>();
	/** The app version the backend offers (version_getAppVersion). */
	public final JsonObject version;
	private int nextId = 1000;

	private Store(JsonObject seed) {
		this.tables = seed;
		this.version = seed.getAsJsonObject("version");
	}

	static Store seeded() {
		try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
			return new Store(JsonParser.parseReader(in).getAsJsonObject());
		} catch (Exception e) {
			throw new IllegalStateException("seed.json", e);
		}
	}

	public JsonArray table(String name) {
		if (!tables.has(name)) {
			tables.add(name, new JsonArray());
		}
		return tables.getAsJsonArray(name);
	}

	public JsonElement raw(String name) {
		return tables.get(name);
	}

	/** The first record of the table whose field has the value (compared as text), or null. */
	public JsonObject find(String table, String field, String value) {
		for (JsonElement e : table(table)) {
			JsonObject o = e.getAsJsonObject();
			if (value != null && o.has(field) && !o.get(field).isJsonNull() && value.equals(o.get(field).getAsString())) {
				return o;
			}
		}
		return null;
	}

	/** Every record of the table whose field has the value. */
	public JsonArray where(String table, String field, String value) {
		JsonArray out = new JsonArray();
		for (JsonElement e : table(table)) {
			JsonObject o = e.getAsJsonObject();
			if (value != null && o.has(field) && !o.get(field).isJsonNull() && value.equals(o.get(field).getAsString())) {
				out.add(o);
			}
		}
		return out;
	}

	public boolean remove(String table, String field, String value) {
		JsonObject o = find(table, field, value);
		return o != null && table(table).remove(o);
	}

	public synchronized String newId() {
		return String.valueOf(++nextId);
	}

	public JsonObject user(String userId) {
		return find("users", "userId", userId);
	}

	static String md5(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String text(JsonObject o, String field) {
		return o == null || !o.has(field) || o.get(field).isJsonNull() ? null : o.get(field).getAsString();
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The ids from the category tree's root down to the category, or an empty list for an unknown id. */
	public List<String> categoryPath(String id) {
		List<String> path = new ArrayList<String>();
		return find(tables.getAsJsonObject("classes"), id, path) ? path : new ArrayList<String>();
	}

	private static boolean find(JsonObject node, String id, List<String> path) {
		path.add(text(node, "id"));
		if (id.equals(text(node, "id"))) {
			return true;
		}
		if (node.has("data")) {
			for (JsonElement child : node.getAsJsonArray("data")) {
				if (find(child.getAsJsonObject(), id, path)) {
					return true;
				}
			}
		}
		path.remove(path.size() - 1);
		return false;
	}

	/** The deepest nodes of a category tree: what the user picked in a pruned tree. */
	static List<JsonObject> leaves(JsonObject node) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		JsonArray children = node.has("data") && node.get("data").isJsonArray() ? node.getAsJsonArray("data") : new JsonArray();
		if (children.size() == 0) {
			out.add(node);
		}
		for (JsonElement child : children) {
			out.addAll(leaves(child.getAsJsonObject()));
		}
		return out;
	}
}
