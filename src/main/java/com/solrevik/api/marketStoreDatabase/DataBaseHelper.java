package com.solrevik.api.marketStoreDatabase;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class DataBaseHelper
{
	public  void create()
	{
		// The path is fixed rather than taken from a Context; its folder is made first, and the
		// returned handle is closed at once.
		File file = new File("/data/data/com.solrevik.zdsp/dababase/kline.db");
		file.getParentFile().mkdirs();
		SQLiteDatabase.openOrCreateDatabase(file, null).close();
	}
	
	private void createTable(SQLiteDatabase db){  
	    // Fails if usertable already exists, since the statement has no "if not exists".
	    db.execSQL("create table usertable(_id integer primary key autoincrement,sname text , snumber text)");  
	}  
  
	private void insert(SQLiteDatabase db)  
	{  
	    ContentValues values=new ContentValues();  
	    values.put("sname", "xiaoming");  
	    values.put("snumber", "123123");  
	    //插入数据库中  
	    db.insert("usertable", null, values);  
	}  
 }
