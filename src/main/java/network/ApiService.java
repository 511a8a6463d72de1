package network;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/** The calls ApiClient's requests are sent with; each answers the response body's text. */
public interface ApiService {

    /** A GET of the path (relative to the base URL, or absolute) with the parameters in the query. */
    @GET
    Observable<String> fetch(@Url String url, @QueryMap Map<String, Object> params);

    /** A POST of the parameters as form fields. */
    @FormUrlEncoded
    @POST
    Observable<String> post(@Url String url, @FieldMap Map<String, Object> params);

    /** A POST of a ready body (form text or file bytes). */
    @POST
    Observable<String> postBody(@Url String url, @Body RequestBody body);

    /** A DELETE of the path with the parameters in the query. */
    @DELETE
    Observable<String> delete(@Url String url, @QueryMap Map<String, Object> params);
}
