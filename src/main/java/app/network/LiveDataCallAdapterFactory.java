/*
 * Retrofit asks get once per service method; a LiveData return type gets an adapter, and any other
 * type gets null so another factory can handle it. The adapter reports the LiveData's type
 * argument as the response type, so the converter parses both success and error bodies into it.
 * adapt wraps each Call in a LiveData that enqueues the call the first time it becomes active and
 * never again.
 */
package app.network;

import androidx.lifecycle.LiveData;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets the app.api interfaces return LiveData: the call starts when the LiveData gets its first
 * active observer and posts the parsed body. An HTTP error posts its body parsed the same way;
 * a failed call posts null.
 */
public class LiveDataCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit this factory does not handle the method.
        if (getRawType(returnType) != LiveData.class) {
            return null;
        }
        // For LiveData<ApiResponse<List<CityInfo>>> the body type is ApiResponse<List<CityInfo>>;
        // a raw LiveData return type is not parameterized and fails this cast.
        Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
        // Looked up once per method so that an HTTP error body is parsed into the same type as a
        // success body, which lets observers read its code and message.
        Converter<ResponseBody, Object> errorConverter = retrofit.responseBodyConverter(bodyType, annotations);
        return new CallAdapter<Object, LiveData<Object>>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public LiveData<Object> adapt(Call<Object> call) {
                return new LiveData<Object>() {
                    private final AtomicBoolean started = new AtomicBoolean(false);

                    @Override
                    protected void onActive() {
                        // Activity can start more than once, for example when an observer comes
                        // back; a Retrofit Call can be executed only once, so later activations
                        // keep the value already posted.
                        if (started.compareAndSet(false, true)) {
                            call.enqueue(new Callback<Object>() {
                                @Override
                                public void onResponse(Call<Object> call, Response<Object> response) {
                                    // postValue may be called from any thread.
                                    postValue(response.isSuccessful() ? response.body() : parseError(response));
                                }

                                @Override
                                public void onFailure(Call<Object> call, Throwable t) {
                                    postValue(null);
                                }
                            });
                        }
                    }
                };
            }

            private Object parseError(Response<Object> response) {
                // try-with-resources closes the error body; a missing body or a parse failure
                // gives null, the same value a failed call posts.
                try (ResponseBody body = response.errorBody()) {
                    return body == null ? null : errorConverter.convert(body);
                } catch (IOException | RuntimeException e) {
                    return null;
                }
            }
        };
    }
}
