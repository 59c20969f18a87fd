/*
 * Creates a FrameworkOpenHelper from the given configuration, passing its four values in field
 * order a to d.
 */
package app.db;

import androidx.annotation.NonNull;

import app.sqlite.SupportSQLiteOpenHelper;

public final class FrameworkOpenHelperFactory implements SupportSQLiteOpenHelper.OpenHelperFactory {
    @Override // app.sqlite.SupportSQLiteOpenHelper.OpenHelperFactory
    @NonNull
    public final SupportSQLiteOpenHelper create(@NonNull SupportSQLiteOpenHelper.OpenHelperConfiguration openHelperConfiguration) {
        return new FrameworkOpenHelper(openHelperConfiguration.a, openHelperConfiguration.b, openHelperConfiguration.c, openHelperConfiguration.d);
    }
}
