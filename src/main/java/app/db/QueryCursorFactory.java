/*
 * Lets a SupportSQLiteQuery bind its own arguments when the framework compiles the query. The
 * arguments are written into the SQLiteQuery before the SQLiteCursor that reads from it is built.
 * This is why FrameworkDatabase passes no string arguments.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import app.sqlite.SupportSQLiteQuery;

public final class QueryCursorFactory implements SQLiteDatabase.CursorFactory {
    public final SupportSQLiteQuery supportQuery;

    public QueryCursorFactory(SupportSQLiteQuery supportQuery) {
        this.supportQuery = supportQuery;
    }

    @Override // android.database.sqlite.SQLiteDatabase.CursorFactory
    public final Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        this.supportQuery.bindTo(new FrameworkProgram(query));
        return new SQLiteCursor(driver, editTable, query);
    }
}
