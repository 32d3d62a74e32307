/*
 * Immutable holder of nineteen non-null String fields describing one organisation, with data-class
 * value equality, hashCode, toString and copy.
 */
package com.bridarex.cqdazong.direr.main.entity

/**
 * Capital, creation time and numbers are all Strings here, so no numeric or date checking happens.
 */
data class VipApproveEntity(
        val orgName:String,
        val nature:String,
        val bus_licence_no:String,
        val org_code:String,
        val org_tax_code:String,
        val legal_name:String,
        val reg_capital:String,
        val fax:String,
        val main_buss:String,
        val party_address:String,
        val org_create_time:String,
        val org_link_man:String,
        val org_telphone:String,
        val state:String,
        val city:String,
        val area:String,
        val bank_name:String,
        val bank_number:String,
        val id_number:String
)
