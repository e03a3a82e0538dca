/*
 * Kind 0 hands an Integer with the target to SnapshotMutableIntStateImpl.a; other kinds use the
 * target as a name in a SQLite update.
 */
package androidx.compose.runtime;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class d1_2 implements v90.l {
  public final int b;
  
  public final Object c;

  public d1_2(Object target, int kind) {
    this.b = kind;
    this.c = target;
  }
  
  @Override
  public final Object invoke(Object value) {
    switch (this.b) {
      case 0:
        return SnapshotMutableIntStateImpl.a((SnapshotMutableIntStateImpl)this.c, (Integer)value);
      default:
        String name = (String)this.c;
        SQLiteConnection connection = (SQLiteConnection)value;
        // Increments the counter of the named event and reports how many rows changed.
        SQLiteStatement statement = connection.prepare("UPDATE events_count SET event_count = event_count + 1 WHERE name = ?");
        try {
          // A null name is bound as SQL NULL, and since a comparison with NULL is never true in
          // SQL, no row is updated then.
          if (name == null) {
            statement.bindNull(1);
          } else {
            statement.bindText(1, name);
          } 
          statement.step();
          return SQLiteConnectionUtil.getTotalChangedRows(connection);
        } finally {
          // Closing in finally releases the statement even when binding or stepping throws.
          statement.close();
        } 
    } 
  }
}
