/*
 * Fixed settings for the network layer: a URL cipher key, a parameter separator and the server
 * base address.
 */
package com.bridarex.cqdazong.direr.net.netother

/**
 * Description:常量配置
 *
 */
object HttpConstant {

    /**
     * URL加密key
     */
    const val URL_CipherKey = "YOUR_URL_CIPHER_KEY"
    /**
     * 参数分隔符
     */
    var DEVIDE = "∮§"
        /**
         * The separator can be read anywhere but reassigned only inside this object.
         */
        private set
    /**
     * 接口地址
     */
    const val BASE_ZURL = "http://server.example:9000/"
}
