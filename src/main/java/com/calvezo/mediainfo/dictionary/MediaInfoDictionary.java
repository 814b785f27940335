package com.calvezo.mediainfo.dictionary;

import android.net.Uri;

/**
 * Dictionary contains data for content provider.<br>
 * Constants are used for table structure and content provider initialization.
 */
@SuppressWarnings({"HardCodedStringLiteral"})
public abstract class MediaInfoDictionary {

    /**
     * Provider name
     */
    public static final String PROVIDER_NAME = "com.calvezo.android.aff106214Eo.provider.MediaInfoProvider";

    /**
     * Helper method for create content uri from provider name and table
     *
     * @param path necessary table name
     * @return content uri of specific table
     */
    private static Uri buildContentUri(final String path) {
        // The CONTENT_URI fields call this while their nested class initialises, so a null path
        // would surface as an ExceptionInInitializerError on first use of that class.
        if (path == null) {
            throw new NullPointerException("Content ID must not be null.");
        }

        return Uri.parse("content://" + PROVIDER_NAME + "/" + path);
    }

    /**
     * Data structure class to hold some information about recommended images. <br>
     * Column and table names along with {@link #CONTENT_URI}
     */
    @SuppressWarnings({"ClassNameSameAsAncestorName", "WeakerAccess"})
    public static abstract class RecommendedMediaImagesTable {

        public static final String TABLE_NAME = "recommended_media_images";

        // PROVIDER_NAME is a compile-time constant, so this URI sees the full authority whichever
        // class initialises first.
        public static final Uri CONTENT_URI = buildContentUri(TABLE_NAME);

        public static final String ID = "_id";

        public static final String RESOURCE_URI = "resource_uri";
        public static final String RECOMMENDATION_TYPE = "recommendation_type";
        public static final String WIDTH = "width";
        public static final String HEIGHT = "height";
        public static final String RECOMMENDATION_ID = "recommendation_id";

    }

    /**
     * Data structure class to hold main information about recommended media in {@link com.calvezo.mediainfo.dictionary.MediaInfoDictionary.RecommendedMediaTable#TABLE_NAME} <br>
     * Column and table names along with {@link #CONTENT_URI}
     */
    @SuppressWarnings({"ClassNameSameAsAncestorName", "WeakerAccess"})
    public static abstract class RecommendedMediaTable {

        public static final String TABLE_NAME = "recommended_media";

        public static final Uri CONTENT_URI = buildContentUri(TABLE_NAME);

        public static final String ID = "_id";

        public static final String TITLE = "title";
        public static final String DESCRIPTION = "description";
        public static final String TYPE = "type";
        public static final String APP_RESOURCE_URI = "app_resource_uri";
        public static final String WEB_RESOURCE_URI = "web_resource_uri";


    }

    /**
     * Data structure class to hold main information about last watched media in {@link com.calvezo.mediainfo.dictionary.MediaInfoDictionary.LastWatchedMediaTable#TABLE_NAME} <br>
     * Column and table names along with {@link #CONTENT_URI}
     */
    @SuppressWarnings({"ClassNameSameAsAncestorName", "WeakerAccess"})
    public static abstract class LastWatchedMediaTable {

        public static final String TABLE_NAME = "last_watched_media";

        public static final Uri CONTENT_URI = buildContentUri(TABLE_NAME);

        // "_id" follows the Android convention that cursor adapters look up the row id under this
        // exact column name.
        public static final String ID = "_id";

        public static final String TITLE = "title";
        public static final String DESCRIPTION = "description";
        public static final String TYPE = "type";
        public static final String IMAGE_URI = "image_uri";
        public static final String APP_RESOURCE_URI = "app_resource_uri";
        public static final String DURATION = "duration";
        // The tracker fills this and the other columns from one LastWatchedMediaInfo; a renamed
        // constant must still match the provider's table.
        public static final String TIME_WATCHED = "time_watched";
    }

}
