/*
 * Persists string pairs for the lifecycle code: every public call locks the instance and loads the
 * map from kv_store.json on first use, and each change then writes the whole map back. Reads and
 * writes work on the cached map, so changes made to the file by others after the first load are
 * not seen.
 */
package com.ef.engage.domainlayer.lifecycle;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import unnamed.KeyValueStore;

/**
 * Thread-safe string to string store kept as one JSON object in a file of the given directory.
 * The file is read on first use and written again after every change.
 */
public class JsonKVStore implements KeyValueStore {

    private static final String TAG = "JsonKVStore";
    private static final String FILE_NAME = "kv_store.json";
    /**
     * Gson needs the full generic type to read the JSON object back as a String-to-String map
     * rather than a raw map.
     */
    private static final Type MAP_TYPE = new TypeToken<HashMap<String, String>>() {}.getType();

    private final File file;
    private final Gson gson = new Gson();
    /**
     * Null until the file has been read.
     */
    private Map<String, String> values;

    public JsonKVStore(File dir) {
        this.file = new File(dir, FILE_NAME);
    }

    @Override
    public synchronized void save(String key, String value) {
        // A duplicate key replaces its old value; the whole map is rewritten even when the value
        // is unchanged.
        load().put(key, value);
        write();
    }

    @Override
    public synchronized String get(String key) {
        return load().get(key);
    }

    @Override
    public synchronized void remove(String key) {
        // Checks first so that removing an absent key skips the file write; values is non-null
        // here because load() has just run.
        if (load().containsKey(key)) {
            values.remove(key);
            write();
        }
    }

    /**
     * A missing or unreadable file gives an empty store.
     */
    private Map<String, String> load() {
        if (values == null) {
            values = new HashMap<>();
            // A parse failure leaves values as an empty map that is never read again, so the next
            // save overwrites the unreadable file.
            if (file.isFile()) {
                try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                    Map<String, String> stored = gson.fromJson(reader, MAP_TYPE);
                    // Gson returns null for an empty file, which must not reach putAll.
                    if (stored != null) {
                        values.putAll(stored);
                    }
                } catch (IOException | JsonParseException e) {
                    Log.w(TAG, "Could not read " + file, e);
                }
            }
        }
        return values;
    }

    /**
     * Writes to a temporary file first and renames it, so a failed write leaves the old file whole.
     */
    private void write() {
        File dir = file.getParentFile();
        // The directory is created on the first write; if that fails, the change stays only in
        // memory.
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            Log.w(TAG, "Could not create " + dir);
            return;
        }
        File tmp = new File(file.getPath() + ".tmp");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8)) {
            gson.toJson(values, MAP_TYPE, writer);
        } catch (IOException e) {
            Log.w(TAG, "Could not write " + tmp, e);
            tmp.delete();
            return;
        }
        // When renameTo fails, the temporary file is removed and the file keeps its old content
        // while memory holds the change.
        if (!tmp.renameTo(file)) {
            Log.w(TAG, "Could not replace " + file);
            tmp.delete();
        }
    }
}
