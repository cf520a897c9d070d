/*
 * One hereditary disease option returned in the list reply: a numeric id with its display name.
 */
package com.pridavio.babybook.net;

/**
 * 遗传病列表返回值
 */
public class GeneticeiseaListResponse {
    /**
     * 遗传病id
     */
    public int id;
    /**
     * 遗传病名称
     */
    public String name;

    @Override
    public String toString() {
        return "GeneticeiseaListResponse{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
