/*
 * Stand-in for WCDB (com.tencent.wcdb.database): the cipher settings of an encrypted database.
 * android.database.sqlite, which this stand-in hands on to, has no encryption, so they are only
 * carried.
 */
package com.tencent.wcdb.database;

public class SQLiteCipherSpec {
}
