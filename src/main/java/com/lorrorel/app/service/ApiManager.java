/*
 * Builds one Retrofit client in a static initializer, on top of an OkHttpClient with 5-second
 * connect and read timeouts, an ApiInterceptor and retry on connection failure, and creates the
 * ApiService proxy from it. Each public method calls the matching ApiService endpoint and composes
 * applySchedulers, so the request runs on the io scheduler and results arrive on the Android main
 * thread. It then subscribes the caller's ResponseSubject, which receives the BaseResponse or the
 * error. The Retrofit instance and proxy are static and shared by every caller; the instance
 * methods are reached through the lazily created singleton from getInstance. All the methods
 * return void, so the outcome is seen only through the subject passed in.
 */
package com.lorrorel.app.service;

import com.lorrorel.app.model.Bank;
import com.lorrorel.app.model.Chapter;
import com.lorrorel.app.model.Practice;
import com.lorrorel.app.model.Question;
import com.lorrorel.app.model.QuestionCount;
import com.lorrorel.app.model.User;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * <pre>
 *     desc   : 网络请求管理类
 *     note   : Retrofit2适配RxJava2,采用订阅者模式实现网络请求,并封装Observable
 * </pre>
 */
public class ApiManager {

    /**
     * Given in seconds, and used for both the connect and the read timeout; no write timeout is
     * set here.
     */
    private static final int DEFAULT_TIMEOUT = 5;        //超时时间 5s

    /**
     * Created once in the static initializer and shared by every request.
     */
    private static final Retrofit retrofit;
    private static final ApiService apiService;

    static {
        // Runs once, when the class is first loaded. The Gson converter turns each JSON body into
        // the BaseResponse type that ApiService declares, and the RxJava2 adapter lets ApiService
        // methods return Observable.
        retrofit = new Retrofit.Builder()
                .client(configHttpClient())
                .baseUrl(ApiService.HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        // Proxy whose methods each build and run one HTTP call, but only when the returned
        // Observable is subscribed.
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * 配置OkHttpClient
     *
     * @return OkHttpClient
     */
    private static OkHttpClient configHttpClient() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // With retryOnConnectionFailure set, OkHttp may silently retry a request after a
        // connection problem before any error reaches the subject.
        httpClientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new ApiInterceptor())
                .retryOnConnectionFailure(true);
        return httpClientBuilder.build();
    }

    //获取单例
    public static ApiManager getInstance() {
        // Holder idiom: INSTANCE is created the first time this runs, when SingletonHolder is
        // loaded, and JVM class initialization makes that creation happen once even across
        // threads.
        return ApiManager.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static ApiManager INSTANCE = new ApiManager();
    }

    /**
     * 切换线程
     *
     * @param <T> 原始Observable
     * @return Observable
     */
    private static <T> ObservableTransformer<T, T> applySchedulers() {
        // RxJava2CallAdapterFactory.create() makes calls run on the subscribing thread, so
        // subscribeOn(io) keeps network work off the main thread. observeOn(mainThread) lets the
        // subject's callbacks touch the UI.
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Sends only loginName; the String payload of the reply goes to responseSubject.
     */
    public void registerSendSms(String loginName, ResponseSubject<String> responseSubject) {
        apiService.registerSendSms(loginName)
                .compose(ApiManager.<BaseResponse<String>>applySchedulers())
                .subscribe(responseSubject);
    }

    public void register(String userName, String loginName, String pwd, String smsCode, String school, ResponseSubject<String> responseSubject) {
        apiService.register(userName, loginName, pwd, smsCode, school)
                .compose(ApiManager.<BaseResponse<String>>applySchedulers())
                .subscribe(responseSubject);
    }

    /**
     * All four fields are always sent, including pwd and smsCode together, whatever the value of
     * type.
     */
    public void login(String loginName, String pwd, int type, String smsCode, ResponseSubject<User> responseSubject) {
        apiService.login(loginName, pwd, type, smsCode)
                .compose(ApiManager.<BaseResponse<User>>applySchedulers())
                .subscribe(responseSubject);
    }

    public void findPwd(String loginName, String pwd, String smsCode, ResponseSubject<String> responseSubject) {
        apiService.findPwd(loginName, pwd, smsCode)
                .compose(ApiManager.<BaseResponse<String>>applySchedulers())
                .subscribe(responseSubject);
    }

    public void updateNickname(String loginName, String userName, ResponseSubject<String> responseSubject) {
        apiService.updateNickname(loginName, userName)
                .compose(ApiManager.<BaseResponse<String>>applySchedulers())
                .subscribe(responseSubject);
    }

    public void updatePhone(String loginName, String phone, String smsCode, ResponseSubject<String> responseSubject) {
        apiService.updatePhone(loginName, phone, smsCode)
                .compose(ApiManager.<BaseResponse<String>>applySchedulers())
                .subscribe(responseSubject);
    }

    public void updateUserpic(String loginName, String userpic, ResponseSubject<String> responseSubject) {
        apiService.updateUserpic(loginName, userpic)
                .compose(ApiManager.<BaseResponse<String>>applySchedulers())
                .subscribe(responseSubject);
    }

    /**
     * Takes no arguments; the endpoint is posted with an empty body.
     */
    public void selectTopModule(ResponseSubject<List<Bank>> responseSubject) {
        apiService.selectTopModule()
                .compose(ApiManager.<BaseResponse<List<Bank>>>applySchedulers())
                .subscribe(responseSubject);
    }

    public void practiceTest(ResponseSubject<Practice> responseSubject) {
        apiService.practiceTest()
                .compose(ApiManager.<BaseResponse<Practice>>applySchedulers())
                .subscribe(responseSubject);
    }

    public void selectSubjectNumber(String topModuleId, ResponseSubject<QuestionCount> responseSubject) {
        apiService.selectSubjectNumber(topModuleId)
                .compose(ApiManager.<BaseResponse<QuestionCount>>applySchedulers())
                .subscribe(responseSubject);
    }

    public void randomPractice(String topModuleId, ResponseSubject<List<Question>> responseSubject) {
        apiService.randomPractice(topModuleId)
                .compose(ApiManager.<BaseResponse<List<Question>>>applySchedulers())
                .subscribe(responseSubject);
    }

    public void selectSubjectByChildModuleId(String topModuleId, int type, ResponseSubject<List<Question>> responseSubject) {
        apiService.selectSubjectByChildModuleId(topModuleId, type)
                .compose(ApiManager.<BaseResponse<List<Question>>>applySchedulers())
                .subscribe(responseSubject);
    }

    public void selectSubjectByTwoId(String topModuleId, String childModuleId, ResponseSubject<List<Question>> responseSubject) {
        apiService.selectSubjectByTwoId(topModuleId, childModuleId)
                .compose(ApiManager.<BaseResponse<List<Question>>>applySchedulers())
                .subscribe(responseSubject);
    }

    public void selectChildSubjectByModuleId(String topModuleId, ResponseSubject<List<Chapter>> responseSubject) {
        apiService.selectChildSubjectByModuleId(topModuleId)
                .compose(ApiManager.<BaseResponse<List<Chapter>>>applySchedulers())
                .subscribe(responseSubject);
    }

    /**
     * Builds a multipart/form-data body with a single part named "file" that carries the file's
     * own name. The content type is always declared as image/png. The file is read only when
     * OkHttp writes the body, so a bad path surfaces later through the subject's onError, not
     * here.
     */
    public void upload(String path, ResponseSubject<String> responseSubject) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Without FORM, MultipartBody.Builder defaults to multipart/mixed.
        builder.setType(MultipartBody.FORM);
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        builder.addFormDataPart("file", file.getName(), requestBody);
        apiService.upload(builder.build())
                .compose(ApiManager.<BaseResponse<String>>applySchedulers())
                .subscribe(responseSubject);
    }


}
