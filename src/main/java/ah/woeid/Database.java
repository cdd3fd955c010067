/*
 * Keeps a user's saved cities and cached weather in a local SQLite database through an
 * SQLiteOpenHelper. On first use the helper creates two tables: citydetails, holding a serial
 * number srno, a woeid and a city name, and tempweather, holding a woeid, a city name and three
 * weather strings. Open() must run before any query, insert, update or delete, because it sets the
 * db handle they all use. Close() releases that handle. Each select returns a live Cursor that the
 * caller reads and closes.
 */
package ah.woeid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class Database {


 public static final int DATABASE_VERSION = 1;
 public static final String SRNO="srno";
 public static final String WOEID="woeid";
 public static final String CITYNAME="cityname";
 public static final String DATABASE_NAME = "usercity";
 public static final String DATABASE_TABLE = "citydetails";

 public static final String DATABASE_TABLE_TEMP = "tempweather";
 public static final String WWOEID="wwoeid";
 public static final String WCITYNAME="wcityname";
 public static final String WCONDITION="wcondition";
 public static final String WFHIT="wfhit";
 public static final String WCEL="wcel";

 /**
  * srno has no key or unique constraint, so insertData can store the same serial number twice, and
  * the queries by srno then match every such row.
  */
 private static final String DATEBASE_CREATE ="create table citydetails(srno integer,woeid text not null,cityname text not null);";

 /**
  * Only the woeid and city name are required; the other three columns may be stored as null.
  */
 private static final String TABLE_TEMP="create table tempweather("+WWOEID+" text not null,"+WCITYNAME+" text not null, "
		 +WCONDITION+" text,"+WFHIT+" text, "+WCEL+" text);";
 private final Context context;

 /**
  * The constructor builds this helper without touching the disk; the database file is opened or
  * created only when Open() calls getWritableDatabase().
  */
 private DatabaseHelper DBHelper;
 private SQLiteDatabase db;

 public Database(Context ctx)
 {
  this.context = ctx;
  DBHelper = new DatabaseHelper(context);
 }

 private static class DatabaseHelper extends SQLiteOpenHelper
 {
  DatabaseHelper(Context context)
  {
   super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase db)
  {
 // Runs only when no database file named usercity exists yet; both tables have to be created here
 // because no other method creates them.
 db.execSQL(DATEBASE_CREATE);
 db.execSQL(TABLE_TEMP);
 Log.d("Database"," created");

  }
  
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
  {
   // Reached only when DATABASE_VERSION is raised above the version stored in the file; both
   // tables and all saved cities are dropped and rebuilt empty.
   db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE);
   db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_TEMP);
   onCreate(db);
  }
 }  
 
 //---opens the database---
 public Database Open() throws SQLException 
 {
  // Until this runs, db is null and every method below throws a NullPointerException.
  db = DBHelper.getWritableDatabase();
  return this;
 }

 //---closes the database---    
 public void Close() 
 {
  DBHelper.close();
 }
 
 public Cursor selectall()
 {
	 String query;
	 query="select * from citydetails";
	 Cursor cur=db.rawQuery(query,null);
	 return cur;
 }
 
 public long insertData(int srno,String citywoeid, String citynm) 
 {
	 ContentValues initialvalues = new ContentValues();
	 initialvalues.put(SRNO,srno);
	 initialvalues.put(WOEID, citywoeid);
	 initialvalues.put(CITYNAME, citynm);
	 // Returns the new row id, or -1 if SQLite rejects the row, for example when the woeid or city
	 // name is null.
	 return db.insert(DATABASE_TABLE,null, initialvalues);
	 }
	 
 public Cursor selectwoeid()
 {
	 String query;
	 query="select woeid from citydetails";
	 Cursor cur=db.rawQuery(query,null);
	 return cur;
 }
 
 public Cursor selectsrno()
 {
	 String query;
	 query="select srno from citydetails";
	 Cursor cur=db.rawQuery(query,null);
	 return cur;
 }
 
 public Cursor selectcity()
 {
	 String query;
	 query="select cityname from citydetails";
	 Cursor cur=db.rawQuery(query,null);
	 return cur;
 }
 
 public Cursor selectrow(int p)
 {
	 String query;
	 // Serves only as an existence check: the cursor's row count shows whether any row uses serial
	 // number p, and a count of 0 means the number is free.
	 query="select srno from citydetails where srno="+p;
	 Cursor cur=db.rawQuery(query,null);
	 return cur;
 }
 
 
 public Cursor cityone(int sr)
 {
	 String query;
	 // The cursor has one row for each entry stored under serial number sr, each holding only that
	 // entry's woeid.
	 query="select woeid from citydetails where srno= "+sr;
	 Cursor cur=db.rawQuery(query,null);
	 return cur;
 }
 public void delete_row(String ID_CITY)
 {
 // Matches by city name, not by woeid or srno, so every row with that exact name is removed.
 db.delete(DATABASE_TABLE,CITYNAME+"= ?",new String[]{ID_CITY});
 Log.d("city is removed...",ID_CITY);
 }
 
 
 
 public void update_sr(int s,int whr)
 {
 ContentValues args = new ContentValues();
 Log.d("value in s to update=", " "+s);
 Log.d("instead of...", " "+whr);
 args.put(SRNO, s);
 // Renumbers rows: update_sr(2, 3) sets srno to 2 on every row whose srno is 3. SQLite accepts the
 // upper-case column name because identifiers are case-insensitive.
 db.update(DATABASE_TABLE, args,"SRNO="+whr,null);
 Log.d("record is udpated...","successfully");
 }
 
 public long insert_temp(String wid,String cname,String wc,String f,String c) 
 {
	 ContentValues initialvalues = new ContentValues();
	 initialvalues.put(WWOEID, wid);
	 initialvalues.put(WCITYNAME, cname);
	 initialvalues.put(WCONDITION, wc);
	 initialvalues.put(WFHIT, f);
	 initialvalues.put(WCEL, c);
	 // Each call adds a new row, and no method here clears earlier ones, so the same woeid can
	 // appear several times in tempweather.
	 return db.insert(DATABASE_TABLE_TEMP,null, initialvalues);
	 }
	 
 public Cursor selectall_temp()
 {
	 String query;
	 query="select * from tempweather";
	 Cursor cur=db.rawQuery(query,null);
	 return cur;
 }
 
}
