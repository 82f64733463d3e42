package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.valmetor.library_base.base_api.res_data.CityInfo;
import com.valmetor.module_network.bean.ApiResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.network.ResultCallback;
import app.network.ToastObserver;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientTest {
    private final List<String> events = new ArrayList<>();

    @Before
    public void startServer() {
        StandInServer.start();
    }

    @Test
    public void cityListComesFromTheServer() {
        await(ApiClient.getApi().getCityList(), new ResultCallback<ApiResponse<List<CityInfo>>>() {
            @Override
            public void onSuccess(ApiResponse<List<CityInfo>> response) {
                events.add("success " + response.getData().get(0).getName() + " " + response.getData().get(0).getCode());
            }
        });
        assertEquals("[success 北京 101, finish]", events.toString());
    }

    @Test
    public void refusedReservationShowsTheServersMessage() {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                "{\"userName\":\"张三\",\"platform\":\"19\",\"areaCode\":\"101\",\"mobile\":\"12345\"}");
        await(ApiClient.getApi().submitUserInfo(body), new ResultCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                events.add("success");
            }

            @Override
            public void onError(String msg) {
                events.add("error " + msg);
            }
        });
        assertEquals("[error 手机号格式不正确, finish]", events.toString());
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
    }

    /** Observes the call as a screen does and lets the main looper run until onFinish. */
    private <T> void await(LiveData<T> call, ResultCallback<T> callback) {
        call.observeForever(new ToastObserver<>(new ResultCallback<T>() {
            @Override
            public void onSuccess(T data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(String msg) {
                callback.onError(msg);
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        }));
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains("finish") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("no answer from the server", events.contains("finish"));
    }
}
