/*
 * Returns the context's no-backup files directory, passing both the context and the result to
 * Intrinsics checks labelled with their names.
 */
package app.work;

import android.content.Context;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class NoBackupDirHelper {
    public static final NoBackupDirHelper INSTANCE = new NoBackupDirHelper();

    public final File getNoBackupDir(Context context) {
        Intrinsics.e(context, "context");
        File noBackupFilesDir = context.getNoBackupFilesDir();
        Intrinsics.d(noBackupFilesDir, "context.noBackupFilesDir");
        return noBackupFilesDir;
    }
}
