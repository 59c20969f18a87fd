/*
 * Forwards SupportSQLiteProgram bind calls to a framework SQLiteProgram. Indexes follow SQLite's
 * 1-based parameter numbering, so the first placeholder is index 1. QueryCursorFactory uses this
 * class to bind query arguments, and FrameworkStatement extends it to add execution. close
 * releases the underlying compiled program.
 */
package app.db;

import android.database.sqlite.SQLiteProgram;

import app.sqlite.SupportSQLiteProgram;

public class FrameworkProgram implements SupportSQLiteProgram {

    public final SQLiteProgram program;

    public FrameworkProgram(SQLiteProgram program) {
        this.program = program;
    }

    @Override // app.sqlite.SupportSQLiteProgram
    public final void bindLong(int index, long value) {
        this.program.bindLong(index, value);
    }

    @Override // app.sqlite.SupportSQLiteProgram
    public final void bindBlob(int index, byte[] bindValue) {
        this.program.bindBlob(index, bindValue);
    }

    @Override
    public final void close() {
        this.program.close();
    }

    @Override // app.sqlite.SupportSQLiteProgram
    public final void bindNull(int index) {
        this.program.bindNull(index);
    }

    @Override // app.sqlite.SupportSQLiteProgram
    public final void bindString(int index, String bindValue) {
        this.program.bindString(index, bindValue);
    }

    @Override // app.sqlite.SupportSQLiteProgram
    public final void bindDouble(int index, double value) {
        this.program.bindDouble(index, value);
    }
}
