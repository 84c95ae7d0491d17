// Stand-in for the Baidu BOS Android SDK (com.baidubce), which no registry here serves:
// an access key and secret key; the local store checks neither.
package com.baidubce.auth;

public class DefaultBceCredentials implements BceCredentials {

    private final String accessKeyId;
    private final String secretKey;

    public DefaultBceCredentials(String accessKeyId, String secretKey) {
        this.accessKeyId = accessKeyId;
        this.secretKey = secretKey;
    }
}
