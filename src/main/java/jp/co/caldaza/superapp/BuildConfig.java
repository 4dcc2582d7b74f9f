package jp.co.caldaza.superapp;

public final class BuildConfig {
    public static final String APPLICATION_ID = "jp.co.caldaza.superapp";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "1.1.0";
    public static final int VERSION_CODE = 18;
}
