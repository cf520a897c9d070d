package com.pridavio.babybook.net;

/**
 * 删除疫苗出参
 */
public class RemoveVaccineResponse {
}
