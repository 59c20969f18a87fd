/*
 * Adapter exposing an Android SQLiteDatabase through the SupportSQLiteDatabase interface, with
 * each method forwarding to one framework call. A query built from a SupportSQLiteQuery gets its
 * arguments bound through QueryCursorFactory when the cursor is created, rather than as string
 * arguments. Transactions follow the framework order: begin with g or N, mark success with K, then
 * end with a0. endTransaction commits only if success was marked before it. Compiled statements
 * come back wrapped as FrameworkStatement.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import app.query.SimpleSQLiteQuery;
import app.sqlite.SupportSQLiteDatabase;
import app.sqlite.SupportSQLiteQuery;
import app.sqlite.SupportSQLiteStatement;

import java.util.List;

public final class FrameworkDatabase implements SupportSQLiteDatabase {
    /**
     * Passed as the selection arguments so that all binding is left to the cursor factory.
     */
    public static final String[] EMPTY_ARGS = new String[0];

    public final SQLiteDatabase database;

    public FrameworkDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    @Override // app.sqlite.SupportSQLiteDatabase
    public final void K() {
        this.database.setTransactionSuccessful();
    }

    @Override // app.sqlite.SupportSQLiteDatabase
    public final void M(String sql, Object[] bindArgs) {
        this.database.execSQL(sql, bindArgs);
    }

    /**
     * Starts a transaction with beginTransactionNonExclusive instead of the exclusive
     * beginTransaction used by g.
     */
    @Override // app.sqlite.SupportSQLiteDatabase
    public final void N() {
        this.database.beginTransactionNonExclusive();
    }

    /**
     * The factory binds supportQuery's arguments into the compiled query before the cursor is
     * built.
     */
    @Override // app.sqlite.SupportSQLiteDatabase
    public final Cursor query(final SupportSQLiteQuery supportQuery) {
        return this.database.rawQueryWithFactory(new QueryCursorFactory(supportQuery), supportQuery.b(), EMPTY_ARGS, null);
    }

    @Override // app.sqlite.SupportSQLiteDatabase
    public final void a0() {
        this.database.endTransaction();
    }

    /**
     * Wraps raw SQL in a SimpleSQLiteQuery with no bind arguments.
     */
    public final Cursor query(String sql) {
        return query(new SimpleSQLiteQuery(sql, null));
    }

    @Override // app.sqlite.SupportSQLiteDatabase
    public final void close() {
        this.database.close();
    }

    @Override // app.sqlite.SupportSQLiteDatabase
    public final void g() {
        this.database.beginTransaction();
    }

    @Override // app.sqlite.SupportSQLiteDatabase
    public final String getPath() {
        return this.database.getPath();
    }

    @Override // app.sqlite.SupportSQLiteDatabase
    public final List<Pair<String, String>> i() {
        return this.database.getAttachedDbs();
    }

    @Override // app.sqlite.SupportSQLiteDatabase
    public final boolean isOpen() {
        return this.database.isOpen();
    }

    @Override // app.sqlite.SupportSQLiteDatabase
    public final void l(int version) {
        this.database.setVersion(version);
    }

    @Override // app.sqlite.SupportSQLiteDatabase
    public final void m(String sql) {
        this.database.execSQL(sql);
    }

    @Override // app.sqlite.SupportSQLiteDatabase
    public final boolean q0() {
        return this.database.inTransaction();
    }

    /**
     * Compiles sql once; the returned statement holds framework resources until it is closed.
     */
    @Override // app.sqlite.SupportSQLiteDatabase
    public final SupportSQLiteStatement r(String sql) {
        return new FrameworkStatement(this.database.compileStatement(sql));
    }

    @Override // app.sqlite.SupportSQLiteDatabase
    public final boolean w0() {
        return this.database.isWriteAheadLoggingEnabled();
    }
}
