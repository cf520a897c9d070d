/*
 * Opens the local SQLite database and creates the SZJL_Entity table for height and weight ranges
 * on first open. No rows are inserted here. onUpgrade is empty, so raising DATABASE_VERSION alone
 * leaves an existing table as it is.
 */
package com.pridavio.babybook.utils.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 身高体重标准范围(SZJL_Entity)数据库
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "babybook.db";
    private static final int DATABASE_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 男孩和女孩的 id 相同(都从 0 起), 所以 id 不能是主键或唯一
        db.execSQL("CREATE TABLE IF NOT EXISTS SZJL_Entity(id INTEGER, sex INTEGER, month INTEGER,"
                + " min_weight REAL, max_weight REAL, min_stature REAL, max_stature REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
