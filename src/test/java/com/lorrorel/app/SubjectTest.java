/*
 * Checks how ResponseSubject, UnlockSubject and JSONSubject turn a stream's items and errors into
 * their success, failure or error, and message callbacks. Each test subscribes one anonymous
 * subclass whose callbacks append a line to log. It then compares the whole log with the expected
 * lines, so both which callbacks ran and their order are tested.
 */
package com.lorrorel.app;

import static org.junit.Assert.assertEquals;

import com.lorrorel.app.model.Bank;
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

import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** How the three subjects route answers and failures, with ExceptionHandle's messages. */
@RunWith(RobolectricTestRunner.class)
public class SubjectTest {
    /**
     * One entry per callback, in call order, filled by the subscriber of the running test.
     */
    private final List<String> log = new ArrayList<>();

    @Test
    public void responseSubjectAsksToRetryWhenTheConnectionIsRefused() throws Exception {
        // Binding port 0 picks a free port. Closing it at once leaves a port nothing listens on,
        // so the request below is refused.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        socket.close();
        ApiService api = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + socket.getLocalPort() + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ApiService.class);
        // RxJava2CallAdapterFactory.create() makes synchronous calls, so all callbacks have run
        // when subscribe returns, and expect can check at once.
        api.selectTopModule().subscribe(new ResponseSubject<List<Bank>>() {
            @Override
            public void success(BaseResponse<List<Bank>> r) {
                log.add("success");
            }

            @Override
            public void failure(ExceptionHandle.ResponeThrowable t) {
                log.add("failure " + t.getMessage());
            }

            @Override
            public void message(String message) {
                log.add("message " + message);
            }
        });
        // A refused connection gives failure with ExceptionHandle's text, then a separate message
        // asking to retry later, and no success.
        expect("failure 连接失败", "message 请稍后重试");
    }

    @Test
    public void unlockSubjectPassesAnswersAndTheErrorText() {
        // One empty response, then a connection error: the test expects success for the response
        // and the same error text passed to both failure and message.
        Observable.<BaseResponse<String>>just(new BaseResponse<>()).concatWith(Observable.error(new ConnectException()))
                .subscribe(new UnlockSubject<String>() {
                    @Override
                    public void success(BaseResponse<String> r) {
                        log.add("success");
                    }

                    @Override
                    public void failure(ExceptionHandle.ResponeThrowable t) {
                        log.add("failure " + t.getMessage());
                    }

                    @Override
                    public void message(String message) {
                        log.add("message " + message);
                    }
                });
        expect("success", "failure 连接失败", "message 连接失败");
    }

    @Test
    public void jsonSubjectSendsCodeToSuccessTextOrImageCodeToMessageAndFailureToError() throws Exception {
        // Four events: an object with code, one with text, one with image_code_id, and a
        // ConnectException.
        Observable.just(new JSONObject("{\"code\":0}"), new JSONObject("{\"text\":\"t\"}"),
                new JSONObject("{\"image_code_id\":\"i\"}")).concatWith(Observable.error(new ConnectException())).subscribe(new JSONSubject() {
            @Override
            public void success(JSONObject json) {
                log.add("success " + json);
            }

            @Override
            public void message(String message) {
                log.add("message " + message);
            }

            @Override
            public void error(ExceptionHandle.ResponeThrowable t) {
                log.add("error " + t.getMessage());
            }
        });
        // Expected routing: the code object goes whole to success, the text and image_code_id
        // values go to message, and the error's text goes to error.
        expect("success {\"code\":0}", "message t", "message i", "error 连接失败");
    }

    /**
     * Compares the full list, so an extra, missing or reordered callback fails the test.
     */
    private void expect(String... entries) {
        assertEquals(Arrays.asList(entries), log);
    }
}
