/*
 * Declares the Retrofit endpoints. Login posts the email and password as a form. A token fetch
 * takes no arguments. A subscription query is sent with an authorization header. Each call emits
 * the raw response body as an Observable, and callers parse it themselves.
 */
package app.net.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiService {

    @POST("/api/v1/passport/auth/login")
    @FormUrlEncoded
    Observable<ResponseBody> login(@Field("email") String email, @Field("password") String password);

    @GET("/api/optoken.json")
    Observable<ResponseBody> getOptoken();

    @GET("/api/v1/user/getSubscribe")
    Observable<ResponseBody> getSubscribe(@Header("authorization") String auth);


}
