/*
 * Wraps the file path of one picked photo. The path is fixed in the constructor with no setter,
 * and Serializable lets the model travel in an Intent.
 */
package com.pridavio.babybook.photoselector.model;

import java.io.Serializable;

/**
 * 选中的一张图片
 */
public class PhotoModel implements Serializable {

    private String originalPath;

    public PhotoModel(String originalPath) {
        this.originalPath = originalPath;
    }

    /** 图片文件的路径 */
    public String getOriginalPath() {
        return originalPath;
    }
}
