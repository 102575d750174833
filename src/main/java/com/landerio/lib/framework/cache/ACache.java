/*
 * Stores Serializable values as files in the app cache directory, one file per key, using Java
 * object serialization. Each getInstance call builds a fresh wrapper around GlobalFramework's
 * context, so init must have run first. A later put for the same key replaces the earlier file.
 */
package com.landerio.lib.framework.cache;

import com.landerio.lib.framework.GlobalFramework;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ACache {
    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
    }

    public static ACache getInstance() {
        return new ACache(GlobalFramework.getContext().getCacheDir());
    }

    public void put(String key, Serializable value) {
        // The key is used directly as the file name inside the cache directory.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(mDir, key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            // Write failures surface as an unchecked exception rather than being ignored.
            throw new IllegalStateException(e);
        }
    }

    public Object getAsObject(String key) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(mDir, key)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // A missing key, an unreadable file or an unknown class all give null, so callers see
            // absence and failure the same way.
            return null;
        }
    }
}
