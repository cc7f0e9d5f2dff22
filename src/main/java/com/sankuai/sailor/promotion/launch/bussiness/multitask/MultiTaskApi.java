/*
 * Retrofit-style service with two POST calls that return RxJava 1 Observables: createTask sends
 * the request object as the body, and refreshTask sends taskId, actVersion and bizScene as
 * form-encoded fields for the bottom banner data.
 */
package com.sankuai.sailor.promotion.launch.bussiness.multitask;

import androidx.annotation.Keep;

import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

@Keep
public interface MultiTaskApi {
    // 任务创建号 TaskId
    @POST(value = "v1/start/task")
    Observable<TaskCreateResponse> createTask(@Body MultiTaskCreateRequestParam param);

    /**
     * Interface fields are implicitly public static final, so this is a compile-time constant
     * shared by every implementer.
     */
    int TASK_BANNER_BIZ_SCENE = 3;

    /**
     * 【底部 banner 刷新数据接口】
     *
     * @param taskId    任务 ID
     * @param actVersion    任务版本号
     * @param bizScene  任务刷新场景，用于区分不同的业务
     */
    @FormUrlEncoded
    @POST(value = "v1/task/frontPageBar")
    Observable<TaskDetailResponse> refreshTask(@Field("taskId") long taskId,
                                                 @Field("actVersion") long actVersion,
                                                 @Field("bizScene") int bizScene);

}
