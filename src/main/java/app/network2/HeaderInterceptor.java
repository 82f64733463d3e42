/*
 * Adds channel and device headers to every outgoing OkHttp request. Channel values come from
 * ChannelHelper under the UMENG_CHANNEL key, and device values come from the Device_Code
 * preferences; the rebuilt request then continues down the chain.
 */
package app.network2;

import android.app.Application;

import java.io.IOException;

import app.AppHolder;
import app.utils.ChannelHelper;
import app.utils.SharedPrefsHelper;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
	@Override
	public Response intercept(Chain chain) throws IOException {
		Application application = AppHolder.getInstance().getApplication();
		//1.获取请求
		Request originalRequest = chain.request();
		// The builder starts as a copy of the original request, so its URL, method and body are
		// kept.
		Request.Builder builder = originalRequest.newBuilder();

		// Header pairs such as these two each call the helper separately, so the same lookup runs
		// twice.
		builder.addHeader("application-market", ChannelHelper.INSTANCE.getPlatformCode(application, "UMENG_CHANNEL"));
		builder.addHeader("platform", ChannelHelper.INSTANCE.getPlatformCode(application, "UMENG_CHANNEL"));
		

		builder.addHeader("application_source_no", ChannelHelper.INSTANCE.getChannelCode(application, "UMENG_CHANNEL"));
		builder.addHeader("sourceNo", ChannelHelper.INSTANCE.getChannelCode(application, "UMENG_CHANNEL"));
		
		builder.addHeader("applicationMarketName", ChannelHelper.INSTANCE.getMetaData(application, "UMENG_CHANNEL"));
		


		// A missing preference falls back to the empty string, so the header is still sent, with
		// an empty value.
		builder.addHeader("imei", SharedPrefsHelper.INSTANCE.getString(application, "Device_Code", "imei", ""));
		builder.addHeader("oaid", SharedPrefsHelper.INSTANCE.getString(application, "Device_Code", "oaid", ""));
		builder.addHeader("ip", SharedPrefsHelper.INSTANCE.getString(application, "Device_Code", "ip", ""));
		builder.addHeader("model", SharedPrefsHelper.INSTANCE.getString(application, "Device_Code", "model", ""));

		builder.addHeader("user_version", SharedPrefsHelper.INSTANCE.getString(application, "Device_Code", "user_version", ""));
		// auroraId is read from the PUSH_ID key, not from a key of its own name.
		builder.addHeader("auroraId", SharedPrefsHelper.INSTANCE.getString(application, "Device_Code", "PUSH_ID", ""));
		builder.addHeader("token", SharedPrefsHelper.INSTANCE.getString(application, "Device_Code", "token", ""));
		
		builder.addHeader("equipment", "Android");
		//3.处理最终的request 返回处理后的response
		Request request = builder.build();
		return chain.proceed(request);
	}
}
