package com.pridavio.babybook.net;

/**
 * 修改宝宝基本信息返回值
 */
public class ChangeBabyInfoResponse  {
}
