package com.bridarex.cqdazong.direr.net;

import android.util.Base64;

/**
 * 响应体解密：Base64 解码后交给 org.xxtea 的 XXTEA 解密
 */
public final class XXTEA {
    private XXTEA() {
    }

    public static byte[] decryptWithBase64(byte[] data, byte[] key) {
        return org.xxtea.XXTEA.decrypt(Base64.decode(data, Base64.DEFAULT), key);
    }
}
