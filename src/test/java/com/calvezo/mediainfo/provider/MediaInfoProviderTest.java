/*
 * Tests the provider through the content resolver. It inserts into the recommended media and
 * images tables, updates and queries images by their recommendation id, and deletes one media row.
 * It also checks that an unknown path is refused with IllegalArgumentException.
 */
package com.calvezo.mediainfo.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.calvezo.app.CalveZoTV;
import com.calvezo.mediainfo.dictionary.MediaInfoDictionary;
import com.calvezo.mediainfo.dictionary.MediaInfoDictionary.RecommendedMediaImagesTable;
import com.calvezo.mediainfo.dictionary.MediaInfoDictionary.RecommendedMediaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaInfoProviderTest {

    @Test
    public void servesRecommendedMediaAndImages() {
        final ContentResolver resolver = CalveZoTV.getInstance().getContentResolver();
        final ContentValues media = new ContentValues();
        media.put(RecommendedMediaTable.TITLE, "Nature");
        resolver.insert(RecommendedMediaTable.CONTENT_URI, media);
        // The second insert's id is kept as the string selection argument, and the first row stays
        // behind so the final count can show that delete removed only one row.
        final String[] mediaId = {String.valueOf(ContentUris.parseId(resolver.insert(RecommendedMediaTable.CONTENT_URI, media)))};
        final ContentValues image = new ContentValues();
        image.put(RecommendedMediaImagesTable.WIDTH, 320);
        // This first image has no RECOMMENDATION_ID, so only the second image matches the
        // selection, and update must report exactly 1 row.
        resolver.insert(RecommendedMediaImagesTable.CONTENT_URI, image);
        image.put(RecommendedMediaImagesTable.RECOMMENDATION_ID, mediaId[0]);
        resolver.insert(RecommendedMediaImagesTable.CONTENT_URI, image);

        final ContentValues wider = new ContentValues();
        wider.put(RecommendedMediaImagesTable.WIDTH, 640);
        final String byMedia = RecommendedMediaImagesTable.RECOMMENDATION_ID + " = ?";
        assertEquals(1, resolver.update(RecommendedMediaImagesTable.CONTENT_URI, wider, byMedia, mediaId));
        try (Cursor cursor = resolver.query(RecommendedMediaImagesTable.CONTENT_URI,
                new String[]{RecommendedMediaImagesTable.WIDTH}, byMedia, mediaId, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(640, cursor.getInt(0));
        }

        // Deleting by ID removes only the second media row, which leaves the first, so one row
        // remains.
        assertEquals(1, resolver.delete(RecommendedMediaTable.CONTENT_URI, RecommendedMediaTable.ID + " = ?", mediaId));
        try (Cursor cursor = resolver.query(RecommendedMediaTable.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesUriOfNoTable() {
        // The path unknown matches no table, so getTable throws before any database access.
        CalveZoTV.getInstance().getContentResolver()
                .query(Uri.parse("content://" + MediaInfoDictionary.PROVIDER_NAME + "/unknown"), null, null, null, null);
    }

}
