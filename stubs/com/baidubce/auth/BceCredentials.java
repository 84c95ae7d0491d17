// Stand-in for the Baidu BOS Android SDK (com.baidubce), which no registry here serves:
// the credentials type the client is configured with.
package com.baidubce.auth;

public interface BceCredentials {
}
