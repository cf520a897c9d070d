/*
 * One allergy drug option from the list reply: a numeric id and its display name.
 */
package com.pridavio.babybook.net;

/**
 * 过敏药物列表返回值
 */
public class DrugListResponse {
    /**
     * 药物id
     */
    public int id;
    /**
     * 药物名称
     */
    public String name;

    @Override
    public String toString() {
        return "DrugListResponse{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
