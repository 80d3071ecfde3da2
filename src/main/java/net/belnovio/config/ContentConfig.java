/*
 * Holds the links used to load the latest wallpapers, categories and recommended apps, and to open
 * the store page. As static final strings, they are inlined into the classes that read them at
 * compile time.
 */
package net.belnovio.config;

public class ContentConfig {

    public static final String LINK_LATEST = "https://wallpaper-service.example/?app_id=net.belnovio.ios_style_wallpaper&fungsi=latest";
    public static final String LINK_CATEGORY = "https://wallpaper-service.example/?app_id=net.belnovio.ios_style_wallpaper&fungsi=category";
    public static final String LINK_PLAY_STORE = "https://play.google.com/store/apps/developer?id=example-developer";
    public static final String RECOMMENDED_APP = "https://wallpaper-service.example/?app_id=net.belnovio.ios_style_wallpaper&fungsi=other";
    public static final String LIST_WALLPAPER_APP = "";

}
