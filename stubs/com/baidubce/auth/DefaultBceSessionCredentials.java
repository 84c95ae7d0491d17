// Stand-in for the Baidu BOS Android SDK (com.baidubce), which no registry here serves:
// keys with an STS session token; the local store checks none of them.
package com.baidubce.auth;

public class DefaultBceSessionCredentials extends DefaultBceCredentials {

    private final String sessionToken;

    public DefaultBceSessionCredentials(String accessKeyId, String secretKey, String sessionToken) {
        super(accessKeyId, secretKey);
        this.sessionToken = sessionToken;
    }
}
