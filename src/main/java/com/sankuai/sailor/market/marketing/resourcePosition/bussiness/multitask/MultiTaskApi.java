/*
 * Declares the two HTTP endpoints of the multi-task banner with Retrofit-style annotations: a
 * form-encoded POST that refreshes one task's detail and a JSON-body POST that starts a task. Both
 * return RxJava Observables, which callers subscribe to on their own schedulers.
 */
package com.sankuai.sailor.market.marketing.resourcePosition.bussiness.multitask;

import androidx.annotation.Keep;

import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

@Keep
public interface MultiTaskApi {

    /**
     * Fixed value 3, meant for the bizScene form field of refreshTask.
     */
    int TASK_BANNER_BIZ_SCENE = 3;

    /**
     * 刷新任务详情，以表单方式提交
     *
     * @param taskId     任务id
     * @param actVersion 活动版本
     * @return TaskDetailResponse 响应数据
     */
    @FormUrlEncoded
    @POST("v1/task/frontPageBar")
    Observable<TaskDetailResponse> refreshTask(@Field("taskId") long taskId,
                                               @Field("actVersion") long actVersion,
                                               @Field("bizScene") int bizScene);
    /**
     * 启动任务
     */
    @POST("v1/start/task")
    Observable<TaskCreateResponse> createTask(@Body MultiTaskCreateRequestParam params);
}
