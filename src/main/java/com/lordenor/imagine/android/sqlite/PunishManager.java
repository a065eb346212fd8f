/*
 * Stores, updates, deletes and lists punishment words in the local table through the shared
 * DatabaseHelper connection. Each method gets the helper from the application context and uses the
 * cached handle without closing it. The columns word_type, punish_type and punish_word map one to
 * one onto PunishPojo fields, and the database sets id.
 */
package com.lordenor.imagine.android.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordenor.imagine.android.db.ImagedApplication;
import com.lordenor.imagine.android.pojo.PunishPojo;

import java.util.ArrayList;

public class PunishManager {

	/**
	 * 添加惩罚
	 * @param punish
	 * @return TRUE:添加数据库成功
	 */
	public static boolean addPunish(PunishPojo punish){
		DatabaseHelper sq_helper = DatabaseHelper
				.getInstance(ImagedApplication.getContext());
		SQLiteDatabase db = sq_helper.getWritableDatabase();
		
		ContentValues val = new ContentValues();
		val.put("word_type", punish.wordType);
		val.put("punish_type", punish.punishType);
		val.put("punish_word", punish.punishWord);
		
		// insert returns the new row id, or -1 on failure, so any positive id counts as success.
		return db.insert(DBConfig.Table_Name_Punish, null,
	                val) > 0;
	}
	
	/**
	 * 批量添加 个人惩罚
	 * @param list
	 * @return
	 */
	public static boolean addPunishList(ArrayList<PunishPojo> list){
		
		// An empty list returns true and a null list returns false.
		boolean isAddSuccess = true;
		if(list != null){
			  for(PunishPojo punish:list){
				  // && short-circuits, so after the first failed insert addPunish is no longer
				  // called; the rest of the list is skipped and earlier rows stay stored.
				  isAddSuccess = isAddSuccess && addPunish(punish);
			  }
		  }else{
			  isAddSuccess = false;
		  }
		return isAddSuccess;
	}
	
	
	/**
	 * 更新个人惩罚
	 * @param punish
	 * @return TRUE:数据库变化
	 */
	public static boolean updatePunish(PunishPojo punish){
		DatabaseHelper sq_helper = DatabaseHelper
				.getInstance(ImagedApplication.getContext());
		SQLiteDatabase db = sq_helper.getWritableDatabase();
		
		ContentValues val = new ContentValues();
		
		val.put("word_type", punish.wordType);
		val.put("punish_type", punish.punishType);
		val.put("punish_word", punish.punishWord);
		
		// The id is joined into the where clause, and the result is true only when at least one
		// row changed.
		return db.update(DBConfig.Table_Name_Punish, val, "id=" + punish.id, null) > 0;
	}
	
	/**
	 * 删除一个个人惩罚
	 * @param id
	 * @return TRUE:有变化
	 */
	public static boolean deletePunishById(int id){
		DatabaseHelper sq_helper = DatabaseHelper
				.getInstance(ImagedApplication.getContext());
		SQLiteDatabase db = sq_helper.getWritableDatabase();
		// True when a row with that id existed and was removed.
		return db.delete(DBConfig.Table_Name_Punish, "id=" + id, null) > 0;
	}
	
	/**
	 * 获取惩罚类型是 punishType 的惩罚
	 * @param punishType 0或者1
	 */
	public static ArrayList<PunishPojo> getPunishByPunishType(int punishType){
		DatabaseHelper sq_helper = DatabaseHelper
				.getInstance(ImagedApplication.getContext());
		SQLiteDatabase db = sq_helper.getReadableDatabase();
		
		
		// punishType is bound as text, so 1 becomes "1" and matches rows of that type.
		Cursor cursor = db.query(DBConfig.Table_Name_Punish, null, "punish_type=?",
		                new String[] {
		                    punishType + ""
		                }, null, null, null);
		ArrayList<PunishPojo> list = new ArrayList<PunishPojo>();
		// Column indexes are looked up by name for each row, so the order of columns in the table
		// does not matter.
		while(cursor.moveToNext()){
			int id = cursor.getInt(cursor
			        .getColumnIndex("id"));
			int word_type = cursor.getInt(cursor
			        .getColumnIndex("word_type"));
			int punish_type = cursor.getInt(cursor
			        .getColumnIndex("punish_type"));
			String punish_word = cursor.getString(cursor
			        .getColumnIndex("punish_word"));
			
			PunishPojo punish = new PunishPojo();
			punish.id = id;
			punish.wordType = word_type;
			punish.punishType = punish_type;
			punish.punishWord = punish_word;
			
			list.add(punish);
		}
		try {
			// Close errors are ignored, and the list is returned either way.
			cursor.close();
		} catch (Exception e) {
		}
		
		return list;
	}
	
	
}
