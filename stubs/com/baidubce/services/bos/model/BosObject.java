// Stand-in for the Baidu BOS Android SDK (com.baidubce), which no registry here serves:
// a fetched object, whose content is read from the stream.
package com.baidubce.services.bos.model;

import java.io.InputStream;

public class BosObject {

    private final InputStream objectContent;

    public BosObject(InputStream objectContent) {
        this.objectContent = objectContent;
    }

    public InputStream getObjectContent() {
        return objectContent;
    }
}
