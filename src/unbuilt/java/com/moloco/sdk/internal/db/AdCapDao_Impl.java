/*
 * Stores per-placement ad-show counters in a database table and reads them back through methods
 * that take a Continuation. Writes go through an insertion adapter whose INSERT OR REPLACE
 * statement replaces any conflicting row, run inside an explicit transaction. Reads bind the
 * placement id to an acquired statement, map at most one cursor row into an AdCap, and release the
 * statement afterwards. The increment method delegates its logic to the interface's default
 * implementation but runs it as a transaction, reusing the caller's transaction dispatcher when
 * the coroutine context already carries one.
 */
package com.moloco.sdk.internal.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;

import d30.Continuation;
import d30.ContinuationInterceptor;
import d30.CoroutineContext;

import e30.Intrinsics;

import k4.Database;
import k4.EntityInsertionAdapter;
import k4.RoomCoroutines;
import k4.SqlStatement;
import k4.TransactionBody;
import k4.TransactionElement;
import k4.TransactionRunnable;

import l30.Function1;

import m4.CursorUtil;
import m4.DbUtil;

import o4.SqliteStatement;

import w30.Builders;
import w30.CancellableContinuationImpl;

import z20.Unit;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.RejectedExecutionException;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AdCapDao_Impl implements AdCapDao {
  private final Database __db;

  // Shared by every insertOrUpdate call; its bind method fills the five placeholders in the same
  // column order as the INSERT text.
  private final EntityInsertionAdapter<AdCap> __insertionAdapterOfAdCap;

  public AdCapDao_Impl(@NonNull final Database __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdCap = new EntityInsertionAdapter<AdCap>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AdCap` (`placementId`,`dayAdsShown`,`dayStartUtcMillis`,`hourAdsShown`,`hourStartUtcMillis`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SqliteStatement stmt, @NonNull final AdCap value) {
        // Nullable columns are bound as NULL explicitly, since bindLong takes a primitive and
        // unboxing a null Long would throw; the int counters at positions 2 and 4 need no check.
        if (value.getPlacementId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPlacementId());
        }
        stmt.bindLong(2, value.getDayAdsShown());
        if (value.getDayStartUtcMillis() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDayStartUtcMillis());
        }
        stmt.bindLong(4, value.getHourAdsShown());
        if (value.getHourStartUtcMillis() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getHourStartUtcMillis());
        }
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertOrUpdate(final AdCap adCap, final Continuation<? super Unit> $completion) {
    return RoomCoroutines.executeWrite(__db, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // setTransactionSuccessful is reached only when insert returns normally, and the finally
        // block ends the transaction on both the success and the exception path.
        __db.beginTransaction();
        try {
          __insertionAdapterOfAdCap.insert(adCap);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object get(final String placementId, final Continuation<? super AdCap> $completion) {
    // A null placementId is bound as NULL, and because NULL == NULL is not true in SQL, such a
    // call matches no row and yields null.
    final String _sql = "SELECT * FROM adcap WHERE placementId == ? LIMIT 1";
    final SqlStatement _statement = SqlStatement.acquire(1, _sql);
    int _argIndex = 1;
    if (placementId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, placementId);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return RoomCoroutines.execute(__db, _cancellationSignal, new Callable<AdCap>() {
      @Override
      public AdCap call() throws Exception {
        final Cursor _cursor = DbUtil.query(__db, _statement);
        try {
          // Indexes are resolved by column name once, so the mapping below does not depend on the
          // column order that SELECT * returns.
          final int _cursorIndexOfPlacementId = CursorUtil.columnIndex(_cursor, "placementId");
          final int _cursorIndexOfDayAdsShown = CursorUtil.columnIndex(_cursor, "dayAdsShown");
          final int _cursorIndexOfDayStartUtcMillis = CursorUtil.columnIndex(_cursor, "dayStartUtcMillis");
          final int _cursorIndexOfHourAdsShown = CursorUtil.columnIndex(_cursor, "hourAdsShown");
          final int _cursorIndexOfHourStartUtcMillis = CursorUtil.columnIndex(_cursor, "hourStartUtcMillis");
          final AdCap _result;
          // Only the first row is read; an empty cursor makes the result null rather than
          // throwing.
          if (_cursor.moveToFirst()) {
            final String _tmpPlacementId;
            if (_cursor.isNull(_cursorIndexOfPlacementId)) {
              _tmpPlacementId = null;
            } else {
              _tmpPlacementId = _cursor.getString(_cursorIndexOfPlacementId);
            }
            final int _tmpDayAdsShown;
            _tmpDayAdsShown = _cursor.getInt(_cursorIndexOfDayAdsShown);
            final Long _tmpDayStartUtcMillis;
            if (_cursor.isNull(_cursorIndexOfDayStartUtcMillis)) {
              _tmpDayStartUtcMillis = null;
            } else {
              _tmpDayStartUtcMillis = _cursor.getLong(_cursorIndexOfDayStartUtcMillis);
            }
            final int _tmpHourAdsShown;
            _tmpHourAdsShown = _cursor.getInt(_cursorIndexOfHourAdsShown);
            final Long _tmpHourStartUtcMillis;
            if (_cursor.isNull(_cursorIndexOfHourStartUtcMillis)) {
              _tmpHourStartUtcMillis = null;
            } else {
              _tmpHourStartUtcMillis = _cursor.getLong(_cursorIndexOfHourStartUtcMillis);
            }
            _result = new AdCap(_tmpPlacementId,_tmpDayAdsShown,_tmpDayStartUtcMillis,_tmpHourAdsShown,_tmpHourStartUtcMillis);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Both the cursor and the statement acquired for this call are released here even if
          // mapping throws, so the statement cannot be reused after this call completes.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object incrementAdShowCountAndTrySetDayHourStartTime(final String placementId,
      final long utcTimeMillis, final Continuation<? super Unit> $completion) {
    final Database db = __db;
    // Passes this DAO into the default implementation, so the get and insertOrUpdate calls it
    // makes run inside the same transaction body.
    final Function1<Continuation<? super Unit>, Object> block = __cont -> AdCapDao.DefaultImpls.incrementAdShowCountAndTrySetDayHourStartTime(AdCapDao_Impl.this, placementId, utcTimeMillis, __cont);
    ContinuationInterceptor transactionDispatcher = null;
    final TransactionBody body = new TransactionBody(db, block, null);
    // An enclosing transaction already provides the dispatcher to run on
    final TransactionElement element = $completion.getContext().get(TransactionElement.Key);
    // When no enclosing transaction exists, transactionDispatcher stays null and the executor
    // branch below is taken.
    if (element != null) {
      transactionDispatcher = element.transactionDispatcher;
    }
    final Object result;
    if (transactionDispatcher != null) {
      // Nested call: the body runs on the outer transaction's dispatcher instead of starting a
      // second transaction thread.
      result = Builders.withContext($completion, transactionDispatcher, body);
    } else {
      // Start a new transaction on the database's transaction executor
      final CoroutineContext context = $completion.getContext();
      final CancellableContinuationImpl<Object> continuation = new CancellableContinuationImpl<>(1, Intrinsics.intercepted($completion));
      continuation.initCancellability();
      try {
        // TransactionRunnable receives the caller's context and this continuation, and the body's
        // outcome is delivered back through that continuation.
        db.getTransactionExecutor().execute(new TransactionRunnable(context, continuation, db, body));
      } catch (RejectedExecutionException e) {
        // If the executor refuses the task, the continuation is cancelled with this
        // IllegalStateException, so the caller resumes with that failure.
        continuation.cancel(new IllegalStateException("Unable to acquire a thread to perform the database transaction.", e));
      }
      result = continuation.getResult();
    }
    return result;
  }
}
