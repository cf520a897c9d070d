package com.pridavio.babybook.net;

/**
 * 新建疫苗接种信息实体
 */
public class Add_VaccineInfoResponse {
}
