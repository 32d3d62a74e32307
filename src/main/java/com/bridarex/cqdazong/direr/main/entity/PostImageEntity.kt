/*
 * Immutable holder of an attachment's two ids and its url.
 */
package com.bridarex.cqdazong.direr.main.entity

class PostImageEntity(val attachment_id: String, val attachment_rel_id: String, val url: String) {

    /**
     * This is not a data class, so equality still compares references.
     */
    override fun toString(): String {
        return "PostImageEntity(attachment_id='$attachment_id', attachment_rel_id='$attachment_rel_id', url='$url')"
    }
}
