/*
 * Plain data holder for one vaccine record, with public fields and matching getters and setters.
 */
package com.pridavio.babybook.entity;

/**
 * 疫苗详情的实体类
 */
public class Vaccine {
    public int id;
    public String vaccinename;//疫苗名称
    public int status;
    /**
     * Stored as an int, so the meaning of each value is set by the code that fills it.
     */
    public int ishit;//是否已打
    public String remarks;//疫苗说明
    /**
     * Kept as raw text; no date format is parsed or checked here.
     */
    public String vaccinetime;//接种日期

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVaccinename() {
        return vaccinename;
    }

    public void setVaccinename(String vaccinename) {
        this.vaccinename = vaccinename;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIshit() {
        return ishit;
    }

    public void setIshit(int ishit) {
        this.ishit = ishit;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getVaccinetime() {
        return vaccinetime;
    }

    public void setVaccinetime(String vaccinetime) {
        this.vaccinetime = vaccinetime;
    }
}
