// Stand-in for the Baidu BOS Android SDK (com.baidubce), which no registry here serves:
// the object's metadata. The content type is kept here only; the local store does not save it.
package com.baidubce.services.bos.model;

public class ObjectMetadata {

    private String contentType;

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
