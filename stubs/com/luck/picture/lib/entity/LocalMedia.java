// Stand-in for PictureSelector 2.x LocalMedia: a picked file; this stand-in neither crops nor compresses.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private final String path;

    public LocalMedia(String path) { this.path = path; }

    public String getPath() { return path; }
    public String getCompressPath() { return null; }
    public String getCutPath() { return null; }
    public boolean isCompressed() { return false; }
    public boolean isCut() { return false; }
}
