/*
 * Maps each content uri of the dictionary to one SQLite table and passes query, insert, update and
 * delete straight to that table. A static UriMatcher gives each table name its index in TABLES as
 * the match code. getTable turns a uri back into the name, and every operation calls it first, so
 * an unknown uri fails before the database is touched. The database helper is made in onCreate,
 * which must run before any operation, and the helper creates all three tables the first time the
 * database is opened.
 */
package com.calvezo.mediainfo.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.calvezo.mediainfo.dictionary.MediaInfoDictionary;
import com.calvezo.mediainfo.dictionary.MediaInfoDictionary.LastWatchedMediaTable;
import com.calvezo.mediainfo.dictionary.MediaInfoDictionary.RecommendedMediaImagesTable;
import com.calvezo.mediainfo.dictionary.MediaInfoDictionary.RecommendedMediaTable;

/**
 * Serves the tables of {@link MediaInfoDictionary} from an SQLite database, one table per content uri.
 */
public class MediaInfoProvider extends ContentProvider {

    private static final String DATABASE_NAME = "media_info.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Order matters here, because a table's index in this array is the code the matcher returns
     * for its uri, and getTable indexes back into this array with it.
     */
    private static final String[] TABLES = {
            LastWatchedMediaTable.TABLE_NAME, RecommendedMediaTable.TABLE_NAME, RecommendedMediaImagesTable.TABLE_NAME};

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Registers each table name as a path under the provider's authority with code i, e.g. the
        // second name gets code 1; the pattern has no id segment, so a uri with a row id appended
        // matches nothing.
        for (int i = 0; i < TABLES.length; i++) {
            URI_MATCHER.addURI(MediaInfoDictionary.PROVIDER_NAME, TABLES[i], i);
        }
    }

    private SQLiteOpenHelper mOpenHelper;

    @Override
    public boolean onCreate() {
        // The helper creates or opens the file only on the first getReadableDatabase or
        // getWritableDatabase call, not here.
        mOpenHelper = new SQLiteOpenHelper(getContext(), DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(final SQLiteDatabase db) {
                // Runs only when the database file is first created; each ID is an INTEGER PRIMARY
                // KEY, so SQLite assigns it on insert when none is given, and images point to
                // recommended media only through the plain RECOMMENDATION_ID value.
                db.execSQL("CREATE TABLE " + LastWatchedMediaTable.TABLE_NAME + " (" + LastWatchedMediaTable.ID + " INTEGER PRIMARY KEY, "
                        + LastWatchedMediaTable.TITLE + " TEXT, " + LastWatchedMediaTable.DESCRIPTION + " TEXT, "
                        + LastWatchedMediaTable.TYPE + " TEXT, " + LastWatchedMediaTable.IMAGE_URI + " TEXT, "
                        + LastWatchedMediaTable.APP_RESOURCE_URI + " TEXT, " + LastWatchedMediaTable.DURATION + " INTEGER, "
                        + LastWatchedMediaTable.TIME_WATCHED + " INTEGER)");
                db.execSQL("CREATE TABLE " + RecommendedMediaTable.TABLE_NAME + " (" + RecommendedMediaTable.ID + " INTEGER PRIMARY KEY, "
                        + RecommendedMediaTable.TITLE + " TEXT, " + RecommendedMediaTable.DESCRIPTION + " TEXT, "
                        + RecommendedMediaTable.TYPE + " TEXT, " + RecommendedMediaTable.APP_RESOURCE_URI + " TEXT, "
                        + RecommendedMediaTable.WEB_RESOURCE_URI + " TEXT)");
                db.execSQL("CREATE TABLE " + RecommendedMediaImagesTable.TABLE_NAME + " (" + RecommendedMediaImagesTable.ID + " INTEGER PRIMARY KEY, "
                        + RecommendedMediaImagesTable.RESOURCE_URI + " TEXT, " + RecommendedMediaImagesTable.RECOMMENDATION_TYPE + " TEXT, "
                        + RecommendedMediaImagesTable.WIDTH + " INTEGER, " + RecommendedMediaImagesTable.HEIGHT + " INTEGER, "
                        + RecommendedMediaImagesTable.RECOMMENDATION_ID + " INTEGER)");
            }

            @Override
            public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            }
        };
        // Returning true reports that the provider loaded, although no database work has happened
        // yet.
        return true;
    }

    /**
     * @param uri content uri of one of the dictionary's tables
     * @return name of the table the uri names
     * @throws IllegalArgumentException if the uri names no table
     */
    private static String getTable(final Uri uri) {
        final int match = URI_MATCHER.match(uri);

        // NO_MATCH is -1, so checking it first keeps that value from being used as an array index.
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown uri: " + uri);
        }

        return TABLES[match];
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs,
                        final String sortOrder) {
        return mOpenHelper.getReadableDatabase().query(getTable(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(final Uri uri) {
        return null;
    }

    /**
     * @return uri of the new row, or {@code null} if the insert failed
     */
    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        final long id = mOpenHelper.getWritableDatabase().insert(getTable(uri), null, values);

        // SQLiteDatabase.insert returns -1 on failure and otherwise the new row id, which is
        // appended to the table uri, e.g. row 5 gives the table uri followed by /5.
        return id == -1 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        return mOpenHelper.getWritableDatabase().delete(getTable(uri), selection, selectionArgs);
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        return mOpenHelper.getWritableDatabase().update(getTable(uri), values, selection, selectionArgs);
    }

}
