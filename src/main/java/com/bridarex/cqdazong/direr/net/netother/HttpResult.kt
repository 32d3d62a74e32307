/*
 * Models one server reply as a method name, an error code, an error message and a detail payload
 * of type T. It is Serializable so the object can be serialized as a whole.
 */
package com.bridarex.cqdazong.direr.net.netother

import java.io.Serializable

/**
 * Description:网络通信数据格式
 */
class HttpResult<T> : Serializable {

    //接口名
    var method: String? = null
    //返回码
    var error_code: String? = null
    //返回信息，如果接口调用失败，该值返回错误描述
    var error_msg: String? = null
    //返回数据
    var detail: T? = null

    override fun toString(): String {
        // Wraps each string field in single quotes; a null field prints as the text null.
        return "HttpResult{" +
                "method='" + method + '\''.toString() +
                ", error_code='" + error_code + '\''.toString() +
                ", error_msg='" + error_msg + '\''.toString() +
                ", detail=" + detail +
                '}'.toString()
    }
}
