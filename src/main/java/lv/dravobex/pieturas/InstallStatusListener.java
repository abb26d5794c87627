/*
 * Room database callback bound to the main activity; when the database opens it posts work to the
 * activity's UI thread. The static helper reads the info DAO's data count on the calling thread
 * and passes it, with the GTFSdata preferences, to a DataInstallTask run on the UI thread.
 */
package lv.dravobex.pieturas;

import android.content.SharedPreferences;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class InstallStatusListener extends RoomDatabase.Callback
{
    
    public final MainActivity activity;
    
    public InstallStatusListener(MainActivity activity)
    {
        this.activity = activity;
    }
    
    public static void applyStatusOnUiThread(InstallStatusListener listener, SharedPreferences gtfsData)
    {
        int status = GtfsDatabases.database.infoDao().dataCount().get();
        listener.activity.runOnUiThread(new DataInstallTask(listener, status, gtfsData));
    }
    
    @Override
    public final void onCreate(SupportSQLiteDatabase db)
    {
        System.out.println("test");
    }
    
    @Override
    public final void onOpen(SupportSQLiteDatabase db)
    {
        activity.runOnUiThread(new androidx.activity.b_2(17, this));
    }
}
