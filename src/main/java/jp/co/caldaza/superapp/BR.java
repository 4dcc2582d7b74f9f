/*
 * Integer ids for bindable properties; DataBinderMapperImpl maps each id back to the same name.
 */
package jp.co.caldaza.superapp;

public class BR {
    public static final int _all = 0;
    public static final int program = 1;
    public static final int vod = 2;
}
