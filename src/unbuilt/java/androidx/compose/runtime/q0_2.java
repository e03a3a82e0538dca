/*
 * b prefixes a value's string form; a reports an SQLite error code and message.
 */
package androidx.compose.runtime;

import androidx.sqlite.SQLite;

import g90.i;

public final class q0_2 {
  public static String b(Object value, String prefix) {
    // A null value becomes the text null.
    return (new StringBuilder(prefix)).append(value).toString().toString();
  }
  
  public static i a(int code, String message) {
    SQLite.throwSQLiteException(code, message);
    return new i();
  }
}
