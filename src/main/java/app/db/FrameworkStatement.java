/*
 * Adds execution to a bound framework statement. I0 returns the new row ID, or -1 if the insert
 * fails. p returns the number of rows changed.
 */
package app.db;

import android.database.sqlite.SQLiteStatement;

import app.sqlite.SupportSQLiteStatement;

public final class FrameworkStatement extends FrameworkProgram implements SupportSQLiteStatement {

    public final SQLiteStatement statement;

    public FrameworkStatement(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override // app.sqlite.SupportSQLiteStatement
    public final long I0() {
        return this.statement.executeInsert();
    }

    @Override // app.sqlite.SupportSQLiteStatement
    public final int p() {
        return this.statement.executeUpdateDelete();
    }
}
