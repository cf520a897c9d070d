/*
 * Empty result type for the save medical record call, with no fields.
 */
package com.pridavio.babybook.net;

public class SaveMedicalRecordResponse {//保存
}
