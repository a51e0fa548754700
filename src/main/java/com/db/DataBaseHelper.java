/*
 * Installs a prebuilt SQLite file from the app assets and loads the rows of the Pediadaily table
 * into lists held by MyApplication. getInstance sets DB_NAME from MyApplication before the first
 * construction. The constructor compares the installed version name with the stored one and,
 * unless the check confirms the old file may stay, creates the file and overwrites it with the
 * asset bytes. opendatabase counts rows into MyApplication.total_record, reopens the file and
 * hands a cursor over every row to getData. The myDataBase field is shared by these methods and
 * released by close.
 */
package com.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.util.Log;

import com.quanolix.MyApplication;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DataBaseHelper extends SQLiteOpenHelper 
{

	private final String TAG  = getClass().getName();
	private String DB_PATH; 
	/**
	 * Built on the first getInstance call and returned unchanged on every later call.
	 */
	private static DataBaseHelper   _dbHelper;
	/**
	 * Set in getInstance; createTables and getData read it, so both rely on the helper having been
	 * built through getInstance.
	 */
	static MyApplication myApplication;
	public static final String DATABASE_TABLE_PEDIA 	     = "Pediadaily";

	/**
	 * Names both the database file and the SharedPreferences file that checkAppVersion uses for
	 * the stored version.
	 */
	private static String DB_NAME = "quanolix.db";
	/**
	 * The asset that copydatabase reads, whatever DB_NAME is set to.
	 */
	private static String DB_NAME_Default = "quanolix.db";
	public SQLiteDatabase myDataBase = null;  
	private Context mycontext;
	
	Bitmap bitmap;
	/**
	 * The DATABASE_TABLE_NAME placeholder is replaced in createTables; the two schemas differ only
	 * by the Item_Cat column.
	 */
	private static final String DATABASE_CREATE       = "create table DATABASE_TABLE_NAME" +
			"(Item_txt text not null, Item_ID integer primary key autoincrement);";
	private static final String DATABASE_CREATE_with_Cat  = "create table DATABASE_TABLE_NAME" +
			"(Item_ID integer primary key autoincrement, Item_txt text not null,Item_Cat text not null);";
/**
 * Constructor Takes and keeps a reference of the passed context in order to access to the application assets and resources.
 * @param context
 * @throws IOException
 */
	public DataBaseHelper(Context context) throws IOException                   
	{    	 
		super(context, DB_NAME, null, 1);  
		this.mycontext = context;    
		// Absolute path used by every direct openDatabase call and by copydatabase as the copy
		// target.
		DB_PATH=context.getDatabasePath(DB_NAME).getPath();

		boolean dbexist = false;
		try {
			// An exception here leaves dbexist false, so the asset is copied again.
			dbexist = checkAppVersion();
		} catch (Exception e) {
			e.printStackTrace();
		}  

		if (!dbexist) 
		{ 
			System.out.println("Database doesn't exist");
			// Makes the framework create the database file, running onCreate, so the copy below
			// writes over an existing path.
			getReadableDatabase();             
			copydatabase();
		}
	}  
	public static DataBaseHelper getInstance(Context context) 
	{
	
		
		// If construction throws IOException, null is returned and the next call tries again.
		if (_dbHelper == null) 
		{    			
			try 
			{
				myApplication   = MyApplication.getInstance();
				DB_NAME = myApplication.getDataBaseName();
				_dbHelper = new DataBaseHelper(context);    			
			} catch (IOException e) {    			
				e.printStackTrace();    			
			} 
		}    	
		return _dbHelper;    
	}

	/**
	 * Returns false when the installed app version is newer than the stored one;
	 * in that case the old database is deleted so it gets copied again.
	 */
	private boolean checkAppVersion() 
	{
		// Example: versionName "1.2" with stored 1.0 stores 1.2, deletes the file and returns
		// false; on the next launch 1.2 > 1.2 fails and true is returned. The stored default of
		// 0.0 makes the first launch copy. A versionName that does not parse as a float throws, so
		// false is returned.
		boolean dont_overwrite_db = false;
		SharedPreferences preferences     = mycontext.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		PackageInfo pInfo;
		try {
			pInfo = mycontext.getPackageManager().getPackageInfo(mycontext.getPackageName(), 0);
			float manifest_version = Float.parseFloat(pInfo.versionName); 
			float version = preferences.getFloat("manifest_version", 0.0f); 
			if (manifest_version > version && editor != null)
			{ 
				editor.putFloat("manifest_version", manifest_version); 
				editor.commit(); 
				mycontext.deleteDatabase(DB_NAME); 
			}
			else
				dont_overwrite_db = true;	
		} 
		catch (Exception e){
			Log.e(TAG, "exception checkAppVersion: "+ e);
			e.printStackTrace();
		}
		return dont_overwrite_db;
	}

	private void getTotalRecord()
	{
		// total_record above zero means the count was already taken in this process, so the file
		// is not reopened.
		if(MyApplication.total_record<=0)
		{
			
		
		Cursor mcursor = null;
		try
		{
			myDataBase = SQLiteDatabase.openDatabase(DB_PATH, null,SQLiteDatabase.OPEN_READWRITE);

			mcursor= myDataBase.rawQuery("select count(*) from "+DATABASE_TABLE_PEDIA, null);
			mcursor.moveToFirst();
			int  no_of_ques = mcursor.getInt(0);
			MyApplication.total_record = no_of_ques;
			Log.e(TAG, "no_of_ques"+no_of_ques);
		}
		catch(Exception e)
		{
			// A failed open or count (for example, a missing table) closes the handle and replaces
			// the file with the asset copy.
			Log.e(TAG, "Exception getTotalRecord: "+e);
			if(myDataBase!=null)
				myDataBase.close();

			myDataBase=null;
			try 
			{
				copydatabase();
			} catch (IOException e1) 
			{
				e1.printStackTrace();
			}	
		}
		finally
		{

			// Runs after a failure or an empty table: reopens through the helper and counts again.
			if (MyApplication.total_record==0) 
			{
				if (mcursor != null)
					mcursor.close();
				if (myDataBase != null)
					myDataBase.close();
				myDataBase = getReadableDatabase();

				mcursor= myDataBase.rawQuery("select count(*) from "+DATABASE_TABLE_PEDIA, null);
				mcursor.moveToFirst();
				MyApplication.total_record=mcursor.getInt(0);
			}

			if (mcursor != null && !mcursor.isClosed())
				mcursor.close();

			// Leaves myDataBase null so opendatabase opens a fresh read-write handle.
			if(myDataBase!=null && myDataBase.isOpen())
			{
				myDataBase.close();
				myDataBase=null;

			}
		}
		}
}
	private boolean checkDataBase()
	{
		SQLiteDatabase checkDB = null;

		try{
			checkDB = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READONLY);

		}catch(SQLiteException e){
			Log.e(TAG, "Exception checkDataBase: "+e);
		}


		if(checkDB != null){

			checkDB.close();

		}

		return checkDB != null;
	}


	/** 
	 * Copies your database from your local assets-folder to the just created empty database in the
	 * system folder, from where it can be accessed and handled. This is done by transferring byte stream.    
	 * */ 
	public void copydatabase() throws IOException
	{        
		try 
		{
			// Streams in 1024-byte chunks; read returns -1 at end of input, which ends the loop.
			InputStream myinput = mycontext.getAssets().open(DB_NAME_Default);
			OutputStream myoutput = new FileOutputStream(DB_PATH);   
			byte[] buffer = new byte[1024];
			int length;
			while ((length = myinput.read(buffer))>0)
			{     
				myoutput.write(buffer, 0, length);
			}    
			myoutput.flush();         
			myoutput.close();         
			myinput.close();      
		}
		catch (Exception e) 
		{
			// Errors are only logged, so callers never see the declared IOException from here.
			Log.e(TAG, "Exception Copydatabase"+e);
		}
	} 

	public void opendatabase() throws SQLException
	{        
		try 
		{
			getTotalRecord();
			if(myDataBase==null)
				myDataBase = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);

			getData(selectItemDetails());
		}
		catch (Exception e) 
		{

			if (myDataBase != null)
				myDataBase.close();

			Log.e(TAG, "Exception opendatabase"+e);

			e.printStackTrace();
			// Fallback handle from the helper, used when the direct open, count or read failed.
			myDataBase = getReadableDatabase();

			getData(selectItemDetails());
		}
	} 

	@Override 
	public synchronized void close() 
	{       
		if (myDataBase != null)
			myDataBase.close();       
		super.close(); 

	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		try {
			// Called only when the helper creates a new empty file; the schema depends on
			// isHasCategory.
			db.execSQL(createTables(DATABASE_TABLE_PEDIA));
		}
		catch (Exception e) 
		{
			Log.e(TAG,"Exception onCreate:"+e);
		}
	}

	private String createTables(String tableName)
	{
		String CREATE_TABLE ;

		// Example: with categories on, the result is "create table Pediadaily(Item_ID integer
		// primary key autoincrement, Item_txt text not null,Item_Cat text not null);".
		if (myApplication.isHasCategory()) 
			CREATE_TABLE = DATABASE_CREATE_with_Cat.replace("DATABASE_TABLE_NAME", tableName);

		else 
			CREATE_TABLE = DATABASE_CREATE.replace("DATABASE_TABLE_NAME", tableName);

		return CREATE_TABLE;

	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
	}  


	public Cursor selectItemDetails() 
	{
		Cursor cur = null;
		try
		{
			// Returns null when the query throws; getData treats null as no rows.
			cur = myDataBase.rawQuery("SELECT * FROM "+DATABASE_TABLE_PEDIA, null);
		}
		catch (Exception e)
		{
			Log.d(TAG, "exception selectItemDetails:"+e);
		}
		return cur;
	}

	public void getData(Cursor c)
	{
		// Both lists are replaced before reading, so a null or empty cursor leaves them empty
		// rather than holding old rows.
		MyApplication.item_details = new ArrayList<String>();
		myApplication.item_cats    = new ArrayList<String>();
		if (c != null && c.moveToFirst())                 
		{
			do 
			{
				MyApplication.item_details.add(c.getString(c.getColumnIndex("Item_txt")).trim());

				// Item_Cat is read only when categories are enabled, matching the schema chosen in
				// createTables.
				if(myApplication.isHasCategory())
					myApplication.item_cats.add(c.getString(c.getColumnIndex("Item_Cat")).trim());

			}
			while (c.moveToNext());
		}        
		if (c != null)
			c.close(); 

	}
	private SQLiteDatabase getDataBase(boolean isWritable)
	{

		if(!isWritable)
			return  this.getReadableDatabase();

		else
			return  this.getWritableDatabase();

	}
	public int update( String table, ContentValues cv,String whereClause, String[] whereArgs)
	{
		// Uses the helper's writable handle, not myDataBase, and returns the affected row count
		// from SQLiteDatabase.update.
		return getDataBase(true).update( table, cv,whereClause, whereArgs);
	}
}
