/*
 * Sends every call to the remote intranet API through one shared object, and each call returns the
 * raw Retrofit Response from a suspend function. Most methods pass their arguments straight to
 * RetrofitInstance.api under the API's parameter names. updateProfile and the booking methods
 * first unpack a User or Booking into separate fields. The class holds no state of its own, and
 * the companion creates one instance on first use. Callers must run these methods in a coroutine
 * and check each Response for success themselves.
 */
package it.elnetro.intranet.util

import it.elnetro.intranet.models.Booking
import it.elnetro.intranet.models.SimpleItem
import it.elnetro.intranet.models.User
import it.elnetro.intranet.net.RetrofitInstance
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

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Response

class Repository {

    companion object {
        /**
         * Volatile makes the write to instance visible to other threads, so the unlocked first
         * check never sees a half-built object.
         */
        @Volatile
        private var instance: Repository? = null

        // Double-checked locking singleton
        fun getInstance(): Repository {
            // This fast path skips the lock on every call after the first.
            if (instance == null) {
                synchronized(this) {
                    // This second check is needed because two threads can both pass the outer
                    // check; without it, each would build its own Repository.
                    if (instance == null) {
                        instance = Repository()
                    }
                }
            }
            // The non-null assertion cannot fail here, because both paths leave instance set. It
            // is needed because the compiler cannot smart-cast a mutable property.
            return instance!!
        }
    }

    /**
     * This is the only method here that makes no network call; it returns whatever setDataTutorial
     * gives on a fresh SimpleItem.
     */
    fun getTutorial() =
        SimpleItem().setDataTutorial()

    suspend fun getToken(username: String, password: String): Response<AuthTokenResponse> {
        return RetrofitInstance.api.getToken(username = username, password = password)
    }
    suspend fun getVersionLink(): Response<VersionResponse> {
        return RetrofitInstance.api.getVersionLink()
    }

    suspend fun getPermissions(): Response<PermissionResponse> {
        return RetrofitInstance.api.getPermissions()
    }

    suspend fun logout(): Response<GenericResponse> {
        return RetrofitInstance.api.logout()
    }

    suspend fun getHome(): Response<HomeResponse> {
        return RetrofitInstance.api.getHome()
    }

    suspend fun getNotifications(): Response<NotificationResponse> {
        return RetrofitInstance.api.getNotifications()
    }

    /**
     * offset pages through the results, and alsoMe is sent as 0 whenever the caller leaves it out.
     */
    suspend fun getUsers(offset: Int, search: String, alsoMe: Int = 0): Response<UserResponse> {
        return RetrofitInstance.api.getUsers(offset = offset, search = search, alsoMe = alsoMe)
    }

    suspend fun getUserDetail(id: String = ""): Response<DetailUserResponse> {
        return RetrofitInstance.api.getUserDetail(userId =  id)
    }

    suspend fun updateProfile(user: User, imageBody: MultipartBody.Part?): Response<DetailUserResponse> {
        // Each of the five profile fields is wrapped as a text/plain request body. If any of them
        // is null, a NullPointerException is thrown before anything is sent. imageBody is passed
        // on unchanged and may be null.
        return RetrofitInstance.api.updateProfile(
            user.userName!!.toRequestBody("text/plain".toMediaType()),
            user.userSurname!!.toRequestBody("text/plain".toMediaType()),
            user.userRole!!.toRequestBody("text/plain".toMediaType()),
            user.userPhone!!.toRequestBody("text/plain".toMediaType()),
            user.userPhoneDeviation!!.toRequestBody("text/plain".toMediaType()),
            imageBody,
        )
    }

    suspend fun createSmile(id: String, comment: String): Response<SmileResponse> {
        return RetrofitInstance.api.createSmile(userId = id, comment = comment)
    }

    suspend fun getSmiles(offset: Int): Response<SmileListResponse> {
        return RetrofitInstance.api.getSmiles(offset = offset)
    }

    suspend fun getAlbums(offset: Int): Response<AlbumResponse> {
        return RetrofitInstance.api.getAlbums(offset = offset)
    }

    suspend fun getGallery(id: String, type: Int, offset: Int): Response<GalleryResponse> {
        return RetrofitInstance.api.getGallery(albumId = id, type = type, offset = offset)
    }

    /**
     * The date goes to the API positionally; setReservation below takes the same argument and
     * returns the same response type.
     */
    suspend fun getReservation(date: String): Response<ReservationResponse> {
        return RetrofitInstance.api.getReservationFloor(date)
    }

    suspend fun getAvailableSeats(id: String): Response<GetAvailableSeatResponse> {
        return RetrofitInstance.api.getAvailableSeats(floorId = id)
    }

    suspend fun setReservation(date: String): Response<ReservationResponse> {
        return RetrofitInstance.api.setReservationFloor(date)
    }

    /**
     * The id parameter is sent as userTo, not as the seat's own id.
     */
    suspend fun changeSeat(id: String, floorId: String, workstation: String): Response<ChangeSeatResponse> {
        return RetrofitInstance.api.changeSeat(userTo = id, floorId = floorId, workstationId = workstation)
    }

    suspend fun deleteReservation(id: String): Response<GenericResponse> {
        return RetrofitInstance.api.deleteReservation(id)
    }

    suspend fun deleteBooking(id: String): Response<GenericResponse> {
        return RetrofitInstance.api.deleteBooking(id)
    }

    /**
     * floor and room may be null and are forwarded without checks.
     */
    suspend fun getMeetingRooms(date: String, floor: String?, room: String?): Response<MeetingResponse> {
        return RetrofitInstance.api.getMeetingRooms(date, floor, room)
    }

    suspend fun getAvailableRooms(booking: Booking, floor: String): Response<AvailableRoomResponse> {
        // The four date and hour fields must be non-null or the call throws. bookingId is the only
        // Booking field passed without an assertion.
        return RetrofitInstance.api.getAvailableRooms(
            startDate = booking.bookingDate!!,
            endDate = booking.bookingDateEnd!!,
            floor = floor,
            startHour = booking.bookingHourStart!!,
            endHour = booking.bookingHourEnd!!,
            bookingId = booking.bookingId,

        )
    }

    suspend fun getCostCenters(id: String?): Response<CostCenterResponse> {
        return RetrofitInstance.api.getCostCenters(id)
    }

    suspend fun createBooking(booking: Booking): Response<ReservationResponse> {
        // A null participant list, or any participant without a userId, throws before the request
        // is made. An empty list sends an empty ids list.
        val ids = booking.bookingParticipants!!.map { it.userId!! }
        // Every field except bookingId and costCenter is asserted non-null. userFor sends only the
        // nested user's userId, so both bookingUserFor and that id must be set.
        return RetrofitInstance.api.createBooking(
            startDate = booking.bookingDate!!,
            endDate = booking.bookingDateEnd!!,
            startHour = booking.bookingHourStart!!,
            endHour = booking.bookingHourEnd!!,
            floorId = booking.bookingFloor!!,
            roomId = booking.bookingRoom!!,
            userFor = booking.bookingUserFor!!.userId!!,
            object_ = booking.bookingObject!!,
            note = booking.bookingNote!!,
            participants = ids,
            bookingId = booking.bookingId,
            costCenter = booking.bookingCostCenter,
        )
    }
    /**
     * The id is passed positionally as the booking to look up.
     */
    suspend fun getDetailBooking(id: String): Response<DetailBookingResponse> {
        return RetrofitInstance.api.getDetailBooking(id)
    }
}
