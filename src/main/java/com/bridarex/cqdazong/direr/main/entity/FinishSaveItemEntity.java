/*
 * A plain serializable data holder for one record, with seventeen String fields, each reached
 * through a getter and setter that add no checks, conversion or defaults. Nothing is computed
 * here, so each value is whatever a caller or deserializer last assigned, and unset fields stay
 * null. Since every field is a String, a whole instance can go through Java serialization as it
 * stands.
 */
package com.bridarex.cqdazong.direr.main.entity;

import java.io.Serializable;

public class FinishSaveItemEntity implements Serializable {

    /**
     * Field names use underscores; a name-based JSON mapper such as Gson with default naming fills
     * each field only from a key spelled exactly the same, so renaming a field changes which key
     * it reads.
     */
    private String id;
    private String confirm_status;
    private String confirm_type;
    private String warehouse_name;
    private String year_month;
    private String cargo_owner_name;
    private String cargo_owner_id;
    /**
     * Times are kept as unparsed text, so their format is whatever the source sends, and nothing
     * here validates or orders them.
     */
    private String confirm_time;
    private String confirm_person;
    /**
     * Weight and count are strings, so callers must parse them before any arithmetic and deal with
     * null or non-numeric text themselves.
     */
    private String weight;
    private String count;
    private String remark;
    /**
     * Kept as a string rather than a boolean, so any value, including null, is accepted as given.
     */
    private String if_reply;
    private String reply_reason;
    private String reply_person;
    private String reply_time;
    /**
     * Unlike the other fields this one is camelCase, so under default name-based mapping it
     * matches only a key spelled xuHao.
     */
    private String xuHao;

    public String getXuHao() {
        return xuHao;
    }

    public void setXuHao(String xuHao) {
        this.xuHao = xuHao;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getYear_month() {
        return year_month;
    }

    public void setYear_month(String year_month) {
        this.year_month = year_month;
    }

    public String getConfirm_status() {
        return confirm_status;
    }

    public void setConfirm_status(String confirm_status) {
        this.confirm_status = confirm_status;
    }

    public String getConfirm_type() {
        return confirm_type;
    }

    public void setConfirm_type(String confirm_type) {
        this.confirm_type = confirm_type;
    }

    public String getWarehouse_name() {
        return warehouse_name;
    }

    public void setWarehouse_name(String warehouse_name) {
        this.warehouse_name = warehouse_name;
    }

    public String getCargo_owner_name() {
        return cargo_owner_name;
    }

    public void setCargo_owner_name(String cargo_owner_name) {
        this.cargo_owner_name = cargo_owner_name;
    }

    public String getCargo_owner_id() {
        return cargo_owner_id;
    }

    public void setCargo_owner_id(String cargo_owner_id) {
        this.cargo_owner_id = cargo_owner_id;
    }

    public String getConfirm_time() {
        return confirm_time;
    }

    public void setConfirm_time(String confirm_time) {
        this.confirm_time = confirm_time;
    }

    public String getConfirm_person() {
        return confirm_person;
    }

    public void setConfirm_person(String confirm_person) {
        this.confirm_person = confirm_person;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIf_reply() {
        return if_reply;
    }

    public void setIf_reply(String if_reply) {
        this.if_reply = if_reply;
    }

    public String getReply_reason() {
        return reply_reason;
    }

    public void setReply_reason(String reply_reason) {
        this.reply_reason = reply_reason;
    }

    public String getReply_person() {
        return reply_person;
    }

    public void setReply_person(String reply_person) {
        this.reply_person = reply_person;
    }

    public String getReply_time() {
        return reply_time;
    }

    public void setReply_time(String reply_time) {
        this.reply_time = reply_time;
    }
}
