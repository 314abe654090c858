/*
 * Keeps pending orders in a local SQLite table, one row per order tagged with a user id, until the
 * caller deletes them. One process-wide instance opens the database once. Every public method is
 * synchronized on that instance, so inserts, updates, deletes and reads run one at a time.
 */
package cn.draritro.gamesdk.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.draritro.gamesdk.base.db.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地缓存的待补单订单(每个用户一组), 直到服务器确认收到为止.
 */
public class OrderDao {

    private static OrderDao instance;
    private final SQLiteDatabase database;

    public static synchronized OrderDao getInstance(Context context) {
        if (instance == null) {
            // Holds the application context rather than the caller's, because the instance lives
            // for the whole process.
            instance = new OrderDao(context.getApplicationContext());
        }
        return instance;
    }

    private OrderDao(Context context) {
        // The database is opened or created here, so a failure to open surfaces as an exception
        // from getInstance.
        database = new OrderDbHelper(context).getWritableDatabase();
    }

    /** 保存订单, 回填 id */
    public synchronized OrderBean insert(String userId, String orderNo, OrderBean order) {
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("order_no", orderNo);
        // order must not be null. A null jsonData is stored as the text null, which findByUser
        // later reads back as an empty object.
        values.put("json_data", String.valueOf(order.jsonData));
        values.put("fail_count", order.failCount);
        // SQLiteDatabase.insert returns -1 when the row could not be written, so id is -1 in that
        // case.
        order.id = database.insert("pending_order", null, values);
        return order;
    }

    public synchronized void updateJsondata(OrderBean order) {
        ContentValues values = new ContentValues();
        values.put("json_data", String.valueOf(order.jsonData));
        values.put("fail_count", order.failCount);
        // Matches on id only; user_id and order_no keep the values written by insert.
        database.update("pending_order", values, "_id=?", new String[]{String.valueOf(order.id)});
    }

    public synchronized void delete(OrderBean order) {
        database.delete("pending_order", "_id=?", new String[]{String.valueOf(order.id)});
    }

    public synchronized List<OrderBean> findByUser(String userId) {
        List<OrderBean> list = new ArrayList<>();
        Cursor cursor = database.query("pending_order", new String[]{"_id", "json_data", "fail_count"},
                "user_id=?", new String[]{String.valueOf(userId)}, null, null, "_id");
        try {
            // Rows come back sorted by _id, so the oldest stored order comes first.
            while (cursor.moveToNext()) {
                OrderBean order = new OrderBean();
                order.id = cursor.getLong(0);
                try {
                    order.jsonData = new JSONObject(cursor.getString(1));
                } catch (JSONException e) {
                    // Text that does not parse becomes an empty object instead of dropping the
                    // row.
                    order.jsonData = new JSONObject();
                }
                order.failCount = cursor.getInt(2);
                list.add(order);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    static class OrderDbHelper extends SQLiteOpenHelper {
        OrderDbHelper(Context context) {
            super(context, "kkk_order_db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table if not exists pending_order ( _id integer primary key autoincrement,"
                    + " user_id String, order_no String, json_data String, fail_count integer )");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
