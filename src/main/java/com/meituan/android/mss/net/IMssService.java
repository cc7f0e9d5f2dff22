/*
 * Declares S3-style HTTP calls on buckets, objects and multipart uploads for a retrofit-style
 * client. Every target is given whole through @Url, so callers build the full bucket or object
 * URL. A multipart upload runs initiateMultipartUpload, then uploadPart for each part under the
 * same uploadId, and ends with completeMultipartUpload or abortMultipartUpload; listParts reports
 * the parts sent so far.
 */
package com.meituan.android.mss.net;

import com.meituan.android.mss.model.CompleteMultipartUpload;
import com.meituan.android.mss.model.CompleteMultipartUploadResult;
import com.meituan.android.mss.model.CopyObjectResult;
import com.meituan.android.mss.model.InitiateMultipartUploadResult;
import com.meituan.android.mss.model.ListBucketResult;
import com.meituan.android.mss.model.ListPartsResult;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.f0;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.DELETE;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HEAD;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.PUT;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.Streaming;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.m0;

import java.util.Map;

public interface IMssService {
    /**
     * Void results carry no body; success or failure shows only in the HTTP status.
     */
    @HEAD
    Call<Void> headBucket(
            @Url String bucket
    );

    @PUT
    Call<Void> putBucket(
            @Url String bucket,
            @Header("x-amz-acl") String cannedAcl
    );

    @DELETE
    Call<Void> deleteBucket(
            @Url String bucket
    );

    /**
     * Accept-Encoding: identity asks for no compression, so length headers describe the stored
     * bytes as they are.
     */
    @HEAD
    @Headers("Accept-Encoding: identity")
    Call<Void> headObject(
            @Url String key
    );

    /**
     * Each metaData entry is sent as its own request header.
     */
    @PUT
    Call<Void> putObject(
            @Url String key,
            @Body f0 content,
            @HeaderMap Map<String, String> metaData
    );

    @GET
    @Streaming
    Call<m0> getObject(
            @Url String key
    );

    /**
     * range is a Range header value; for example, bytes=0-1023 asks for the first 1024 bytes.
     */
    @GET
    @Streaming
    Call<m0> getObject(
            @Url String key,
            @Header("Range") String range
    );

    @DELETE
    Call<Void> deleteObject(
            @Url String key
    );

    /**
     * Server-side copy from the source named in x-amz-copy-source; the four conditional headers
     * let the copy proceed only on a matching ETag or modification time.
     */
    @PUT
    Call<CopyObjectResult> copyObject(
            @Url String destinationKey,
            @Header("x-amz-copy-source") String sourceKey,
            @Header("x-amz-metadata-directive") String metadataDirective,
            @Header("x-amz-copy-source-if-match") String copySourceIfMatch,
            @Header("x-amz-copy-source-if-none-match") String copySourceIfNoneMatch,
            @Header("x-amz-copy-source-if-unmodified-since") String copySourceIfUnmodifiedSince,
            @Header("x-amz-copy-source-if-modified-since") String copySourceIfModifiedSince
    );

    /**
     * maxKeys caps the number of keys returned, marker resumes after a given key, prefix filters
     * keys and delimiter groups them.
     */
    @GET
    Call<ListBucketResult> getBucket(
            @Url String bucket,
            @Query("delimiter") String delimiter,
            @Query("marker") String marker,
            @Query("max-keys") long maxKeys,
            @Query("prefix") String prefix
    );

    @POST
    Call<InitiateMultipartUploadResult> initiateMultipartUpload(
            @Url String key,
            @HeaderMap Map<String, String> metadata
    );

    @POST
    Call<CompleteMultipartUploadResult> completeMultipartUpload(
            @Url String key,
            @Query("uploadId") String uploadId,
            @Body CompleteMultipartUpload partList
    );

    /**
     * partNumber is sent as a string query value; each part must use the uploadId of the same
     * multipart upload.
     */
    @PUT
    Call<Void> uploadPart(
            @Url String key,
            @Query("partNumber") String partNumber,
            @Query("uploadId") String uploadId,
            @Body f0 content,
            @HeaderMap Map<String, String> metadata
    );

    @GET
    Call<ListPartsResult> listParts(
            @Url String key,
            @Query("uploadId") String uploadId
    );

    @DELETE
    Call<Void> abortMultipartUpload(
            @Url String key,
            @Query("uploadId") String uploadId
    );
}
