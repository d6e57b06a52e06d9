/*
 * SQLite list of accounts that have logged in on this device, with one row per phone number. Each
 * static method opens its own helper, does one read or write and closes it, so no connection is
 * held between calls. updateUser may store an empty password, and getUserInfo never matches such
 * rows, so only accounts saved with their password can ever be found by it.
 */
package org.victory.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elvorio.wsy.items.UserItem;

import java.util.ArrayList;

// 登录过的账号
public class DBUtil extends SQLiteOpenHelper {

    DBUtil(Context context) {
        super(context, "wsy_user.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Making user_phone the primary key is what lets updateUser replace an existing row
        // instead of adding a second one.
        db.execSQL("CREATE TABLE user_list (user_phone TEXT PRIMARY KEY, user_idx INTEGER, user_password TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * A null strWhere returns every row, in no set order.
     */
    static ArrayList<UserItem> query(Context context, String strWhere, String[] args) {
        ArrayList<UserItem> arrUsers = new ArrayList<UserItem>();
        DBUtil helper = new DBUtil(context);
        Cursor cursor = helper.getReadableDatabase().query("user_list", null, strWhere, args, null, null, null);
        while (cursor.moveToNext()) {
            UserItem item = new UserItem();
            item.setUserPhone(cursor.getString(cursor.getColumnIndexOrThrow("user_phone")));
            item.setUserIdx(cursor.getLong(cursor.getColumnIndexOrThrow("user_idx")));
            item.setUserPassword(cursor.getString(cursor.getColumnIndexOrThrow("user_password")));
            arrUsers.add(item);
        }
        cursor.close();
        helper.close();
        return arrUsers;
    }

    public static ArrayList<UserItem> readUserList(Context context) {
        return query(context, null, null);
    }

    public static UserItem getUserInfo(Context context, String strPhone, String strPassword) {
        ArrayList<UserItem> arrUsers = query(context, "user_phone = ? AND user_password = ? AND user_password <> ''",
                new String[]{strPhone, strPassword});
        return arrUsers.size() > 0 ? arrUsers.get(0) : null;
    }

    public static void updateUser(Context context, UserItem user, boolean bSavePassword) {
        ContentValues values = new ContentValues();
        values.put("user_phone", user.getUserPhone());
        values.put("user_idx", user.getUserIdx());
        // Saving the same phone again with bSavePassword false replaces the whole row and blanks
        // any password stored earlier.
        values.put("user_password", bSavePassword ? user.getUserPassword() : "");
        DBUtil helper = new DBUtil(context);
        helper.getWritableDatabase().insertWithOnConflict("user_list", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        helper.close();
    }

    public static void deleteUser(Context context, UserItem user) {
        DBUtil helper = new DBUtil(context);
        helper.getWritableDatabase().delete("user_list", "user_phone = ?", new String[]{user.getUserPhone()});
        helper.close();
    }
}
