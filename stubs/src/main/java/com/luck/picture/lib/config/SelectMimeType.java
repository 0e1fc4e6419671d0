// Stands in for PictureSelector v3's com.luck.picture.lib.config.SelectMimeType (media type codes).
package com.luck.picture.lib.config;

public final class SelectMimeType {
    public static final int TYPE_IMAGE = 1;

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
