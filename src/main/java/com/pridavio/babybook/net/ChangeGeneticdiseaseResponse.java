package com.pridavio.babybook.net;

/**
 * 修改遗传病史出参
 */
public class ChangeGeneticdiseaseResponse {
}
