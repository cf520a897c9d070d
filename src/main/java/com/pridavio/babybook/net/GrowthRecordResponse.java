package com.pridavio.babybook.net;

/**
 * 添加宝宝生长记录出参
 */
public class GrowthRecordResponse {
}
