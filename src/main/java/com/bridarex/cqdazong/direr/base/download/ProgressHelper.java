/*
 * Adds a network interceptor to an OkHttp builder that wraps each response body in ProgressBody.
 * Reading the wrapped body counts bytes and posts the running total, the content length and a done
 * flag to the handler set through setProgressHandler. That handler is one static field shared by
 * every client built here. It is read on each read, so whichever handler is set while a body is
 * read gets the updates.
 */
package com.bridarex.cqdazong.direr.base.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 下载进度：给 OkHttp 加一个拦截器，响应体每读一段就把已读字节数和总长度报告给当前的 DownloadProgressHandler
 */
public final class ProgressHelper {
    private static DownloadProgressHandler progressHandler;

    private ProgressHelper() {
    }

    /** 在 builder（为 null 时新建一个）上加入进度拦截器 */
    public static OkHttpClient.Builder addProgress(OkHttpClient.Builder builder) {
        if (builder == null) {
            builder = new OkHttpClient.Builder();
        }
        // As a network interceptor it sees each network response, including redirects, not only
        // the final one.
        builder.addNetworkInterceptor(chain -> {
            Response response = chain.proceed(chain.request());
            return response.newBuilder().body(new ProgressBody(response.body())).build();
        });
        return builder;
    }

    public static void setProgressHandler(DownloadProgressHandler handler) {
        progressHandler = handler;
    }

    private static final class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        /**
         * Created on the first source call and returned again afterwards, so each body's bytes are
         * counted once.
         */
        private BufferedSource source;

        ProgressBody(ResponseBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    // Running total for this body only.
                    private long bytesRead;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        // A read of -1 marks the end of the body; it adds nothing and sets done.
                        // Example: reads of 8192, 8192 and -1 report 8192, 16384 and then 16384
                        // with done.
                        bytesRead += read == -1 ? 0 : read;
                        if (progressHandler != null) {
                            // contentLength is -1 when the length is unknown, and handlers then
                            // receive -1 as the total.
                            progressHandler.post(bytesRead, body.contentLength(), read == -1);
                        }
                        return read;
                    }
                });
            }
            return source;
        }
    }
}
