package com.pridavio.babybook.net;

/**
 * 修改疫苗接种实体
 */
public class ChangeVaccineIdResponse {
}
