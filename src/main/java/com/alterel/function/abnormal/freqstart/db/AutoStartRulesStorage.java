/*
 * Lazily creates one shared SQLite helper for the autostart-rules database and hands out its
 * writable database. The constructor calls initDatabase, which builds a DatabaseHelper only when
 * AppFlags.isDatabaseAllowed() is true; otherwise mDbHelper stays null and getDatabase returns
 * null. The nested helper caches the first writable database it opens. If that open fails with
 * SQLException, it deletes the database file and tries once more. Version 3 creates
 * t_disabled_rules with all its columns, while upgrades from version 1 or 2 add the columns those
 * versions lacked.
 */
package com.alterel.function.abnormal.freqstart.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alterel.utilext.ExtUtils;
import com.ixvatra.security.support.AppFlags;
import com.ixvatra.security.core.MoSecurityApplication;

public class AutoStartRulesStorage {
	// ---------------------------------------------
	// constant members
	// ---------------------------------------------
	private static final String DATABASE_NAME = "autostart_rules.db";
	/**
	 * Raising this makes SQLiteOpenHelper run onUpgrade on existing databases, so a new version
	 * needs both a step in onUpgrade and the matching column in createTable.
	 */
	private static final int DATABASE_VERSION = 3;
	private static AutoStartRulesStorage sInstance;

	// ---------------------------------------------
	// non-constant members
	// ---------------------------------------------
	private ExtUtils mCache;
	private SQLiteOpenHelper mDbHelper;

	// ---------------------------------------------
	// construction and initialization
	// ---------------------------------------------
	static {
		sInstance = null;
	}

	private AutoStartRulesStorage () {
		// internal cache
		mCache = null;

		// database helper
		mDbHelper = null;

		// create the database helper
		this.initDatabase();
	}

	/**
	 * Synchronized on the class so concurrent first calls build only one instance. sInstance is
	 * never reset, so the helper chosen at construction stays for the life of the process.
	 */
	public synchronized static AutoStartRulesStorage getInstance () {
		if (null == sInstance) {
			sInstance = new AutoStartRulesStorage();
		}

		return sInstance;
	}

	/**
	 * return false - database helper could not be created, true otherwise
	 */
	private boolean initDatabase() {
		// Returns false only when constructing the helper throws. When database use is disallowed,
		// mDbHelper stays null and true is returned.
		if (AppFlags.isDatabaseAllowed()) {
			boolean avaliable = false;
			try {
				// get database instance
				Context context = MoSecurityApplication.getInstance().getApplicationContext();
				mDbHelper = new DatabaseHelper(context);
			} catch (Exception e) {
				// kill-exception
				return avaliable;
			}
		}

		return true;
	}

	/**
	 * checkDatabaseAccess runs before every access. Callers must handle a null return, which
	 * happens when no helper exists or when the helper could not open the file.
	 */
	public synchronized SQLiteDatabase getDatabase() {
		AppFlags.checkDatabaseAccess();

		SQLiteDatabase db = null;

		if (null != mDbHelper) {
			db = mDbHelper.getWritableDatabase();
		} else {
			db = null;
		}

		return db;
	}

	static class DatabaseHelper extends SQLiteOpenHelper {
		private Context mContext;
		private SQLiteDatabase mDatabase;

		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			this.mContext = context;
			this.mDatabase = null;
		}

		/* (non-Javadoc)
		 * @see android.database.sqlite.SQLiteOpenHelper#getWritableDatabase()
		 */
		@Override
		public SQLiteDatabase getWritableDatabase() {
			// The first successful open is cached in mDatabase, so later calls return the same
			// object without reopening. A null context or a failed retry leaves mDatabase null, so
			// null is returned and the next call tries again.
			if (null != mContext && null == mDatabase) {
				try {
					// On SQLException the file is deleted and opened once more, which discards
					// stored rules but lets onCreate rebuild the schema. Any other exception is
					// swallowed without that retry.
					mDatabase = super.getWritableDatabase();
				} catch (SQLException e) {
					// kill-exception
					try {
						// 1. delete database reference
						mContext.deleteDatabase(DATABASE_NAME);

						// 2. re-create database
						mDatabase = super.getWritableDatabase();
					} catch (SQLException e1) {
						// kill-exception
					} catch (Exception e1) {
						// kill-exception
					}
				}  catch (Exception e) {
					// kill-exception
				}
			}

			return mDatabase;
		}

		/* (non-Javadoc)
		 * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			this.createTable(db);
		}

		/* (non-Javadoc)
		 * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade
		 * (android.database.sqlite.SQLiteDatabase, int, int)
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, 
				int oldVersion, 
				int newVersion) {
			// Both checks use <=, so a version-1 database gets d_count and then f_time, while a
			// version-2 database gets only f_time. Example: upgrading from 1 to 3 runs two ALTER
			// statements.
			if (oldVersion <= 1) {
				this.addColumn(db, 
						"t_disabled_rules", 
						"d_count", 
						"INTEGER ");
			}
			if (oldVersion <= 2) {
				this.addColumn(db, 
						"t_disabled_rules", 
						"f_time", 
						"INTEGER ");
			}
		}

		private void createTable(SQLiteDatabase db) {
			StringBuilder strbuilder = new StringBuilder();

			// CREATE TABLE
			strbuilder.setLength(0);
			strbuilder.append("CREATE TABLE IF NOT EXISTS ").append("t_disabled_rules");
			strbuilder.append("(");
				strbuilder.append("id").append(" INTEGER PRIMARY KEY AUTOINCREMENT").append(",");
				strbuilder.append("package").append(" TEXT").append(",");
				strbuilder.append("action_code").append(" TEXT").append(",");
				strbuilder.append("d_count").append(" INTEGER").append(",");
				strbuilder.append("f_time").append(" INTEGER");
			strbuilder.append(")");

			db.execSQL(strbuilder.toString());
		}

		/**
		 * Builds "ALTER TABLE <table> ADD <column> <typedesc>". It returns false instead of
		 * throwing when execSQL fails, for example when the column already exists; onUpgrade
		 * ignores the result.
		 */
		private boolean addColumn(SQLiteDatabase db, 
								  final String table, 
								  final String column, 
								  final String typedesc) {
			boolean succi = true;
			StringBuilder strbuilder = new StringBuilder();
			// ALTER TABLE $(TableName) ADD $(column) $(typedesc)
			strbuilder.setLength(0);
			strbuilder.append("ALTER TABLE ").append(table).append(" ").append("ADD ").append(column);
			strbuilder.append(" ").append(typedesc);
			
			try{
				db.execSQL(strbuilder.toString());
			} catch (Exception e) {
				succi = false;
			}
			
			return succi;
		}
	}
}
