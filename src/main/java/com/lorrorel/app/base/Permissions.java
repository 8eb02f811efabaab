package com.lorrorel.app.base;

import android.Manifest;

/**
 * Permissions the activities ask for on resume.
 */
public class Permissions {
    public static final String[] NEED_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
