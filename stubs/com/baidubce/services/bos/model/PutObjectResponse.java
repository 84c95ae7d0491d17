// Stand-in for the Baidu BOS Android SDK (com.baidubce), which no registry here serves:
// the answer to a put, with the ETag (the MD5 hex of the stored bytes).
package com.baidubce.services.bos.model;

public class PutObjectResponse {

    private final String eTag;

    public PutObjectResponse(String eTag) {
        this.eTag = eTag;
    }

    public String getETag() {
        return eTag;
    }
}
