/*
 * Room open delegate for a version-1 database that holds a single events table. Room calls
 * createAllTables for a new database and dropAllTables for a destructive migration.
 * onValidateSchema compares the live events table with the expected columns and reports both
 * layouts on a mismatch. onOpen starts invalidation tracking on the owning FairFaxDatabase_Impl.
 */
package fairfax.storage;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.lorrafen.analytics.fairfax.data.storage.db.FairFaxDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class FairFaxOpenDelegate extends RoomOpenDelegate {
    public final FairFaxDatabase_Impl database;

    public FairFaxOpenDelegate(FairFaxDatabase_Impl fairFaxDatabase_Impl) {
        // The first hash must equal the value written to room_master_table in createAllTables, or
        // Room treats the stored schema as different.
        super(1, "ad6c927ae175020a770ec7e02eedce46", "8dfd22731fb4296db3003e7d811cae43");
        this.database = fairFaxDatabase_Impl;
    }

    @Override
    public void createAllTables(SQLiteConnection sQLiteConnection) {
        SQLite.execSQL(sQLiteConnection, "CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `name` TEXT NOT NULL, `params` TEXT NOT NULL)");
        SQLite.execSQL(sQLiteConnection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is the fixed key under which Room keeps the identity hash, and INSERT OR REPLACE
        // keeps it to one row when this runs again.
        SQLite.execSQL(sQLiteConnection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ad6c927ae175020a770ec7e02eedce46')");
    }

    @Override
    public void dropAllTables(SQLiteConnection sQLiteConnection) {
        // room_master_table is not touched here.
        SQLite.execSQL(sQLiteConnection, "DROP TABLE IF EXISTS `events`");
    }

    @Override
    public void onCreate(SQLiteConnection sQLiteConnection) {
    }

    @Override
    public void onOpen(SQLiteConnection sQLiteConnection) {
        int i = FairFaxDatabase_Impl.d;
        this.database.internalInitInvalidationTracker(sQLiteConnection);
    }

    @Override
    public void onPostMigrate(SQLiteConnection sQLiteConnection) {
    }

    @Override
    public void onPreMigrate(SQLiteConnection sQLiteConnection) {
        // Removes full-text-search sync triggers before migration runs.
        DBUtil.dropFtsSyncTriggers(sQLiteConnection);
    }

    @Override
    public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection sQLiteConnection) {
        HashMap hashMap = new HashMap(4);
        // Every column is expected to be non-null, and only id has primary-key position 1 while
        // the other columns have 0.
        hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        hashMap.put("params", new TableInfo.Column("params", "TEXT", true, 0, null, 1));
        // The two empty sets declare no foreign keys and no indices for events.
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(0);
        TableInfo tableInfo = new TableInfo("events", hashMap, hashSet, hashSet2);
        TableInfo read = TableInfo.read(sQLiteConnection, "events");
        if (tableInfo.equals(read)) {
            return new RoomOpenDelegate.ValidationResult(true, null);
        }
        return new RoomOpenDelegate.ValidationResult(false, "events(com.lorrafen.analytics.fairfax.data.storage.db.entity.EventDbo).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
    }
}
