// Stands in for the SolarEngine attribution SDK (its key-value store helpers), written from the callers in SolarEngineContentProvider.
package kvstore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/** A small typed key-value store kept in one file; every write is saved at once. */
public class StorageCache {
    private final File file;
    private final Properties values = new Properties();

    private StorageCache(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException ignored) {
                // an unreadable file starts the store empty
            }
        }
    }

    public static class CacheBuilder {
        private final String path;
        private final String name;

        public CacheBuilder(String path, String name) {
            this.path = path;
            this.name = name;
        }

        public StorageCache build() {
            return new StorageCache(new File(path, name));
        }
    }

    private synchronized String get(String key, char type) {
        String v = values.getProperty(key);
        return v != null && v.length() > 1 && v.charAt(0) == type ? v.substring(2) : null;
    }

    private synchronized boolean put(String key, char type, String value) {
        values.setProperty(key, type + ":" + value);
        return save();
    }

    private boolean save() {
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public String getString(String key, String def) {
        String v = get(key, 's');
        return v == null ? def : v;
    }

    public int getInt(String key, int def) {
        String v = get(key, 'i');
        return v == null ? def : Integer.parseInt(v);
    }

    public long getLong(String key, long def) {
        String v = get(key, 'l');
        return v == null ? def : Long.parseLong(v);
    }

    public boolean getBoolean(String key, boolean def) {
        String v = get(key, 'b');
        return v == null ? def : Boolean.parseBoolean(v);
    }

    public boolean putString(String key, String value) {
        return put(key, 's', value);
    }

    public boolean putInt(String key, int value) {
        return put(key, 'i', String.valueOf(value));
    }

    public boolean putLong(String key, long value) {
        return put(key, 'l', String.valueOf(value));
    }

    public boolean putBoolean(String key, boolean value) {
        return put(key, 'b', String.valueOf(value));
    }

    public synchronized boolean contains(String key) {
        return values.containsKey(key);
    }

    public synchronized boolean remove(String key) {
        values.remove(key);
        return save();
    }
}
