/*
 * Wraps one BosClient from the Baidu BCE SDK for uploading and downloading bucket objects. Each
 * constructor stores its credentials and endpoint, then builds the client once, and every later
 * call shares it. The boolean uploads report success only when the response carries a non-empty
 * ETag. When they fail, they broadcast SharedUtils.state_of_net_break_action so a receiver
 * elsewhere can react. The download streams the object into a file under Constants.myFilePath and
 * reports progress and completion to a Handler.
 */
package com.braveto.majorprojects.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.baidubce.auth.BceCredentials;
import com.baidubce.auth.DefaultBceCredentials;
import com.baidubce.auth.DefaultBceSessionCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;
import com.baidubce.services.bos.callback.BosProgressCallback;
import com.baidubce.services.bos.model.GetObjectRequest;
import com.baidubce.services.bos.model.ObjectMetadata;
import com.baidubce.services.bos.model.PutObjectResponse;
import com.braveto.majorprojects.api.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

public class Bos {

    private BosClient bosClient;
    private String ak;
    private String endpoint;
    private String sk;
    /**
     * Optional temporary session token; the three-argument constructor leaves it null, and
     * createClient then uses plain key-pair credentials.
     */
    private String ststoken;

    /**
     * 保存BosFile需要用到的参数
     *
     * @param ak
     * @param sk
     * @param endpoint
     */
    public Bos(String ak, String sk, String endpoint, String ststoken) {
        // All fields must be assigned before createClient runs, because it reads them to build the
        // credentials.
        this.ak = ak;
        this.sk = sk;
        this.endpoint = endpoint;
        this.ststoken = ststoken;
        bosClient = createClient();
    }

    /**
     * 将BosFile需要的参数存下来
     *
     * @param ak
     * @param sk
     * @param endpoint
     */
    public Bos(String ak, String sk, String endpoint) {
        this.ak = ak;
        this.sk = sk;
        this.endpoint = endpoint;
        //创建client
        bosClient = createClient();
    }

    /**
     * 构造BOSClient的实例
     *
     * @return
     */
    private BosClient createClient() {
        // 初始化一个BosClient
        BosClientConfiguration config = new BosClientConfiguration();
        BceCredentials credentials;
        // TextUtils.isEmpty treats both null and "" as absent, so either one selects
        // DefaultBceCredentials.
        if (!TextUtils.isEmpty(ststoken)) {
            credentials = new DefaultBceSessionCredentials(ak, sk, ststoken);
        } else {
            credentials = new DefaultBceCredentials(ak, sk);
        }
        config.setCredentials(credentials);
        config.setEndpoint(endpoint);
        // Allows up to 10 pooled connections, with 60-second connect and socket timeouts, so a
        // transfer that stays silent for a minute fails.
        config.setMaxConnections(10);
        config.setConnectionTimeoutInMillis(60000);
        config.setSocketTimeoutInMillis(60000);
        return new BosClient(config);
    }

    /**
     * 上传文件到Baidu对象存储服务器
     *
     * @param bucketName   BUCKET名称
     * @param key          BUCKET里的对象名称
     * @param file         需要上传的文件
     * @param fileType     文件的内容类型
     * @return
     */
    public boolean upLoadFile(final Context context, String bucketName, String key, File file, String fileType) {
        // Starts false so that every exception path returns false; only a non-empty ETag from the
        // put turns it true.
        boolean isUpState = false;
        /**
         *  元数据中记录的对象内容类型，
         *  比如：text/plain, text/html, etc
         */
        ObjectMetadata metadata = new ObjectMetadata();
        // Content type stored with the object, for example one of the TYPE_OF_* strings in
        // BOSContents.
        metadata.setContentType(fileType);
        try {
            //上传到Baidu对象存储服务器
            PutObjectResponse response = bosClient.putObject(bucketName, key, file, metadata);
            String BOS_TAG = response.getETag();
            Log.e("BOS", "BOS_TAG=" + BOS_TAG);
            if (TextUtils.isEmpty(BOS_TAG)) {
                isUpState = false;
            } else {
                isUpState = true;
            }
            Log.e("BOS", "BOS_TAG=" + BOS_TAG);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, not only a network error, sends the net-break broadcast; the method
            // still returns false afterwards.
            Intent msgIntent = new Intent(SharedUtils.state_of_net_break_action);
            context.sendBroadcast(msgIntent);
        }
        return isUpState;
    }

    /**
     * Same contract as upLoadFile, but it reads the file through a stream. A missing path throws
     * FileNotFoundException, which lands in the same catch and sends the broadcast.
     * Try-with-resources closes the stream whether the put succeeds or throws.
     */
    public boolean upLoadFileStream(final Context context, String bucketName, String key, String filePath, String fileType) {
        boolean isUpState = false;
        /**
         * 元数据中记录的对象内容类型，比如：text/plain, text/html, etc
         */
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType(fileType);
        try (InputStream fis = new FileInputStream(filePath)) {
            //上传到Baidu对象存储服务器
            PutObjectResponse response = bosClient.putObject(bucketName, key, fis, metadata);
            String BOS_TAG = response.getETag();
            Log.e("BOS", "BOS_TAG=" + BOS_TAG);
            if (TextUtils.isEmpty(BOS_TAG)) {
                isUpState = false;
            } else {
                isUpState = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Intent msgIntent = new Intent(SharedUtils.state_of_net_break_action);
            context.sendBroadcast(msgIntent);
        }
        return isUpState;
    }

    /**
     * 从Baidu中下载文件
     *
     * @param bucketName
     * @param key
     * @param filePathKey
     */
    public void downBosFile(final Activity activity, String bucketName, String key,
                               final Handler mHandler, final String filePathKey) {
        // Runs on the calling thread and posts to mHandler. It sends what=1 on each progress tick,
        // with the "totalSize" and "currentSize" longs in the Bundle, and what=2 once the copy
        // finishes. On failure it only logs, so the handler never gets a 2.
        GetObjectRequest getObjectRequest = new GetObjectRequest().withBucketName
                (bucketName).withKey(key);
        getObjectRequest.setProgressCallback(new BosProgressCallback<GetObjectRequest>() {
            @Override
            public void onProgress(GetObjectRequest request, long progressInBytes, long totalBytes) {
                Message msg = new Message();
                Bundle mBundle = new Bundle();
                mBundle.putLong("totalSize", totalBytes);
                mBundle.putLong("currentSize", progressInBytes);
                msg.setData(mBundle);
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
        });
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = bosClient.getObject(getObjectRequest).getObjectContent();
            // FileOutputStream does not create parent folders, so Constants.myFilePath must
            // already exist or the download ends in the catch.
            String path = Constants.myFilePath + "/" + filePathKey;
            fos = new FileOutputStream(path);
            // Copies in 1024-byte chunks until read returns -1; for example, a 2500-byte object
            // takes reads of 1024, 1024 and 452 bytes.
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.close();
            is.close();
            Message msg = new Message();
            msg.what = 2;
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("120122", "error_01_e::" + e);
            Log.i("120122", "error_01_message::" + e.getMessage());
        } finally {
            // Releases both streams when an exception skipped the explicit closes above.
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets no content type metadata on the object. Unlike the other boolean uploads, it only
     * broadcasts on failure and prints no stack trace.
     */
    public boolean upLoadFile(final Context context, String bucketName, String key, File file) {
        boolean isUpState = false;
        try {
            //上传到Baidu对象存储服务器
            PutObjectResponse response = bosClient.putObject(bucketName, key, file);
            String BOS_TAG = response.getETag();
            Log.e("BOS", "BOS_TAG=" + BOS_TAG);
            if (TextUtils.isEmpty(BOS_TAG)) {
                isUpState = false;
            } else {
                isUpState = true;
            }
        } catch (Exception e) {
            Intent msgIntent = new Intent(SharedUtils.state_of_net_break_action);
            context.sendBroadcast(msgIntent);
        }
        return isUpState;
    }

    /**
     * These two overloads return nothing and catch nothing, so SDK exceptions reach the caller.
     */
    public void upLoadFile(String bucketName, String key, InputStream is) {
        bosClient.putObject(bucketName, key, is);
    }

    public void upLoadFile(String bucketName, String key, byte[] bs) {
        bosClient.putObject(bucketName, key, bs);
    }


    /**
     * Loads the whole object into one byte array in memory; any exception reaches the caller.
     */
    public byte[] downLoadFileContent(String bucketName, String key) {
        return bosClient.getObjectContent(bucketName, key);
    }


    /**
     * Rounds by formatting and parsing back; for example, 3.14159 becomes "3.14" and then 3.14.
     * DecimalFormat uses HALF_EVEN rounding by default.
     */
    private double getTwoDecimal(double num) {
        DecimalFormat dFormat = new DecimalFormat("#.00");
        return Double.valueOf(dFormat.format(num));
    }

}
