// Stand-in for the Baidu BOS Android SDK (com.baidubce), which no registry here serves:
// told the bytes read so far while an object's content is read.
package com.baidubce.services.bos.callback;

public interface BosProgressCallback<T> {

    void onProgress(T request, long progressInBytes, long totalBytes);
}
