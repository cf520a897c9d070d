/*
 * One blood type option from a list reply: an id paired with a display name.
 */
package com.pridavio.babybook.net;

/**
 * 血型列表返回值
 */
public class BloodtypeListResponse {
    /**
     * 血型id
     */
    public int id;
    /**
     * 血型名称
     */
    public String name;

    @Override
    public String toString() {
        return "BloodtypeListResponse{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
