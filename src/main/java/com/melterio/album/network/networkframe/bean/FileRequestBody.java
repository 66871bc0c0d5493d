/*
 * Decorates another RequestBody to report upload progress. The content type and length come from
 * the delegate, and writeTo sends the delegate's output through a counting sink that forwards each
 * write to the real sink and then calls the listener.
 */
package com.melterio.album.network.networkframe.bean;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Wraps a body and reports the bytes written so far.
 */
public class FileRequestBody extends RequestBody {

    public interface LoadingListener {
        void onProgress(long current, long total);
    }

    private final RequestBody delegate;
    private final LoadingListener listener;

    public FileRequestBody(RequestBody delegate, LoadingListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The total is read once before writing, so every progress call gets the same figure,
        // including -1 when the delegate's length is unknown.
        long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (listener != null) {
                    listener.onProgress(written, total);
                }
            }
        });
        delegate.writeTo(counting);
        // Okio.buffer holds bytes back, so without this flush the tail of the body would never
        // reach the real sink or be counted.
        counting.flush();
    }
}
