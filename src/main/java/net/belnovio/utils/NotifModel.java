package net.belnovio.utils;

/**
 * The update notice read by Gson; field names are the JSON keys that NotifCheckerAssistant names.
 */
public class NotifModel {
    /**
     * A key missing from the JSON leaves its default: false, null or 0.
     */
    private boolean checkUpdate;
    private String versionName;
    private String appPackageName;
    /**
     * There are no setters, so only Gson fills these fields, by reflection.
     */
    private int updateDialogType;

    public boolean isCheckUpdate() {
        return checkUpdate;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public int getUpdateDialogType() {
        return updateDialogType;
    }
}
