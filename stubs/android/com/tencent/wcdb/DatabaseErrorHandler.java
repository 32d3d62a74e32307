/*
 * Stand-in for WCDB (com.tencent.wcdb): what to do when the database is found corrupt.
 */
package com.tencent.wcdb;

import com.tencent.wcdb.database.SQLiteDatabase;

public interface DatabaseErrorHandler {
    void onCorruption(SQLiteDatabase dbObj);
}
