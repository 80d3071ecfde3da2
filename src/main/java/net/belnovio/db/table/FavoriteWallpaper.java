package net.belnovio.db.table;

/**
 * One row of the favorites table; FavoriteWallpaper_DAO reads and writes these fields.
 */
public class FavoriteWallpaper {
    public long id;
    /**
     * SlideImageActivity matches rows by this url, not by id.
     */
    public String urlFileName;
    public String fileName;
    public String categoryName;
}
