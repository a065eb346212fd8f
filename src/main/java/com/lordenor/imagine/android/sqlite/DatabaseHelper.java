/*
 * Owns the app's single SQLite connection for the punishment table. getInstance returns one shared
 * helper, and both database getters open and cache one static handle; if the helper fails, they
 * open the file by its full path. closeDB drops the handle, so the next getter reopens it, and
 * onCreate builds the table on first creation.
 */
package com.lordenor.imagine.android.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper instance = null;
    /**
     * Static, so the handle is shared by all callers and stays open until closeDB.
     */
    private static SQLiteDatabase db;
    
    private DatabaseHelper(Context context) {
        super(context, DBConfig.Database_Name, null, DBConfig.version);
    }


    /**
     * 获取单例
     * 
     * @return DatabaseHelper
     */
    public static final synchronized DatabaseHelper getInstance(Context ctx) {
        if (instance == null) {
            instance = new DatabaseHelper(ctx);
        }
        return instance;
    }

    // 开始事务
    public static void beginTransaction(SQLiteDatabase db) {
        // These run raw BEGIN, COMMIT and ROLLBACK on the database passed in, and a null database
        // is skipped silently.
        if (db != null)
            db.execSQL("BEGIN");
    }

    // 提交事务
    public static void commitTransaction(SQLiteDatabase db) {
        if (db != null)
            db.execSQL("COMMIT");
    }

    // 回滚事务
    public static void rollbackTransaction(SQLiteDatabase db) {
        if (db != null)
            db.execSQL("ROLLBACK");
    }

    public static void closeDB() {
        try {
            // If db is already null the exception is caught, so closeDB can be called more than
            // once; db is cleared in every case.
            db.close();
            db = null;
        } catch (Exception e) {
            db = null;
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        if (db == null || !db.isOpen()) {
            try {
                db = super.getWritableDatabase();
            } catch (Exception e) {
                // The fallback opens DBConfig.path plus the database name directly, without a
                // create flag, so the file must already exist.
                db = SQLiteDatabase.openDatabase(
                        DBConfig.path + DBConfig.Database_Name, null, SQLiteDatabase.OPEN_READWRITE);
            }
        }
        return db;
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        if (db == null || !db.isOpen()) {
            try {
                // Reads also use the writable connection, so both getters hand out the same cached
                // handle.
                db = super.getWritableDatabase();
            } catch (Exception e) {
                db = SQLiteDatabase.openDatabase(
                        DBConfig.path + DBConfig.Database_Name, null, SQLiteDatabase.OPEN_READWRITE);
            }
        }
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    	createDB_Version_1(db);
    }

    /**
     * Create table
     * 
     * @param db
     */
    private void createDB_Version_1(SQLiteDatabase db) {
        String sqlStr;

        // 惩罚记录表
        sqlStr = "CREATE  TABLE IF NOT EXISTS " + DBConfig.Table_Name_Punish
                + "( 'id' INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "'word_type' INTEGER," +
                "'punish_type' INTEGER, " +
                "'punish_word' VARCHAR(100) " +
                ")";
        db.execSQL(sqlStr);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists, so no upgrade steps run.
        switch (oldVersion) {
        case 1:

        }

    }

    public void executeSQL(SQLiteDatabase db, String sql) {
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            // Failures are logged without the exception details and are not rethrown.
            Log.e("--------------", "执行SQL语句出异常！！！！！！");
        }
    }
}
