/*
 * Wraps a LocalMedia from com.luck.picture.lib together with two boolean flags, isAddImg and
 * isFair, all changeable through setters. Both flags default to false and localMedia to null, so
 * an entry flagged as the add item may carry no media.
 */
package com.pellalio.singlenoble.modol;

import com.luck.picture.lib.entity.LocalMedia;

public class MyLocalMedia {
    /**
     * 是否是添加图片
     */
    private boolean isAddImg;

    private boolean isFair;

    /**
     * 图片
     */
    private LocalMedia localMedia;

    public boolean isAddImg() {
        return isAddImg;
    }

    public void setAddImg(boolean addImg) {
        isAddImg = addImg;
    }

    public boolean isFair() {
        return isFair;
    }

    public void setFair(boolean fair) {
        isFair = fair;
    }

    public LocalMedia getLocalMedia() {
        return localMedia;
    }

    public void setLocalMedia(LocalMedia localMedia) {
        this.localMedia = localMedia;
    }
}
