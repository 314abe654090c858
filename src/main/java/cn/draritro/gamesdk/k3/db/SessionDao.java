/*
 * Stores login sessions in the SQLite table "session" of database kkk_user_db and converts rows to
 * and from Session objects. A lazily created singleton opens the writable database once, and
 * callers reach it through getInstance. saveSession updates the row matching the encoded user name
 * and inserts only when no row changed. toContentValues stamps last_login_time with the current
 * time and raises login_times from the stored row. The lookups sort by last_login_time or
 * login_times and map the first row through readSession, returning null when there is no row or
 * the query throws. User names and passwords go through Utils.encode on write and Utils.decode on
 * read.
 */
package cn.draritro.gamesdk.k3.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import cn.draritro.gamesdk.k3.entity.Session;
import cn.draritro.gamesdk.k3.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SessionDao {

    private SQLiteDatabase database;
    private static SessionDao instance;

    /**
     * The Context from the first call builds the instance; Context arguments on later calls are
     * ignored.
     */
    public static SessionDao getInstance(Context context) {
        if (instance == null) {
            instance = new SessionDao(context);
        }
        return instance;
    }

    private SessionDao(Context context) {
        SessionDbHelper dbHelper = new SessionDbHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    public Session findByUserName(String userName) {
        if (userName == null) {
            return null;
        }
        // user_name is written encoded by toContentValues, so the lookup value must be encoded the
        // same way or it never matches.
        userName = Utils.encode(userName);
        return querySession("user_name=?", new String[]{userName});
    }

    static class SessionDbHelper extends SQLiteOpenHelper {
        public SessionDbHelper(Context context) {
            // The schema version is 2, so a database created at version 1 is brought up to date
            // through onUpgrade instead of onCreate.
            super(context, "kkk_user_db", null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // New databases get every column at once, including login_times, login_mode and
            // nick_name. user_id is unique and not null, so a second row with the same sessionId
            // cannot be inserted.
            db.execSQL("create table if not exists session ( " +
                    "_id integer primary key autoincrement ," +
                    " mobile String, " +
                    "user_id String Not Null unique ," +
                    " user_name String, " +
                    "old_id String, " +
                    "password String " +
                    ", email String " +
                    ", money integer" +
                    ", auto_login integer" +
                    ", last_login_time long" +
                    ", is_phone_reg integer" +
                    ", login_mode integer" +
                    ", login_times integer  " +                    
                    ", nick_name String " +
                    ", access_token String" +
                    ");");
            Log.d("android__log", "onCreate TABLE");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.d("android__log", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
            // Only an upgrade to version 2 does any work; any other target version leaves the
            // table unchanged.
            if(newVersion == 2) {
                // Adds the three columns that version-1 tables lack, then removes duplicates by
                // user name. "Newest" here means the largest _id, not the latest login: rows with
                // _id 3, 7 and 9 under one name leave only 9.
                db.execSQL("ALTER TABLE session ADD COLUMN  login_times integer ");
                db.execSQL("ALTER TABLE session ADD COLUMN  login_mode integer ");
                db.execSQL("ALTER TABLE session ADD COLUMN  nick_name String ");
                // keep only the newest row for each duplicated user name
                db.execSQL("DELETE FROM session WHERE user_name IN ( " +
                        "SELECT user_name FROM session GROUP BY user_name HAVING count(user_name) > 1 " +
                        ") " +
                        "AND _id NOT IN ( " +
                        "SELECT max(_id) FROM session GROUP BY user_name HAVING count(user_name) > 1)");
                Log.d("android__log", "Upgrading database complete");
            }
        }
    }

    /**
     * Returns the match with the newest last_login_time. It returns null when the database is
     * null, when nothing matches, or when the query throws, since the exception is only printed.
     */
    public Session querySession(String where, String params[]) {
        if (database == null) {
            return null;
        }
        Cursor cursor = null;
        Session session = null;
        try {
            cursor = database.query("session", null, where, params, null, null,
                    "last_login_time desc ");
            if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                session = readSession(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return session;
    }

    public Session findLatestSession() {
        Cursor cursor = null;
        Session session = null;
        try {
            cursor = database.query("session", null, null, null, null,
                    null, "last_login_time desc limit 0,1");
            if (cursor.moveToFirst()) {
                session = readSession(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return session;
    }

    public Session findMostLoggedInSession() {
        Cursor cursor = null;
        Session session = null;
        try {
            // A NULL access_token does not satisfy "!=" in SQL, so only rows with a non-empty
            // token count. Among them, the row with the highest login_times wins.
            cursor = database.query("session", null, "access_token!=?", new String[]{""}, null,
                    null, "login_times desc limit 0,1");
            if (cursor.moveToFirst()) {
                session = readSession(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return session;
    }

    /**
     * Keeps only sessions with a non-empty access_token, newest login first. It returns null
     * instead of an empty list when none qualify.
     */
    public List<Session> listSessions() {
        List<Session> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("session", null, null, null, null, null,
                    "last_login_time desc ");
            if (cursor.moveToFirst())
                while (!cursor.isAfterLast()) {
                    Session session = readSession(cursor);
                    if (session != null && !TextUtils.isEmpty(session.access_token)) {
                        list.add(session);
                    }
                    cursor.moveToNext();
                }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (list.size() > 0) {
            return list;
        }
        return null;
    }

    /**
     * 保存session：已存在则更新，否则插入
     */
    public boolean saveSession(Session session, Boolean isPhoneReg) {
        if (session == null || database == null) {
            return false;
        }
        String account = Utils.encode(session.userName);
        // A pending newPassword replaces password before the row values are built, so the new
        // password is the one stored.
        if (session.newPassword != null) {
            session.password = session.newPassword;
        }

        // isPhoneReg is unboxed here, so a null argument throws NullPointerException. For
        // non-phone saves, the stored loginMode overrides the incoming one: stored 2 with incoming
        // 1 is saved as 2.
        if (!isPhoneReg) {
            Session temp = findByUserName(session.userName);
            if (temp != null) {
                session.loginMode = temp.loginMode;
            }
        }

        ContentValues values = toContentValues(session);

        // The update matches the encoded name. If it changes no rows, an insert follows. insert
        // returns the new row id, or -1 on failure. For example, for a new user the update changes
        // 0 rows and the insert returns id 5, so the result is true.
        long existsAffect = database.update("session", values, "user_name=?",
                new String[]{account});
        long insertAffect = existsAffect <= 0 ? database.insert("session",
                null, values) : existsAffect;
        return insertAffect > 0 ? true : false;
    }

    /**
     * Returns false for an empty name or a missing database. Otherwise it returns true only if at
     * least one row with the encoded name was deleted.
     */
    public boolean deleteSession(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return false;
        }

        if (database == null) {
            return false;
        }

        String account = Utils.encode(userName);
        long affect = database.delete("session", "user_name=?",
                new String[]{account});
        return affect > 0 ? true : false;
    }

    /**
     * Columns are looked up by name, so their order in the table does not matter. user_id is read
     * with getInt even though it is declared String. isPhoneReg is true only when the stored value
     * is 1.
     */
    private Session readSession(Cursor cursor) {
        Session session = new Session();
        session.sessionId = cursor.getInt(cursor.getColumnIndex("user_id"));
        session.userName = Utils.decode(cursor.getString(cursor
                .getColumnIndex("user_name")));
        session.password = Utils.decode(cursor.getString(cursor
                .getColumnIndex("password")));
        session.oldId = cursor.getString(cursor.getColumnIndex("old_id"));
        session.mobile = cursor.getString(cursor.getColumnIndex("mobile"));
        session.money = cursor.getInt(cursor.getColumnIndex("money"));
        session.email = cursor.getString(cursor.getColumnIndex("email"));
        session.autoLogin = cursor
                .getInt(cursor.getColumnIndex("auto_login"));

        session.lastLoginTime = cursor.getLong(cursor
                .getColumnIndex("last_login_time"));
        session.isPhoneReg = cursor
                .getInt(cursor.getColumnIndex("is_phone_reg")) == 1 ? true
                : false;

        session.access_token = cursor.getString(cursor
                .getColumnIndex("access_token"));

        session.isPhoneReg = cursor
                .getInt(cursor.getColumnIndex("is_phone_reg")) == 1 ? true
                : false;
        session.money = cursor.getInt(cursor.getColumnIndex("money"));
        session.email = cursor.getString(cursor.getColumnIndex("email"));

        session.loginMode = cursor.getInt(cursor.getColumnIndex("login_mode"));
        session.nickName = cursor.getString(cursor.getColumnIndex("nick_name"));
        session.login_times = cursor.getInt(cursor.getColumnIndex("login_times"));
        return session;
    }

    /**
     * last_login_time is always set to the current time, so every save moves that row to the front
     * of the last_login_time orderings.
     */
    private ContentValues toContentValues(Session session) {
        if (session == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put("user_id", session.sessionId);
        values.put("user_name",
                Utils.encode(session.userName));
        // A null or empty password is stored as an empty string rather than being passed to
        // Utils.encode.
        if (!TextUtils.isEmpty(session.password)) {
            values.put("password",
                    Utils.encode(session.password));
        } else {
            values.put("password", "");
        }
        values.put("mobile", session.mobile);
        values.put("money", (double) session.money);
        values.put("old_id", session.oldId);
        values.put("email", session.email);
        values.put("auto_login", session.autoLogin);
        values.put("last_login_time", System.currentTimeMillis());
        values.put("is_phone_reg", session.isPhoneReg ? 1 : 0);
        values.put("access_token", session.access_token);
        values.put("login_mode", session.loginMode);
        values.put("nick_name", session.nickName);
        // The count is the stored login_times plus 1, or 1 when no row exists for the name: a
        // stored 4 becomes 5.
        Session olderSession = findByUserName(session.userName);
        long login_times = 0L;
        if(olderSession!=null) {
            login_times = olderSession.login_times;
        }
        values.put("login_times", login_times+1);
        return values;
    }
}
