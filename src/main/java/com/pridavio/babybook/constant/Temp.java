/*
 * Holds one mutable flag, shared process-wide through a static field.
 */
package com.pridavio.babybook.constant;

public class Temp {
    public static boolean handlePhoto = false;//相机相册对话框是否显示
}
