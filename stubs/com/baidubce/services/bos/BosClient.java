// Stand-in for the Baidu BOS Android SDK (com.baidubce), which no registry here serves: keeps
// each object as the file <root>/<bucket>/<key>, where root is the system property "bos.root"
// or else <java.io.tmpdir>/bos. A put answers the MD5 hex of the bytes as ETag; a missing object
// throws BceServiceException; reading an object's stream reports progress to the request's
// callback.
package com.baidubce.services.bos;

import com.baidubce.BceServiceException;
import com.baidubce.services.bos.model.BosObject;
import com.baidubce.services.bos.model.GetObjectRequest;
import com.baidubce.services.bos.model.ObjectMetadata;
import com.baidubce.services.bos.model.PutObjectResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BosClient {

    private final BosClientConfiguration config;

    /**
     * The configuration is stored but read nowhere, so the endpoint, credentials and timeouts
     * change nothing here; the SDK's client signs each request with those credentials and sends it
     * to that endpoint.
     */
    public BosClient(BosClientConfiguration config) {
        this.config = config;
    }

    public PutObjectResponse putObject(String bucketName, String key, File file) {
        return putObject(bucketName, key, file, new ObjectMetadata());
    }

    public PutObjectResponse putObject(String bucketName, String key, File file, ObjectMetadata metadata) {
        try {
            return putObject(bucketName, key, new FileInputStream(file), metadata);
        } catch (FileNotFoundException e) {
            throw new BceServiceException("cannot read " + file, e);
        }
    }

    public PutObjectResponse putObject(String bucketName, String key, InputStream input) {
        return putObject(bucketName, key, input, new ObjectMetadata());
    }

    /**
     * The metadata is dropped, so a content type set on it never reaches the store; the SDK sends
     * it along with the object.
     */
    public PutObjectResponse putObject(String bucketName, String key, InputStream input, ObjectMetadata metadata) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = input.read(buf)) != -1) {
                bytes.write(buf, 0, len);
            }
            input.close();
            return putObject(bucketName, key, bytes.toByteArray());
        } catch (IOException e) {
            throw new BceServiceException("cannot read the content of " + key, e);
        }
    }

    public PutObjectResponse putObject(String bucketName, String key, byte[] value) {
        File file = objectFile(bucketName, key);
        // mkdirs makes the bucket folder on demand, so a put into any bucket name succeeds,
        // whereas the service answers an error for a bucket that does not exist.
        file.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(file);
            out.write(value);
            out.close();
            StringBuilder eTag = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(value)) {
                eTag.append(String.format("%02x", b));
            }
            return new PutObjectResponse(eTag.toString());
        } catch (IOException | NoSuchAlgorithmException e) {
            throw new BceServiceException("cannot store " + bucketName + "/" + key, e);
        }
    }

    public BosObject getObject(final GetObjectRequest request) {
        File file = existingObjectFile(request.getBucketName(), request.getKey());
        final long total = file.length();
        try {
            return new BosObject(new FilterInputStream(new FileInputStream(file)) {
                private long progress;

                @Override
                public int read() throws IOException {
                    int b = super.read();
                    if (b != -1) {
                        report(1);
                    }
                    return b;
                }

                @Override
                public int read(byte[] b, int off, int len) throws IOException {
                    int n = super.read(b, off, len);
                    if (n > 0) {
                        report(n);
                    }
                    return n;
                }

                private void report(int n) {
                    progress += n;
                    if (request.getProgressCallback() != null) {
                        request.getProgressCallback().onProgress(request, progress, total);
                    }
                }
            });
        } catch (FileNotFoundException e) {
            throw new BceServiceException("cannot read " + request.getBucketName() + "/" + request.getKey(), e);
        }
    }

    public byte[] getObjectContent(String bucketName, String key) {
        File file = existingObjectFile(bucketName, key);
        try {
            InputStream in = new FileInputStream(file);
            byte[] content = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < content.length && (n = in.read(content, off, content.length - off)) != -1) {
                off += n;
            }
            in.close();
            return content;
        } catch (IOException e) {
            throw new BceServiceException("cannot read " + bucketName + "/" + key, e);
        }
    }

    private File existingObjectFile(String bucketName, String key) {
        File file = objectFile(bucketName, key);
        if (!file.isFile()) {
            throw new BceServiceException("NoSuchKey: " + bucketName + "/" + key, null);
        }
        return file;
    }

    /** Where an object is kept; the stand-in backend finds the objects it names here too. */
    public static File objectFile(String bucketName, String key) {
        String root = System.getProperty("bos.root");
        File rootDir = root != null ? new File(root) : new File(System.getProperty("java.io.tmpdir"), "bos");
        return new File(new File(rootDir, bucketName), key);
    }
}
