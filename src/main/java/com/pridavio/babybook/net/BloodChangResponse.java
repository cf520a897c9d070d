package com.pridavio.babybook.net;

/**
 * 修改血型信息出参
 */
public class BloodChangResponse {
}
