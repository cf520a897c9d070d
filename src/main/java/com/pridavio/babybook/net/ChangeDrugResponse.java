package com.pridavio.babybook.net;

/**
 * 修改药物过敏史出参
 */
public class ChangeDrugResponse {
}
