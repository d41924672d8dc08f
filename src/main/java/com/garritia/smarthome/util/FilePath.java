package com.garritia.smarthome.util;

/**
 * Folders under external storage for saved images, named "&lt;phone&gt;.jpg".
 */
public class FilePath {
    public static final String PATH_PORTRAIT = "/socket/portrait/";
    public static final String PTAH_CODE = "/socket/code/";
}
