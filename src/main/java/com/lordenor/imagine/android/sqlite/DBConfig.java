/*
 * Constants for the local SQLite database: its name, its version, the punishment table and the
 * directory used when it is opened by path.
 */
package com.lordenor.imagine.android.sqlite;

public class DBConfig {
	public final static String path = "/data/data/com.lordenor.imagine.android/databases/";
	public final static String Database_Name = "never_imaging";
	public static final int version = 1;
	public static final int VERSION_1 = 1;
	public static final String Table_Name_Punish = "table_punish_list";
	

}
