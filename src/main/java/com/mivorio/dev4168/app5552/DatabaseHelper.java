/*
 * Creates and upgrades the SQLite database of feed channels and their entries, and prunes old
 * entries each time a helper is built. The constructor calls trimEntries, whose
 * getWritableDatabase call makes SQLiteOpenHelper run onCreate or onUpgrade first, so the tables
 * exist before pruning reads them. Any upgrade other than 1 to 2 drops both tables and empties the
 * cache folder from cacheDir before recreating them.
 */
package com.mivorio.dev4168.app5552;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;

import java.io.File;

/**
 * Database helper for creating the RSS tables
 *
 */
final class DatabaseHelper extends SQLiteOpenHelper
{
    private static final String DATABASE_NAME = "rssfeed.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which changes the schema in place only
     * for the 1 to 2 step and rebuilds it from scratch on any other path.
     */
    private static final int DATABASE_VERSION = 2;
    
    DatabaseHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        trimEntries();
    }

    @Override
    public final void onCreate(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE rssfeed_channel (" 
        			+EntryColumns._ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
        			+"title TEXT UNIQUE,"
					+"link TEXT UNIQUE,"
                    +"last_update TEXT"
        			+");"
        			);
        db.execSQL("CREATE TABLE rssfeed_entry (" 
        			+EntryColumns._ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
        			+"channel_id INTEGER,"
        			+"title TEXT,"
        			+"description TEXT,"
        			+"summary TEXT,"
        			+"content TEXT,"
        			+"link TEXT,"
        			+"pubdate TEXT,"
        			+"updated TEXT,"
        			+"author TEXT,"
        			+"thumb TEXT,"
        			+"has_been_read boolean,"
        			+"media_link TEXT,"
        			+"_data TEXT"
        			+");"
        			);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        assert newVersion == 2;

        if (oldVersion == 1 && newVersion == 2)
        {
            try
            {
                // Adds the column that onCreate already includes, so version-1 rows are kept; an
                // SQLException here is swallowed and the upgrade still completes.
                db.execSQL("ALTER TABLE rssfeed_entry ADD COLUMN media_link TEXT");
            }
            catch (SQLException e)
            {
            }
        }
        else
        {
	        // Drops every channel and entry; clearCacheDir then deletes their cached files and
	        // onCreate rebuilds an empty schema.
	        db.execSQL("DROP TABLE IF EXISTS rssfeed_channel");
	        db.execSQL("DROP TABLE IF EXISTS rssfeed_entry");
	        
	        clearCacheDir();
	        
	        onCreate(db);
        }
    }

    /**
     * The folder of the entries' cached files.
     */
    static File cacheDir()
    {
        return new File(Environment.getExternalStorageDirectory() + "/Android/data/com.mivorio.dev4168.app5552/cache");
    }

    /**
     * Deletes only the direct children of the cache folder; File.delete fails on a subfolder that
     * is not empty, so such a folder stays.
     */
    private static void clearCacheDir()
    {
        final File dir = cacheDir();
    	if (dir.isDirectory())
    	{
	        String[] children = dir.list();
	        for (int i = 0; i < children.length; i++)
	        {
                new File(dir, children[i]).delete();
	        }
    	}
    }

    /**
     * For each channel with more than 200 entries, keeps the 100 with the latest pubdate and
     * deletes the rest, removing each deleted entry's _data file first. Example: with 250 entries
     * the OFFSET is 100, so the 150 oldest go.
     */
    private void trimEntries()
    {
    	SQLiteDatabase db = getWritableDatabase();
    	Cursor c = db.rawQuery("SELECT * FROM rssfeed_channel", null);
    	Cursor cFiles = null;
		if(c != null && c.moveToFirst()){
			do{				
				// Column 0 is _ID, the first column of rssfeed_channel.
				long channelId = c.getLong(0);

				// Pruning starts above this count and cuts down to half of it; in SQLite, LIMIT -1
				// means no upper bound, so everything past the offset is selected.
				int MaxPostCount = 200;

				// prune feed items that are beyond the max number
				// get the number of items from the DB
				final SQLiteStatement query = db.compileStatement("SELECT COUNT(*) FROM rssfeed_entry WHERE channel_id="+channelId);
				long count = query.simpleQueryForLong();
				query.close();

				// if there are more items then the max, delete the extra
				if (count > MaxPostCount) {

				    // select the items to be removed
				    cFiles = db.rawQuery("SELECT * FROM rssfeed_entry WHERE "
						        		+EntryColumns._ID+" in( "
	        							+"SELECT "+EntryColumns._ID+" FROM rssfeed_entry WHERE channel_id="+channelId+" ORDER BY pubdate DESC "
	        							+"LIMIT -1 OFFSET "+(MaxPostCount  / 2)+")",
		                               null);

				    // next, remove the corresponding files
					if(cFiles.moveToFirst()){
						do {
						    int filecolumn = cFiles.getColumnIndex("_data");
						    // An entry whose thumbnail was never opened has no file.
						    if(filecolumn != -1 && !cFiles.isNull(filecolumn))
						    {
						        String filename = cFiles.getString(filecolumn);
						        File file = new File(filename);
						        if(file.exists())
						            file.delete();
						    }
						} while (cFiles.moveToNext());
					}
					// The DELETE below runs the same subquery, so the rows whose files were just
					// removed are the rows deleted.
					cFiles.close();
					
					// finally, remove the items from the DB
				    db.execSQL("DELETE FROM rssfeed_entry"
							   +" WHERE "+EntryColumns._ID+" in( "
							   +"SELECT "+EntryColumns._ID+" FROM rssfeed_entry WHERE channel_id="+channelId+" ORDER BY pubdate DESC "
							   +"LIMIT -1 OFFSET "+(MaxPostCount / 2)+")"
							   );
				}
			}while(c.moveToNext());
		}
		
		if(c != null){
			c.close();
		}
		if(cFiles != null){
			cFiles.close();
		}
    }
}
