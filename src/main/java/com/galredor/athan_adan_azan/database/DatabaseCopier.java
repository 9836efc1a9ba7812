/*
 * Copies the asset databases/athan.db byte for byte to the path that Context.getDatabasePath
 * gives, and reports whether the copy succeeded.
 */
package com.galredor.athan_adan_azan.database;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the bundled database from assets to the app's database folder, where the screens open it
 * by {@link #DATABASE_NAME}.
 */
public class DatabaseCopier {

    public static final String DATABASE_NAME = "athan.db";

    private final Context context;

    public DatabaseCopier(Context context) {
        this.context = context;
    }

    /**
     * Only existence is checked, so a file of any size, even an empty one, counts as copied.
     */
    public boolean isDatabaseCopied() {
        return context.getDatabasePath(DATABASE_NAME).exists();
    }

    /**
     * A failed copy deletes what was written, so isDatabaseCopied stays false.
     */
    public boolean copyDatabase() {
        File database = context.getDatabasePath(DATABASE_NAME);
        // Creates the databases folder, which may not exist yet, so that FileOutputStream can open
        // the file.
        database.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open("databases/" + DATABASE_NAME);
             OutputStream out = new FileOutputStream(database)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream. The loop also stops on 0, which a
            // non-empty buffer never gets.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // Deleting the partial file keeps a half-written database from passing the existence
            // check.
            database.delete();
            return false;
        }
        return true;
    }
}
