// Stand-in for the Baidu BOS Android SDK (com.baidubce), which no registry here serves:
// which object to fetch, and who is told the progress of reading it.
package com.baidubce.services.bos.model;

import com.baidubce.services.bos.callback.BosProgressCallback;

public class GetObjectRequest {

    private String bucketName;
    private String key;
    private BosProgressCallback<GetObjectRequest> progressCallback;

    public GetObjectRequest withBucketName(String bucketName) {
        this.bucketName = bucketName;
        return this;
    }

    public GetObjectRequest withKey(String key) {
        this.key = key;
        return this;
    }

    public void setProgressCallback(BosProgressCallback<GetObjectRequest> progressCallback) {
        this.progressCallback = progressCallback;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getKey() {
        return key;
    }

    public BosProgressCallback<GetObjectRequest> getProgressCallback() {
        return progressCallback;
    }
}
