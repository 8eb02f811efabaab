package com.lorrorel.app;

import static org.junit.Assert.assertEquals;

import com.lorrorel.app.model.Bank;
import com.lorrorel.app.service.ApiManager;
import com.lorrorel.app.service.ApiService;
import com.lorrorel.app.service.BaseResponse;
import com.lorrorel.app.service.ExceptionHandle;
import com.lorrorel.app.service.JSONSubject;
import com.lorrorel.app.service.ResponseSubject;
import com.lorrorel.app.service.UnlockSubject;

import io.reactivex.Observable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** How the three subjects route answers and failures, with ExceptionHandle's codes and messages. */
@RunWith(RobolectricTestRunner.class)
public class SubjectTest {
    private final List<String> log = new ArrayList<>();

    @Test
    public void responseSubjectPassesAnswersToSuccessAndFailuresWithRetryMessage() throws Exception {
        Backend.start();
        ApiManager.getInstance().selectTopModule(response());
        Backend.await(() -> !log.isEmpty());
        expect("success 消防安全知识");

        api(refusedUrl(), null).selectTopModule().subscribe(response());
        expect("1002 连接失败", "message 请稍后重试");
        api("http://x.test/", answer(200, "oops")).selectTopModule().subscribe(response());
        expect("1001 解析错误", "message 请稍后重试");
    }

    @Test
    public void unlockSubjectPassesTheErrorText() throws Exception {
        api("http://x.test/", answer(200, "{\"status\":200,\"data\":[{\"topName\":\"B\"}]}")).selectTopModule().subscribe(unlock());
        expect("success B");
        api(refusedUrl(), null).selectTopModule().subscribe(unlock());
        expect("1002 连接失败", "message 连接失败");
        api("http://x.test/", answer(404, "")).selectTopModule().subscribe(unlock());
        expect("404 网络错误", "message 网络错误");
        Observable.<BaseResponse<List<Bank>>>error(new SocketTimeoutException()).subscribe(unlock());
        expect("1003 连接超时", "message 连接超时");
        Observable.<BaseResponse<List<Bank>>>error(new IllegalStateException()).subscribe(unlock());
        expect("1000 未知错误", "message 未知错误");
    }

    @Test
    public void jsonSubjectSendsCodeToSuccessAndTextOrImageCodeToMessage() throws Exception {
        Observable.just(new JSONObject("{\"code\":0}"), new JSONObject("{\"text\":\"t\"}"),
                new JSONObject("{\"image_code_id\":\"i\"}"), new JSONObject("{\"text\":\"t\",\"image_code_id\":\"i\"}"),
                new JSONObject()).subscribe(new JSONSubject() {
            @Override
            public void success(JSONObject json) {
                log.add("success " + json);
            }

            @Override
            public void message(String message) {
                log.add("message " + message);
            }
        });
        expect("success {\"code\":0}", "message t", "message i", "message i", "message null");
    }

    private void expect(String... entries) {
        assertEquals(Arrays.asList(entries), log);
        log.clear();
    }

    private ResponseSubject<List<Bank>> response() {
        return new ResponseSubject<List<Bank>>() {
            @Override
            public void success(BaseResponse<List<Bank>> r) {
                log.add("success " + r.getData().get(0).getTopName());
            }

            @Override
            public void failure(ExceptionHandle.ResponeThrowable t) {
                log.add(t.code + " " + t.getMessage());
            }

            @Override
            public void message(String message) {
                log.add("message " + message);
            }
        };
    }

    private UnlockSubject<List<Bank>> unlock() {
        return new UnlockSubject<List<Bank>>() {
            @Override
            public void success(BaseResponse<List<Bank>> r) {
                log.add("success " + r.getData().get(0).getTopName());
            }

            @Override
            public void failure(ExceptionHandle.ResponeThrowable t) {
                log.add(t.code + " " + t.getMessage());
            }

            @Override
            public void message(String message) {
                log.add("message " + message);
            }
        };
    }

    /** The app's ApiService, answering synchronously, optionally with a canned HTTP answer. */
    private static ApiService api(String base, Interceptor answer) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (answer != null) client.addInterceptor(answer);
        return new Retrofit.Builder().baseUrl(base).client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ApiService.class);
    }

    private static Interceptor answer(int code, String body) {
        return chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                .code(code).message("-").body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
    }

    private static String refusedUrl() throws Exception {
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        socket.close();
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }
}
