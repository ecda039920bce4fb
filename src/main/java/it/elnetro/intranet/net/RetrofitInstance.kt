/*
 * Builds the app's Retrofit client for the intranet API and keeps one access token shared by all
 * requests. Calls made through api pass an OkHttp interceptor that asks getToken for the cached
 * token, adds it as the Authorization header, and on a 401 reply fetches a fresh one and retries
 * once. getToken fetches through the separate tokenApi with the first account of the app's type
 * and its stored password, and is synchronized so parallel requests share one fetch. clearToken
 * empties the cache so the next request fetches again.
 */
package it.elnetro.intranet.net

import android.accounts.AccountManager
import it.elnetro.intranet.IntranetApplication
import it.elnetro.intranet.R
import it.elnetro.intranet.net.responses.AlbumResponse
import it.elnetro.intranet.net.responses.AuthTokenResponse
import it.elnetro.intranet.net.responses.AvailableRoomResponse
import it.elnetro.intranet.net.responses.ChangeSeatResponse
import it.elnetro.intranet.net.responses.CostCenterResponse
import it.elnetro.intranet.net.responses.DetailBookingResponse
import it.elnetro.intranet.net.responses.DetailUserResponse
import it.elnetro.intranet.net.responses.GalleryResponse
import it.elnetro.intranet.net.responses.GenericResponse
import it.elnetro.intranet.net.responses.GetAvailableSeatResponse
import it.elnetro.intranet.net.responses.HomeResponse
import it.elnetro.intranet.net.responses.MeetingResponse
import it.elnetro.intranet.net.responses.NotificationResponse
import it.elnetro.intranet.net.responses.PermissionResponse
import it.elnetro.intranet.net.responses.ReservationResponse
import it.elnetro.intranet.net.responses.SmileListResponse
import it.elnetro.intranet.net.responses.SmileResponse
import it.elnetro.intranet.net.responses.UserResponse
import it.elnetro.intranet.net.responses.VersionResponse
import it.elnetro.intranet.util.LoginHelper
import it.elnetro.intranet.util.Preferences
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The intranet API. Every call but the token one carries the token that this object gets from the
 * signed-in account's name and password.
 */
object RetrofitInstance {

    /**
     * Shared by the POST annotation on getToken and by the interceptor's path check, so the two
     * cannot drift apart.
     */
    private const val TOKEN_PATH = "token"

    /**
     * Written under the lock in getToken but also by clearToken without it; Volatile makes either
     * write visible to the next reader on another thread.
     */
    @Volatile
    private var token: AuthTokenResponse? = null

    /**
     * The base URL is read from the string resource when each lazy client is first built; Retrofit
     * requires it to end with a slash, and relative paths such as token resolve under it.
     */
    private fun retrofit(client: OkHttpClient): IntranetApi = Retrofit.Builder()
        .baseUrl(IntranetApplication.getContext().getString(R.string.base_url))
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(IntranetApi::class.java)

    // A client of its own, so that getting a token never waits behind the calls that need it.
    private val tokenApi by lazy { retrofit(OkHttpClient()) }

    /**
     * Built on first use. The interceptor runs on the thread executing each request, so a token
     * fetch inside getToken holds that thread until it ends.
     */
    val api: IntranetApi by lazy {
        retrofit(OkHttpClient.Builder().addInterceptor(Interceptor { chain ->
            val request = chain.request()
            // Token requests pass untouched, so fetching a token never recurses into getToken;
            // with a base path of /api/, the token call's path is /api/token.
            if (request.url.encodedPath.endsWith("/$TOKEN_PATH")) {
                return@Interceptor chain.proceed(request)
            }
            val response = chain.proceed(authorize(request, false))
            // Only one retry: the second response is returned whatever its code, so a request
            // still rejected ends with that 401.
            if (response.code != 401) {
                response
            } else {
                // An expired or revoked token: get a new one once.
                response.close()
                chain.proceed(authorize(request, true))
            }
        }).build())
    }

    /**
     * With no account, or no token obtainable, the request goes out unchanged and without
     * Authorization. A token type of Bearer and an access token abc give the header value Bearer
     * abc.
     */
    private fun authorize(request: Request, renew: Boolean): Request {
        val token = getToken(renew) ?: return request
        return request.newBuilder().header("Authorization", "${token.tokenType} ${token.accessToken}").build()
    }

    @Synchronized
    private fun getToken(renew: Boolean): AuthTokenResponse? {
        // Clearing first means a failed fetch leaves the cache empty, so the next request tries
        // again instead of reusing a rejected token.
        if (renew || token == null) {
            token = null
            val accountManager = AccountManager.get(IntranetApplication.getContext())
            // Only the first account of the type is used; with none, no fetch is attempted.
            val account = accountManager.getAccountsByType(LoginHelper.ACCOUNT_TYPE).firstOrNull() ?: return null
            // runBlocking turns the suspend call into a plain wait, which this non-suspending path
            // needs; an exception from the network call propagates out of getToken to the request
            // that asked.
            val response = runBlocking { tokenApi.getToken(account.name, accountManager.getPassword(account)) }
            // A body is cached only for a successful reply whose accessToken is present; anything
            // else stores null.
            token = response.body()?.takeIf { response.isSuccessful && it.accessToken != null }
        }
        return token
    }

    /**
     * The next request through api then fetches a fresh token with the current account.
     */
    fun clearToken() {
        token = null
    }

    /**
     * Every method suspends and returns the raw Response, so callers read the status and body
     * themselves instead of getting an exception on an error code.
     */
    interface IntranetApi {
        @FormUrlEncoded
        @POST(TOKEN_PATH)
        suspend fun getToken(@Field("username") username: String, @Field("password") password: String): Response<AuthTokenResponse>

        /**
         * The default is evaluated on each call that omits the argument, so it follows the version
         * currently stored.
         */
        @GET("version")
        suspend fun getVersionLink(@Query("version") version: String = Preferences.getAppVersion()): Response<VersionResponse>

        @GET("permissions")
        suspend fun getPermissions(): Response<PermissionResponse>

        @POST("logout")
        suspend fun logout(): Response<GenericResponse>

        @GET("home")
        suspend fun getHome(): Response<HomeResponse>

        @GET("notifications")
        suspend fun getNotifications(): Response<NotificationResponse>

        @GET("users")
        suspend fun getUsers(@Query("offset") offset: Int, @Query("search") search: String, @Query("alsoMe") alsoMe: Int): Response<UserResponse>

        @GET("users/detail")
        suspend fun getUserDetail(@Query("id") userId: String): Response<DetailUserResponse>

        /**
         * Each text field travels as its own multipart part; a null photo part is left out of the
         * request.
         */
        @Multipart
        @POST("profile")
        suspend fun updateProfile(
            @Part("name") name: RequestBody,
            @Part("surname") surname: RequestBody,
            @Part("role") role: RequestBody,
            @Part("phone") phone: RequestBody,
            @Part("deviation") deviation: RequestBody,
            @Part photo: MultipartBody.Part?
        ): Response<DetailUserResponse>

        @FormUrlEncoded
        @POST("smiles")
        suspend fun createSmile(@Field("userId") userId: String, @Field("comment") comment: String): Response<SmileResponse>

        @GET("smiles")
        suspend fun getSmiles(@Query("offset") offset: Int): Response<SmileListResponse>

        @GET("albums")
        suspend fun getAlbums(@Query("offset") offset: Int): Response<AlbumResponse>

        @GET("albums/{albumId}/gallery")
        suspend fun getGallery(@Path("albumId") albumId: String, @Query("type") type: Int, @Query("offset") offset: Int): Response<GalleryResponse>

        @GET("seats")
        suspend fun getReservationFloor(@Query("date") date: String): Response<ReservationResponse>

        @GET("seats/available")
        suspend fun getAvailableSeats(@Query("id") floorId: String): Response<GetAvailableSeatResponse>

        @FormUrlEncoded
        @POST("seats")
        suspend fun setReservationFloor(@Field("date") date: String): Response<ReservationResponse>

        @FormUrlEncoded
        @POST("seats/change")
        suspend fun changeSeat(@Field("id") userTo: String, @Field("floorid") floorId: String, @Field("workstation") workstationId: String): Response<ChangeSeatResponse>

        @DELETE("seats/{id}")
        suspend fun deleteReservation(@Path("id") id: String): Response<GenericResponse>

        @DELETE("bookings/{id}")
        suspend fun deleteBooking(@Path("id") id: String): Response<GenericResponse>

        /**
         * Retrofit omits a query parameter whose value is null, so floor and room narrow the
         * search only when given.
         */
        @GET("rooms")
        suspend fun getMeetingRooms(@Query("date") date: String, @Query("floor") floor: String?, @Query("room") room: String?): Response<MeetingResponse>

        /**
         * A null bookingId drops the id parameter from the query.
         */
        @GET("rooms/available")
        suspend fun getAvailableRooms(
            @Query("date") startDate: String,
            @Query("date_end") endDate: String,
            @Query("floor") floor: String,
            @Query("hour_start") startHour: String,
            @Query("hourstop") endHour: String,
            @Query("id") bookingId: String?
        ): Response<AvailableRoomResponse>

        @GET("costcenters")
        suspend fun getCostCenters(@Query("id") id: String?): Response<CostCenterResponse>

        /**
         * Each element of participants is sent as its own participants[] field and an empty list
         * sends none; a null bookingId or costCenter leaves that field out.
         */
        @FormUrlEncoded
        @POST("bookings")
        suspend fun createBooking(
            @Field("date") startDate: String,
            @Field("date_end") endDate: String,
            @Field("hour_start") startHour: String,
            @Field("hourstop") endHour: String,
            @Field("floor") floorId: String,
            @Field("roomid") roomId: String,
            @Field("user_for") userFor: String,
            @Field("object") object_: String,
            @Field("note") note: String,
            @Field("participants[]") participants: List<String>,
            @Field("id") bookingId: String?,
            @Field("costcentreIdFk") costCenter: String?
        ): Response<ReservationResponse>

        @GET("bookings/{id}")
        suspend fun getDetailBooking(@Path("id") id: String): Response<DetailBookingResponse>
    }
}
