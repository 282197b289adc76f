package com.zenratia.customize.navbar;

/**
 * Fixed names and texts shared by the screens: the settings database file, the permission screen's
 * header and message, and the folders under external storage that hold cropped photos.
 */
public class AppHelper {

    public static final String SETTINGS_DB_NAME = "navbar_settings.db";

    public static final String access_service_header = "Permissions Required";
    public static final String access_service_message = "To show your customized navigation bar over other apps, "
            + "allow drawing over other apps and switch on the accessibility service of this app.";

    public static final String app_folder_name = "CustomizeNavBar";
    public static final String crop_folder_name = "Cropped";
}
