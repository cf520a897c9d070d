/*
 * Keeps a table of weight and stature ranges for each month of age and each sex in a local SQLite
 * database. It builds the rows in Java, inserts them once, and serves lookups by month and sex.
 * The constructor opens the writable database through DBHelper and holds it in db, which every
 * other method uses, so closeDB has to come last. innidedDB calls getCount and only seeds the
 * table when it is empty: it builds the sex 1 list with insertALL_SZJL_Entity_BOY and the sex 2
 * list with insertALL_SZJL_Entity_GIRL, then writes each list through add_SZJL_Entity. Reads go
 * through queryByMonth, which maps one row back to an SZJL_Entity, or through
 * querySZJL_EntityTheCursor, which hands a raw cursor to the caller.
 */
package com.pridavio.babybook.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pridavio.babybook.entity.SZJL_Entity;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
    /**
     * Held only so the constructor can obtain the database from it; no other method in this class
     * touches it again.
     */
    private DBHelper helper;
    /**
     * One shared handle opened in the constructor and reused by every query and insert, so all
     * work in this instance runs on the same connection until closeDB is called.
     */
    private SQLiteDatabase db;

    /**
     * Opens the database as soon as the manager is created, so every later method can assume db is
     * already set. Creating a second DBManager opens a second handle rather than sharing this one.
     */
    public DBManager(Context context) {
        helper = new DBHelper(context);
        db = helper.getWritableDatabase();
    }

    /**
     * Inserts the given entities into the SZJL_Entity table in one transaction.
     */
    public void add_SZJL_Entity(List<SZJL_Entity> szjl_entity) {
        // Wrapping all inserts in one transaction makes the batch commit together, and it avoids a
        // separate commit for each row.
        db.beginTransaction();
        try {
            // An empty list runs no inserts and commits an empty transaction. A null list throws
            // here, after the transaction has begun; the finally block still ends it, and because
            // it was never marked successful nothing is kept.
            for (SZJL_Entity entity : szjl_entity) {
                // A fresh ContentValues is built for each entity, so no column carries over from
                // the previous row. The keys must match the column names that queryByMonth reads
                // back.
                ContentValues cv = new ContentValues();
                cv.put("id", entity.getId());
                cv.put("sex", entity.getSex());
                cv.put("month", entity.getMonth());
                cv.put("min_weight", entity.getMin_weight());
                cv.put("max_weight", entity.getMax_weight());
                cv.put("min_stature", entity.getMin_stature());
                cv.put("max_stature", entity.getMax_stature());
                db.insert("SZJL_Entity", null, cv);
            }
            // Only reached when every insert in the loop finished without throwing. If anything
            // throws first, the transaction is never marked successful.
            db.setTransactionSuccessful();
        } finally {
            // Runs on both the normal and the exceptional path, so the transaction is always
            // closed. It commits if setTransactionSuccessful was reached and rolls back otherwise.
            db.endTransaction();
        }
    }

    /**
     * Counts the rows by querying every column of every row and reading the size of the cursor.
     * The result is zero for an empty table and otherwise the full row count; innidedDB uses that
     * zero to decide whether seeding is needed.
     */
    public int getCount() {
        int acount = 0;
        Cursor c = db.query("SZJL_Entity", null, null, null, null, null, null);
        // moveToFirst returns false only when the cursor has no rows, so acount keeps its starting
        // value of 0 in that case. The cursor is closed on both branches.
        if (c.moveToFirst()) {
            acount = c.getCount();
            c.close();
        } else {
            c.close();
        }

        return acount;
    }

    /**
     * num_month sets how many month values, starting at 0, are generated for each sex. If
     * num_month is 0 or negative, both lists come back empty and nothing is inserted. The table
     * then stays empty, so the next call seeds again. Seeding is skipped whenever the table
     * already has any row at all, so rows that are already there are never topped up or replaced.
     */
    public void innidedDB(int num_month) {

        // 初始化数据库
        if (getCount() == 0) {
            // The boy list is written in its own transaction before the girl list is built. If the
            // girl insert fails, the boy rows are still committed, and getCount will no longer be
            // zero on the next call.
            List<SZJL_Entity> boyList = insertALL_SZJL_Entity_BOY(num_month);
            if (boyList != null && boyList.size() > 0) {
                add_SZJL_Entity(boyList);
            }
            // Same steps as the boy list, but with sex 2 and the girl values, in a second separate
            // transaction.
            List<SZJL_Entity> girlList = insertALL_SZJL_Entity_GIRL(num_month);
            if (girlList != null && girlList.size() > 0) {
                add_SZJL_Entity(girlList);
            }
            // Logged after both inserts have run; the message does not depend on how many rows
            // were actually written.
            Log.d("TAG==", "数据库数据 完成第一次的初始化成功");
        } else {
            Log.d("TAG==", "数据库数据 已经初始化成功");
        }
    }

    /**
     * Query the SZJL_Entity table for the row with the given month and sex.
     *
     * @return the matching SZJL_Entity, or null if there is none
     */
    public SZJL_Entity queryByMonth(int month, int sex) {
        // Stays null unless a matching row is found, which is how a caller tells "no data for this
        // month and sex" apart from a result.
        SZJL_Entity entity = null;

        String sql = "select * from " + "SZJL_Entity" + " where month=? and sex=?";
        // month and sex are turned into strings and passed as bound arguments for the two
        // placeholders rather than pasted into the SQL text. SQLite still compares them with the
        // integer columns by value.
        Cursor cursor = db.rawQuery(sql, new String[]{month + "", sex + ""});
        // On a fresh cursor moveToNext moves to the first row. If several rows share the same
        // month and sex, only the first one the query returns is used and the rest are ignored.
        if (cursor.moveToNext()) {
            entity = new SZJL_Entity();
            // Each value is looked up by column name through getColumnIndex, so the order of
            // columns in the table does not matter; only the names do.
            entity.setId(cursor.getInt(cursor.getColumnIndex("id")));
            entity.setMonth(cursor.getInt(cursor.getColumnIndex("month")));
            entity.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
            float min_weight = cursor.getFloat(cursor.getColumnIndex("min_weight"));
            float max_weight = cursor.getFloat(cursor.getColumnIndex("max_weight"));
            entity.setMin_weight(min_weight);
            entity.setMax_weight(max_weight);
            float min_stature = cursor.getFloat(cursor.getColumnIndex("min_stature"));
            float max_stature = cursor.getFloat(cursor.getColumnIndex("max_stature"));
            entity.setMin_stature(min_stature);
            entity.setMax_stature(max_stature);
            Log.d("SZJL_Entity", "month=" + month + "sex=" + sex + "min_weight=" + min_weight + "max_weight=" + max_weight + "min_stature=" + min_stature + "max_stature=" + max_stature);
        }
        // The cursor is closed before returning on both paths, so the caller only gets the copied
        // entity and never an open cursor.
        cursor.close();
        return entity;
    }

    /**
     * Query the SZJL_Entity table. Return all
     * data in the SZJL_Entity table
     *
     * @return Cursor over all rows
     */
    public Cursor querySZJL_EntityTheCursor() {

        // The returned cursor is still open and tied to db. The caller owns it and must close it,
        // and must read from it before closeDB is called.
        return db.rawQuery("SELECT * FROM SZJL_Entity", null);
    }

    /**
     * close database
     */
    public void closeDB() {
        // After this call, every other method in this instance works on a closed database object.
        // A new DBManager is needed to use the table again.
        db.close();
    }

    // 生成男孩(sex=1)各月龄的体重、身高参考范围
    public List<SZJL_Entity> insertALL_SZJL_Entity_BOY(int num_month) {
        List<SZJL_Entity> szjl_entitylist = new ArrayList<SZJL_Entity>();
        // For any i above 72 no branch matches, so nothing is added for it. For example, num_month
        // = 100 still yields 73 boy rows, for months 0 through 72, and num_month = 10 yields 10
        // rows, for months 0 through 9.
        for (int i = 0; i < num_month; i++) {
            // Month 0 is the only branch that sets the max values before the min values; the order
            // has no effect on the result, since each setter stores its own field.
            if (i == 0) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);
                szjl_entity.setMax_weight(3.8f);
                szjl_entity.setMin_weight(2.9f);
                szjl_entity.setMax_stature(52.8f);
                szjl_entity.setMin_stature(48.2f);
                szjl_entitylist.add(szjl_entity);
            } else if (i == 1) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);
                szjl_entity.setMin_weight(3.6f);
                szjl_entity.setMax_weight(5.0f);
                szjl_entity.setMin_stature(52.1f);
                szjl_entity.setMax_stature(57.0f);
                szjl_entitylist.add(szjl_entity);
            } else if (i == 2) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);
                szjl_entity.setMin_weight(4.3f);
                szjl_entity.setMax_weight(6.0f);
                szjl_entity.setMin_stature(55.5f);
                szjl_entity.setMax_stature(60.7f);
                szjl_entitylist.add(szjl_entity);
            } else if (i == 3) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);
                szjl_entity.setMin_weight(5.0f);
                szjl_entity.setMax_weight(6.9f);
                szjl_entity.setMin_stature(58.5f);
                szjl_entity.setMax_stature(63.7f);
                szjl_entitylist.add(szjl_entity);
            } else if (i == 4) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);
                szjl_entity.setMin_weight(5.7f);
                szjl_entity.setMax_weight(7.6f);
                szjl_entity.setMin_stature(61.0f);
                szjl_entity.setMax_stature(66.4f);
                szjl_entitylist.add(szjl_entity);
            } else if (i == 5) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);
                szjl_entity.setMin_weight(6.3f);
                szjl_entity.setMax_weight(8.2f);
                szjl_entity.setMin_stature(63.2f);
                szjl_entity.setMax_stature(68.6f);
                szjl_entitylist.add(szjl_entity);
            } else if (i == 6) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);
                szjl_entity.setMin_weight(6.9f);
                szjl_entity.setMax_weight(8.8f);
                szjl_entity.setMin_stature(65.1f);
                szjl_entity.setMax_stature(70.5f);
                szjl_entitylist.add(szjl_entity);
            } else if (i == 7) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);
                szjl_entity.setMin_weight(7.8f);
                szjl_entity.setMax_weight(9.8f);
                szjl_entity.setMin_stature(68.3f);
                szjl_entity.setMax_stature(73.6f);
                szjl_entitylist.add(szjl_entity);
            } else if (i == 8) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);
                szjl_entity.setMin_weight(7.8f);
                szjl_entity.setMax_weight(9.8f);
                szjl_entity.setMin_stature(68.3f);
                szjl_entity.setMax_stature(73.6f);
                szjl_entitylist.add(szjl_entity);
            } else if (i == 9) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);
                szjl_entity.setMin_weight(8.6f);
                szjl_entity.setMax_weight(10.6f);
                szjl_entity.setMin_stature(71.0f);
                szjl_entity.setMax_stature(76.3f);
                szjl_entitylist.add(szjl_entity);
            } else if (i == 10) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);
                szjl_entity.setMin_weight(8.6f);
                szjl_entity.setMax_weight(10.6f);
                szjl_entity.setMin_stature(71.0f);
                szjl_entity.setMax_stature(76.3f);
                szjl_entitylist.add(szjl_entity);
            } else if (i == 11) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);
                szjl_entity.setMin_weight(9.1f);
                szjl_entity.setMax_weight(11.3f);
                szjl_entity.setMin_stature(73.4f);
                szjl_entity.setMax_stature(78.8f);
                szjl_entitylist.add(szjl_entity);
            } else if (i == 12) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);
                szjl_entity.setMin_weight(9.1f);
                szjl_entity.setMax_weight(11.3f);
                szjl_entity.setMin_stature(73.4f);
                szjl_entity.setMax_stature(78.8f);
                szjl_entitylist.add(szjl_entity);
            } else if (i == 13 | i == 14 | i == 15) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);
                szjl_entity.setMin_weight(9.8f);
                szjl_entity.setMax_weight(12.0f);
                szjl_entity.setMin_stature(76.6f);
                szjl_entity.setMax_stature(82.3f);
                szjl_entitylist.add(szjl_entity);
            } else if (i == 16 | i == 17 | i == 18) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);
                szjl_entity.setMin_weight(10.3f);
                szjl_entity.setMax_weight(12.7f);
                szjl_entity.setMin_stature(79.4f);
                szjl_entity.setMax_stature(85.4f);
                szjl_entitylist.add(szjl_entity);
            } else if (i == 19 | i == 20 | i == 21) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);
                szjl_entity.setMin_weight(10.8f);
                szjl_entity.setMax_weight(13.3f);
                szjl_entity.setMin_stature(81.9f);
                szjl_entity.setMax_stature(88.4f);
                szjl_entitylist.add(szjl_entity);
            } else if (i == 22 | i == 23 | i == 24) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);
                szjl_entity.setMin_weight(11.2f);
                szjl_entity.setMax_weight(14.0f);
                szjl_entity.setMin_stature(84.3f);
                szjl_entity.setMax_stature(91.0f);
                szjl_entitylist.add(szjl_entity);
            } else if (i > 24 && i <= 30) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);
                szjl_entity.setMin_weight(12.1f);
                szjl_entity.setMax_weight(15.3f);
                szjl_entity.setMin_stature(88.9f);
                szjl_entity.setMax_stature(95.8f);
                szjl_entitylist.add(szjl_entity);
            } else if (i > 30 && i <= 36) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);
                szjl_entity.setMin_weight(13.0f);
                szjl_entity.setMax_weight(16.4f);
                szjl_entity.setMin_stature(91.1f);
                szjl_entity.setMax_stature(98.7f);
                szjl_entitylist.add(szjl_entity);
            } else if (i > 36 && i <= 42) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);
                szjl_entity.setMin_weight(13.9f);
                szjl_entity.setMax_weight(17.6f);
                szjl_entity.setMin_stature(95.0f);
                szjl_entity.setMax_stature(103.1f);
                szjl_entitylist.add(szjl_entity);
            } else if (i > 42 && i <= 48) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);
                szjl_entity.setMin_weight(14.8f);
                szjl_entity.setMax_weight(18.7f);
                szjl_entity.setMin_stature(98.7f);
                szjl_entity.setMax_stature(107.2f);
                szjl_entitylist.add(szjl_entity);
            } else if (i > 48 && i <= 54) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);
                szjl_entity.setMin_weight(15.7f);
                szjl_entity.setMax_weight(19.9f);
                szjl_entity.setMin_stature(102.1f);
                szjl_entity.setMax_stature(111.0f);
                szjl_entitylist.add(szjl_entity);
            } else if (i > 54 && i <= 60) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);
                szjl_entity.setMin_weight(16.6f);
                szjl_entity.setMax_weight(21.1f);
                szjl_entity.setMin_stature(105.3f);
                szjl_entity.setMax_stature(114.5f);
                szjl_entitylist.add(szjl_entity);
            } else if (i > 60 && i <= 66) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);
                szjl_entity.setMin_weight(17.4f);
                szjl_entity.setMax_weight(22.3f);
                szjl_entity.setMin_stature(108.4f);
                szjl_entity.setMax_stature(117.8f);
                szjl_entitylist.add(szjl_entity);
            } else if (i > 66 && i <= 72) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);
                szjl_entity.setMin_weight(18.4f);
                szjl_entity.setMax_weight(23.6f);
                szjl_entity.setMin_stature(111.2f);
                szjl_entity.setMax_stature(121.0f);
                szjl_entitylist.add(szjl_entity);
            }
        }
        // An ArrayList is always returned, never null, although it is empty when num_month is 0 or
        // negative. The null check in innidedDB therefore never triggers for this method.
        return szjl_entitylist;
    }

    /**
     * Builds the sex 2 rows with the same loop and the same id and month numbering as the boy
     * list, so each id from 0 upward appears once in each list. Months are grouped differently at
     * the start: 11 and 12 share one branch here, while the boy list handles them in separate
     * branches.
     */
    public List<SZJL_Entity> insertALL_SZJL_Entity_GIRL(int num_month) {
        List<SZJL_Entity> szjl_entitylist = new ArrayList<SZJL_Entity>();
        // Held in a local so every branch below writes the same sex code. The boy method writes
        // the literal 1 directly.
        int sex = 2;
        // As with the boy list, an i above 72 adds nothing, so at most 73 girl rows come out,
        // whatever num_month is.
        for (int i = 0; i < num_month; i++) {
            if (i == 0) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);
                szjl_entity.setMin_weight(2.7f);
                szjl_entity.setMax_weight(3.6f);
                szjl_entity.setMin_stature(47.7f);
                szjl_entity.setMax_stature(52.0f);
                szjl_entitylist.add(szjl_entity);
            } else if (i == 1) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);
                szjl_entity.setMin_weight(3.4f);
                szjl_entity.setMax_weight(4.5f);
                szjl_entity.setMin_stature(51.2f);
                szjl_entity.setMax_stature(55.8f);
                szjl_entitylist.add(szjl_entity);
            } else if (i == 2) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);
                szjl_entity.setMin_weight(4.0f);
                szjl_entity.setMax_weight(5.4f);
                szjl_entity.setMin_stature(54.4f);
                szjl_entity.setMax_stature(59.2f);
                szjl_entitylist.add(szjl_entity);
            } else if (i == 3) {
                // Month 3 is stored with min_stature 57.1f and max_stature 59.5f. queryByMonth(3,
                // 2) returns exactly these values.
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);
                szjl_entity.setMin_weight(4.7f);
                szjl_entity.setMax_weight(6.2f);
                szjl_entity.setMin_stature(57.1f);
                szjl_entity.setMax_stature(59.5f);
                szjl_entitylist.add(szjl_entity);
            } else if (i == 4) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);
                szjl_entity.setMin_weight(5.3f);
                szjl_entity.setMax_weight(6.9f);
                szjl_entity.setMin_stature(59.4f);
                szjl_entity.setMax_stature(64.5f);
                szjl_entitylist.add(szjl_entity);
            } else if (i == 5) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);
                szjl_entity.setMin_weight(5.8f);
                szjl_entity.setMax_weight(7.5f);
                szjl_entity.setMin_stature(61.5f);
                szjl_entity.setMax_stature(66.7f);
                szjl_entitylist.add(szjl_entity);
            } else if (i == 6) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);
                szjl_entity.setMin_weight(6.3f);
                szjl_entity.setMax_weight(8.1f);
                szjl_entity.setMin_stature(63.3f);
                szjl_entity.setMax_stature(68.6f);
                szjl_entitylist.add(szjl_entity);
            } else if (i == 7) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);
                szjl_entity.setMin_weight(7.2f);
                szjl_entity.setMax_weight(9.1f);
                szjl_entity.setMin_stature(66.4f);
                szjl_entity.setMax_stature(71.8f);
                szjl_entitylist.add(szjl_entity);
            } else if (i == 8) {
                // Month 8 copies month 7's values, and month 10 below copies month 9's, the same
                // pairing used in the boy list.
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);
                szjl_entity.setMin_weight(7.2f);
                szjl_entity.setMax_weight(9.1f);
                szjl_entity.setMin_stature(66.4f);
                szjl_entity.setMax_stature(71.8f);
                szjl_entitylist.add(szjl_entity);
            } else if (i == 9) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);
                szjl_entity.setMin_weight(7.9f);
                szjl_entity.setMax_weight(9.9f);
                szjl_entity.setMin_stature(69.0f);
                szjl_entity.setMax_stature(74.5f);
                szjl_entitylist.add(szjl_entity);
            } else if (i == 10) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);
                szjl_entity.setMin_weight(7.9f);
                szjl_entity.setMax_weight(9.9f);
                szjl_entity.setMin_stature(69.0f);
                szjl_entity.setMax_stature(74.5f);
                szjl_entitylist.add(szjl_entity);
            } else if (i == 11 | i == 12) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);
                szjl_entity.setMin_weight(8.5f);
                szjl_entity.setMax_weight(10.6f);
                szjl_entity.setMin_stature(71.5f);
                szjl_entity.setMax_stature(77.1f);
                szjl_entitylist.add(szjl_entity);
            } else if (i == 13 | i == 14 | i == 15) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);
                szjl_entity.setMin_weight(9.1f);
                szjl_entity.setMax_weight(11.3f);
                szjl_entity.setMin_stature(74.8f);
                szjl_entity.setMax_stature(80.7f);
                szjl_entitylist.add(szjl_entity);
            } else if (i == 16 | i == 17 | i == 18) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);
                szjl_entity.setMin_weight(9.7f);
                szjl_entity.setMax_weight(12.0f);
                szjl_entity.setMin_stature(77.9f);
                szjl_entity.setMax_stature(84.0f);
                szjl_entitylist.add(szjl_entity);
            } else if (i == 19 | i == 20 | i == 21) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);
                szjl_entity.setMin_weight(10.2f);
                szjl_entity.setMax_weight(12.6f);
                szjl_entity.setMin_stature(80.6f);
                szjl_entity.setMax_stature(87.0f);
                szjl_entitylist.add(szjl_entity);
            } else if (i == 22 | i == 23 | i == 24) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);
                szjl_entity.setMin_weight(10.6f);
                szjl_entity.setMax_weight(13.2f);
                szjl_entity.setMin_stature(83.3f);
                szjl_entity.setMax_stature(89.8f);
                szjl_entitylist.add(szjl_entity);
            } else if (i > 24 && i <= 30) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);
                szjl_entity.setMin_weight(11.7f);
                szjl_entity.setMax_weight(14.7f);
                szjl_entity.setMin_stature(87.9f);
                szjl_entity.setMax_stature(94.7f);
                szjl_entitylist.add(szjl_entity);
            } else if (i > 30 && i <= 36) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);
                szjl_entity.setMin_weight(12.6f);
                szjl_entity.setMax_weight(16.1f);
                szjl_entity.setMin_stature(90.2f);
                szjl_entity.setMax_stature(98.1f);
                szjl_entitylist.add(szjl_entity);
            } else if (i > 36 && i <= 42) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);
                szjl_entity.setMin_weight(13.5f);
                szjl_entity.setMax_weight(17.2f);
                szjl_entity.setMin_stature(94.0f);
                szjl_entity.setMax_stature(101.8f);
                szjl_entitylist.add(szjl_entity);
            } else if (i > 42 && i <= 48) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);
                szjl_entity.setMin_weight(14.3f);
                szjl_entity.setMax_weight(18.3f);
                szjl_entity.setMin_stature(97.6f);
                szjl_entity.setMax_stature(105.7f);
                szjl_entitylist.add(szjl_entity);
            } else if (i > 48 && i <= 54) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);
                szjl_entity.setMin_weight(15.0f);
                szjl_entity.setMax_weight(19.4f);
                szjl_entity.setMin_stature(100.9f);
                szjl_entity.setMax_stature(109.3f);
                szjl_entitylist.add(szjl_entity);
            } else if (i > 54 && i <= 60) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);
                szjl_entity.setMin_weight(15.7f);
                szjl_entity.setMax_weight(20.4f);
                szjl_entity.setMin_stature(104.0f);
                szjl_entity.setMax_stature(112.8f);
                szjl_entitylist.add(szjl_entity);
            } else if (i > 60 && i <= 66) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);
                szjl_entity.setMin_weight(16.5f);
                szjl_entity.setMax_weight(21.6f);
                szjl_entity.setMin_stature(106.9f);
                szjl_entity.setMax_stature(116.2f);
                szjl_entitylist.add(szjl_entity);
            } else if (i > 66 && i <= 72) {
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);
                szjl_entity.setMin_weight(17.3f);
                szjl_entity.setMax_weight(22.9f);
                szjl_entity.setMin_stature(109.7f);
                szjl_entity.setMax_stature(119.6f);
                szjl_entitylist.add(szjl_entity);
            }
        }
        // Like the boy method, it returns a non-null list, possibly empty, in ascending month
        // order. That order is the order in which add_SZJL_Entity inserts the rows.
        return szjl_entitylist;
    }
}
