/*
 * Retrofit interface declaring the server's POST endpoints. Each method returns an
 * Observable<BaseResponse<...>> that performs its request when subscribed. Most endpoints are
 * @FormUrlEncoded, so each @Field parameter becomes one form field. selectTopModule and
 * practiceTest post with no fields, and upload posts a multipart body built by the caller.
 */
package com.lorrorel.app.service;

import com.lorrorel.app.model.Bank;
import com.lorrorel.app.model.Chapter;
import com.lorrorel.app.model.Practice;
import com.lorrorel.app.model.Question;
import com.lorrorel.app.model.QuestionCount;
import com.lorrorel.app.model.User;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * <pre>
 *     desc   : 网络请求接口类
 * </pre>
 */
public interface ApiService {

    /**
     * Base URL for Retrofit. Because every path below starts with '/', Retrofit resolves it
     * against the root of this host.
     */
    String HOST = "https://app.example/";

    @FormUrlEncoded
    @POST("/app/user/registerSendSms")
    Observable<BaseResponse<String>> registerSendSms(@Field("loginName") String loginName);

    @FormUrlEncoded
    @POST("/app/user/register")
    Observable<BaseResponse<String>> register(@Field("userName") String userName, @Field("loginName") String loginName,
                                              @Field("pwd") String pwd, @Field("smsCode") String smsCode, @Field("school") String school);

    /**
     * The int type is written into the form as its decimal text.
     */
    @FormUrlEncoded
    @POST("/app/user/login")
    Observable<BaseResponse<User>> login(@Field("loginName") String loginName, @Field("pwd") String pwd, @Field("type") int type,
                                         @Field("smsCode") String smsCode);

    @FormUrlEncoded
    @POST("/app/user/findPwd")
    Observable<BaseResponse<String>> findPwd(@Field("loginName") String loginName, @Field("pwd") String pwd, @Field("smsCode") String smsCode);

    @FormUrlEncoded
    @POST("/app/user/updateNickname")
    Observable<BaseResponse<String>> updateNickname(@Field("loginName") String loginName, @Field("userName") String userName);

    @FormUrlEncoded
    @POST("/app/user/updatePhone")
    Observable<BaseResponse<String>> updatePhone(@Field("loginName") String loginName, @Field("phone") String phone, @Field("smsCode") String smsCode);

    @FormUrlEncoded
    @POST("/app/user/updateUserpic")
    Observable<BaseResponse<String>> updateUserpic(@Field("loginName") String loginName, @Field("userpic") String userpic);

    @POST("/app/home/selectTopModule")
    Observable<BaseResponse<List<Bank>>> selectTopModule();

    @POST("/app/home/practiceTest")
    Observable<BaseResponse<Practice>> practiceTest();

    @FormUrlEncoded
    @POST("/app/home/randomPractice")
    Observable<BaseResponse<List<Question>>> randomPractice(@Field("topModuleId") String topModuleId);

    @FormUrlEncoded
    @POST("/app/home/selectSubjectNumber")
    Observable<BaseResponse<QuestionCount>> selectSubjectNumber(@Field("topModuleId") String topModuleId);

    /**
     * The int type parameter is sent as decimal text alongside topModuleId.
     */
    @FormUrlEncoded
    @POST("/app/subject/selectSubjectByChildModuleId")
    Observable<BaseResponse<List<Question>>> selectSubjectByChildModuleId(@Field("topModuleId") String topModuleId, @Field("type") int type);


    @FormUrlEncoded
    @POST("/app/subject/selectSubjectByTwoId")
    Observable<BaseResponse<List<Question>>> selectSubjectByTwoId(@Field("topModuleId") String topModuleId, @Field("childModuleId") String childModuleId);

    @FormUrlEncoded
    @POST("/app/home/selectChildSubjectByModuleId")
    Observable<BaseResponse<List<Chapter>>> selectChildSubjectByModuleId(@Field("topModuleId") String topModuleId);

    @POST("/app/user/upload")
    Observable<BaseResponse<String>> upload(@Body MultipartBody multipartBody);

}
