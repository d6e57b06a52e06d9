/*
 * Retrofit interfaces, one per server call. Each posts its fields as a form body and returns the
 * raw response text as a string for RetrofitUtils.Request.
 */
package org.victory.net;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

// 服务器接口, 路径相对于GlobalConst.SERVER_API
public class CallUtils {

    public interface loginUser {
        @FormUrlEncoded
        @POST("loginUser")
        Call<String> getCall(@Field("userPhone") String userPhone, @Field("userPass") String userPass,
                             @Field("cid") String cid, @Field("platformId") String platformId);
    }

    public interface getAppDataInfo {
        @FormUrlEncoded
        @POST("getAppDataInfo")
        Call<String> getCall(@Field("platformId") String platformId);
    }
}
