/*
 * Creates and migrates the app's local WCDB SQLite database. The base class opens the file and
 * calls onCreate when the file is new, or onUpgrade when the stored version is lower than the
 * requested one. onCreate runs the CREATE TABLE strings held in the companion object. onUpgrade
 * reuses onCreate to rebuild the schema and carries existing rows across through renamed copies of
 * the tables.
 */
package com.bridarex.cqdazong.direr.wcdb

import android.content.Context

import com.tencent.wcdb.DatabaseErrorHandler
import com.tencent.wcdb.database.SQLiteCipherSpec
import com.tencent.wcdb.database.SQLiteDatabase
import com.tencent.wcdb.database.SQLiteOpenHelper

import timber.log.Timber

class SQLdbHelper : SQLiteOpenHelper {

    /**
     * Set only by the context-only constructor; every other constructor leaves it null, and
     * nothing shown reads it.
     */
    private var mContext: Context? = null

    constructor(
        context: Context,
        name: String,
        factory: SQLiteDatabase.CursorFactory,
        version: Int
    ) : super(context, name, factory, version) {
    }

    /**
     * Passes a password and cipher settings through to the base class so the database file is
     * opened encrypted.
     */
    constructor(
        context: Context,
        name: String,
        password: ByteArray,
        cipher: SQLiteCipherSpec,
        factory: SQLiteDatabase.CursorFactory,
        version: Int,
        errorHandler: DatabaseErrorHandler
    ) : super(context, name, password, cipher, factory, version, errorHandler) {
    }

    constructor(
        context: Context,
        name: String,
        password: ByteArray,
        factory: SQLiteDatabase.CursorFactory,
        version: Int,
        errorHandler: DatabaseErrorHandler
    ) : super(context, name, password, factory, version, errorHandler) {
    }

    constructor(
        context: Context,
        name: String,
        factory: SQLiteDatabase.CursorFactory,
        version: Int,
        errorHandler: DatabaseErrorHandler
    ) : super(context, name, factory, version, errorHandler) {
    }

    /**
     * Opens dazong_by.db at version 4 with no password, no cursor factory and no error handler.
     */
    constructor(
        context: Context
    ) : super(context, DATABASE_NAME, null, DATABASE_VERSION, null) {
        mContext = context
    }

    /**
     * None of these statements uses IF NOT EXISTS, so running them on a database that already
     * holds a table of the same name throws. For that reason onUpgrade must move existing tables
     * out of the way first.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(USER_TB)
        db.execSQL(PERMISSIONS_TB)
        db.execSQL(BASEINFO_TB)
        db.execSQL(LOCATION_TB)
        db.execSQL(CODE_ADDR_TB)
        db.execSQL(CAR_NUM_TB)
        Timber.i("数据库，表创建成功了")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        if (newVersion > oldVersion) {
            // Only the step to version 4 is handled: going from 3 to 4 runs the migration, while
            // going from 4 to 5 fails this check and leaves the schema untouched.
            if (newVersion == 4) {
                //先把旧表改名为临时表，重建新表后迁移数据，再删除临时表
                db.execSQL("alter table UserInfo rename to _temp_UserInfo")
                db.execSQL("alter table Permissions rename to _temp_Permissions")
                db.execSQL("alter table Baseinfo rename to _temp_Baseinfo")
                db.execSQL("alter table Locationinfo rename to _temp_Locationinfo")
                db.execSQL("alter table CodeAddrinfo rename to _temp_CodeAddrinfo")
                Timber.i("数据库，建立临时表成功！")
                onCreate(db);
                // select * copies columns by position, so each new table must have the same number
                // of columns, in the same order, as its renamed predecessor. Otherwise the insert
                // throws and the later steps do not run.
                db.execSQL("insert into UserInfo select * from _temp_UserInfo");
                db.execSQL("insert into Permissions select * from _temp_Permissions");
                db.execSQL("insert into Baseinfo select * from _temp_Baseinfo");
                db.execSQL("insert into Locationinfo select * from _temp_Locationinfo");
                db.execSQL("insert into CodeAddrinfo select * from _temp_CodeAddrinfo");
                Timber.i("数据库，表数据移植成功！")
                // The temporary tables are dropped only after every copy has succeeded, so a
                // failure above leaves the old rows in the _temp_ tables.
                db.execSQL("drop table if exists _temp_UserInfo;")
                db.execSQL("drop table if exists _temp_Permissions;")
                db.execSQL("drop table if exists _temp_Baseinfo;")
                db.execSQL("drop table if exists _temp_Locationinfo;")
                db.execSQL("drop table if exists _temp_CodeAddrinfo;")
                Timber.i("数据库，表清除成功！")
            }
        }
    }

    companion object {
        /**
         * Used only by the context-only constructor; raising the version makes the base class call
         * onUpgrade on existing databases.
         */
        private var DATABASE_NAME = "dazong_by.db";
        private var DATABASE_VERSION = 4;

        //定义sql语句，建表

        //基本用户信息
        private var USER_TB = "create table UserInfo( ID integer primary key autoincrement," +
            "user_login_id text," +
            "user_name text," +
            "sex text," +
            "id_number text," +
            "qq text," +
            "mail text," +
            "party_address text," +
            "state text," +
            "city text," +
            "area text," +
            "party_id text," +
            "orgId text," +
            "orgName text," +
            "token text)"

        //用户权限信息
        private var PERMISSIONS_TB = "create table Permissions( ID integer primary key autoincrement," +
            "permission_id text," +
            "description text," +
            "user_login_id text)"

        //基础信息
        private var BASEINFO_TB = "create table Baseinfo( ID integer primary key autoincrement," +
            "base_data blob," +
            "bank_id text)"


        //地址信息
        private var LOCATION_TB = "create table Locationinfo( ID integer primary key autoincrement," +
                "location_data blob)"

        //识别码列表
        private var CODE_ADDR_TB = "create table CodeAddrinfo( ID integer primary key autoincrement," +
                "codeaddr_data blob)"

        //车牌列表
        private var CAR_NUM_TB =
            "create table CarNuminfo( ID integer primary key autoincrement," +
                    "type text," +
                    "carnum text," +
                    "timemap text)"
    }
}
