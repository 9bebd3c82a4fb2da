/*
 * Supplies the greenDAO open helper for the given database name and cursor factory, relying on
 * DaoMaster.OpenHelper for creating tables.
 */
package com.solrevik.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solrevik.bean.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class MyOpenHelper extends DaoMaster.OpenHelper {

	public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
		super(context, name, factory);
	}

	
	
	// Schema upgrades leave the existing tables untouched.
	@Override
	public void onUpgrade(Database db, int oldVersion, int newVersion) {
	}
	
	

}
