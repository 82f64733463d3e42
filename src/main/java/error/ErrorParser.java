package error;

import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Turns a failed request's exception into the message shown to the user.
 */
public class ErrorParser {

    public static String parse(Throwable e) {
        if (e instanceof HttpException) {
            return "服务器错误(" + ((HttpException) e).code() + ")";
        }
        if (e instanceof JsonParseException) {
            return "数据解析错误";
        }
        if (e instanceof IOException) {
            return "网络连接失败";
        }
        return String.valueOf(e.getMessage());
    }
}
