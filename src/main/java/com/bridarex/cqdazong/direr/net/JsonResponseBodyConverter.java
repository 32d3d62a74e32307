/*
 * Turns a Retrofit response body into a T using the supplied Gson TypeAdapter. A body containing a
 * brace or an html tag is parsed as it is; any other body is taken as Base64 XXTEA ciphertext,
 * decrypted with a fixed key, decoded as UTF-8, logged and then parsed.
 */
package com.bridarex.cqdazong.direr.net;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson mGson;
    private final TypeAdapter<T> adapter;
    public JsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.mGson = gson;
        this.adapter = adapter;
    }
    @Override public T convert(ResponseBody value) throws IOException {
       // string() reads the whole body into memory and consumes it, so it can be read only once.
       String result=value.string();

       // Plain JSON or HTML is parsed directly; anything else is an XXTEA/Base64-encrypted body
       if(result.toString().indexOf("{")!=-1||result.toString().indexOf("<html>")!=-1){
           return adapter.fromJson(result.toString());
       }else{
           String key="YOUR_XXTEA_KEY";
           // Base64 text has no brace, so an encoded body always lands in this branch rather than
           // being mistaken for plain JSON.
           byte[] resultStr= XXTEA.decryptWithBase64(result.getBytes(),key.getBytes());
           String results=new String(resultStr, "utf-8");
           LogUtils.i("result服务器解密的结果："+results);
           return adapter.fromJson(results);
       }
    }
}
