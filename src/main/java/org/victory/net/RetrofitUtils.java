/*
 * Builds server APIs and runs their calls asynchronously, turning each outcome into a Bundle
 * message for the caller's Handler.
 */
package org.victory.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elvorio.wsy.GlobalConst;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitUtils {

    // 系统属性wsy.server.api可以换掉服务器地址
    public static <T> T createApi(Context context, Class<T> type) {
        // A new Retrofit is built on each call and the property is read each time, so changing it
        // affects the next API created; the scalars converter keeps bodies as plain strings.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("wsy.server.api", GlobalConst.SERVER_API))
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        return retrofit.create(type);
    }

    // handler收到的data: type, state(1 = 没有回答), content(回答的内容)
    public static void Request(Context context, final int nType, Call<String> call, final Handler handler) {
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // State 0 only means an HTTP answer arrived; for a non-2xx status body() is null,
                // so content can be null.
                sendMessage(handler, nType, 0, response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                sendMessage(handler, nType, 1, "");
            }
        });
    }

    static void sendMessage(Handler handler, int nType, int nState, String strContent) {
        Bundle data = new Bundle();
        data.putInt("type", nType);
        data.putInt("state", nState);
        data.putString("content", strContent);
        // The Message's what field stays at its default, so receivers tell calls apart by the type
        // entry.
        Message msg = handler.obtainMessage();
        msg.setData(data);
        handler.sendMessage(msg);
    }
}
