/*
 * Keeps saved login accounts in the SQLite table account inside account.db, with one row per
 * member_id. save upserts a row by replacing any row with the same member id, and delete removes
 * one. query reads all rows on the calling thread, newest first, and hands the list to a callback
 * before returning. One instance is kept for the application context.
 */
package com.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.model.AccountInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 本机保存的登录账号(SQLite)，一个会员一条
 */
public class AccountDao {

	public interface Callback<T> {
		void callBack(T t);
	}

	private static AccountDao instance;

	private final Context context;

	private final SQLiteOpenHelper helper;

	private AccountDao(Context context) {
		this.context = context;
		helper = new SQLiteOpenHelper(context, "account.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE account (member_id TEXT PRIMARY KEY, account TEXT, password TEXT, time TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public static synchronized AccountDao getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new AccountDao(app);
		}
		return instance;
	}

	/** 所有账号，最近保存的在前 */
	public void query(Callback<List<AccountInfo>> callback) {
		List<AccountInfo> list = new ArrayList<AccountInfo>();
		Cursor cursor = helper.getReadableDatabase().query("account", new String[] {"member_id", "account", "password", "time"},
				null, null, null, null, "time DESC, rowid DESC");
		try {
			while (cursor.moveToNext()) {
				AccountInfo info = new AccountInfo();
				info.setMemberId(cursor.getString(0));
				info.setAccount(cursor.getString(1));
				info.setPassword(cursor.getString(2));
				info.setTime(cursor.getString(3));
				list.add(info);
			}
		} finally {
			cursor.close();
		}
		// Called after the cursor is closed, on the same thread; the list is empty when the table
		// has no rows.
		callback.callBack(list);
	}

	/** 保存(同一会员覆盖) */
	public void save(AccountInfo info) {
		ContentValues values = new ContentValues();
		values.put("member_id", info.getMemberId());
		values.put("account", info.getAccount());
		values.put("password", info.getPassword());
		values.put("time", info.getTime());
		// CONFLICT_REPLACE removes the existing row for the member id and inserts the new values,
		// so a re-save with a newer time moves the account to the front of query.
		helper.getWritableDatabase().insertWithOnConflict("account", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void delete(String memberId) {
		helper.getWritableDatabase().delete("account", "member_id = ?", new String[] {memberId});
	}
}
