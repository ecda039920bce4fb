// A stand-in for the intranet backend, which cannot be had here. This file holds the server's data
// (in memory, built from /intranet-seed.json) and its rules; IntranetServer.kt serves them over HTTP.
// Every answer is a map that Gson writes with the JSON keys the app's response classes read.
package it.elnetro.intranet.stub

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.File
import java.text.SimpleDateFormat
import java.time.Clock
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.UUID

typealias Answer = Map<String, Any?>

class Permissions(val gallery: Boolean, val users: Boolean, val rooms: Boolean, val seats: Boolean)

class User(
    val id: String, var name: String, var surname: String, var role: String, var phone: String,
    var deviation: String, val email: String, val seniority: String, val sigla: String, val study: String,
    @SerializedName("code_copy") val codeCopy: String, var photo: String, val password: String,
    val permissions: Permissions
) {
    val fullName get() = "$name $surname"
}

class Floor(val id: String, val workstations: List<Int>)
class Room(val id: String, val floor: String, val name: String, val color: String)
class CostCentre(val id: String, val name: String, @SerializedName("short_name") val shortName: String)
class Video(val file: String, val thumbnail: String, val duration: String)
class Album(val id: String, val title: String, val cover: String, val photos: List<String>, val videos: List<Video>)

class RoomBooking(
    val id: String, var room: Room, val by: String, var forUser: String, var participants: List<String>,
    var start: LocalDateTime, var end: LocalDateTime, var subject: String, var note: String, var costCentre: String?
)

class SeatReservation(val id: String, val user: String, val date: LocalDate, var floor: String, var workstation: Int)
class Smile(val id: String, val from: String, val to: String, val comment: String, val at: LocalDateTime)

/** A notification for one user, or for everyone when [to] is null. [ref] is the id of the booking,
 *  seat reservation, smile or album it is about, by [type]: "Room", "Floor", "Smile", "Gallery". */
class Notice(val id: String, val to: String?, val type: String, val title: String, val content: String, val ref: String)

/** An uploaded profile photo, served back under /files/uploads/. */
class Upload(val contentType: String, val bytes: ByteArray)

/** The seed file's shape; days there are offsets from today. */
private class Seed(
    val version: SeedVersion, val users: List<User>, val floors: List<Floor>, val rooms: List<Room>,
    val costCentres: List<CostCentre>, val albums: List<Album>, val roomBookings: List<SeedBooking>,
    val seatReservations: List<SeedSeat>, val smiles: List<SeedSmile>, val notifications: List<SeedNotice>
)
private class SeedVersion(val minimum: String, val message: String, val link: String)
private class SeedBooking(
    val room: String, val by: String, @SerializedName("for") val forUser: String, val participants: List<String>?,
    val day: Long, val start: String, val end: String, @SerializedName("object") val subject: String,
    val note: String?, val costCentre: String?
)
private class SeedSeat(val user: String, val day: Long, val floor: String, val workstation: Int)
private class SeedSmile(val from: String, val to: String, val comment: String, val day: Long)
private class SeedNotice(val to: String?, val type: String, val ref: String, val title: String, val content: String)

class State {
    /** The base of the URLs that answers give for photos and videos: set by the server when it starts. */
    var baseUrl = "http://127.0.0.1"

    /** "Now" for every rule (past dates, today's agenda, bookable slots). Tests may fix it. */
    var clock: Clock = Clock.systemDefaultZone()

    var minimumVersion = ""
    var updateMessage = ""
    var updateLink = ""
    val users = mutableListOf<User>()
    val floors = mutableListOf<Floor>()
    val rooms = mutableListOf<Room>()
    val costCentres = mutableListOf<CostCentre>()
    val albums = mutableListOf<Album>()
    val roomBookings = mutableListOf<RoomBooking>()
    val seatReservations = mutableListOf<SeatReservation>()
    val smiles = mutableListOf<Smile>()
    val notices = mutableListOf<Notice>()
    val uploads = mutableMapOf<String, Upload>()

    /** Bearer token → user id. */
    val tokens = mutableMapOf<String, String>()
    private var lastId = 100

    // Labels the app also builds from its own string resources (floor_placeholder is compared with
    // the booking's floor), so they are read from there; the fallbacks serve a run without them.
    private var floorFormat = ""
    private var workstationFormat = ""

    init {
        reset()
    }

    /** Back to the seed: every booking, smile, notification, upload and token made since is gone. */
    fun reset() {
        val seed = javaClass.getResourceAsStream("/intranet-seed.json")!!.reader(Charsets.UTF_8)
            .use { Gson().fromJson(it, Seed::class.java) }
        clock = Clock.systemDefaultZone()
        lastId = 100
        floorFormat = appString("floor_placeholder") ?: "Floor %1\$s"
        workstationFormat = appString("workstation_placeholder") ?: "Workstation %1\$s"
        minimumVersion = seed.version.minimum
        updateMessage = seed.version.message
        updateLink = seed.version.link
        users.setAll(seed.users)
        floors.setAll(seed.floors)
        rooms.setAll(seed.rooms)
        costCentres.setAll(seed.costCentres)
        albums.setAll(seed.albums)
        tokens.clear()
        uploads.clear()
        val today = today()
        roomBookings.setAll(seed.roomBookings.map {
            val day = today.plusDays(it.day)
            RoomBooking(newId(), room(it.room)!!, it.by, it.forUser, it.participants.orEmpty(),
                day.atTime(LocalTime.parse(it.start)), day.atTime(LocalTime.parse(it.end)),
                it.subject, it.note.orEmpty(), it.costCentre)
        })
        seatReservations.setAll(seed.seatReservations.map {
            SeatReservation(newId(), it.user, today.plusDays(it.day), it.floor, it.workstation)
        })
        smiles.setAll(seed.smiles.map { Smile(newId(), it.from, it.to, it.comment, today.plusDays(it.day).atTime(9, 30)) })
        notices.setAll(seed.notifications.map { Notice(newId(), it.to, it.type, it.title, it.content, it.ref) })
    }

    /** Adds a notification for [to] (null: everyone); see [Notice] for [type] and [ref]. */
    fun addNotification(to: String?, type: String, title: String, content: String, ref: String): Notice =
        Notice(newId(), to, type, title, content, ref).also { notices.add(it) }

    fun user(id: String?) = users.find { it.id == id }
    fun room(id: String?) = rooms.find { it.id == id }
    /** Now, to the minute. */
    fun now(): LocalDateTime = LocalDateTime.now(clock).withSecond(0).withNano(0)
    fun today(): LocalDate = LocalDate.now(clock)

    // ---------------------------------------------------------------- sign-in, version, permissions

    /** The token answer, or null (the server says 401) for an unknown user or a wrong password. */
    fun token(username: String?, password: String?): Answer? {
        val user = users.find { it.email == username } ?: return null
        if (user.password != password) return null
        val token = UUID.randomUUID().toString()
        tokens[token] = user.id
        return mapOf("access_token" to token, "token_type" to "Bearer", "expires_in" to 3600,
            "refresh_token" to UUID.randomUUID().toString())
    }

    fun caller(token: String?): User? = user(tokens[token])

    fun logout(token: String): Answer {
        tokens.remove(token)
        return ok("message" to "You are signed out.")
    }

    fun version(version: String?): Answer =
        if (compareVersions(version.orEmpty(), minimumVersion) < 0)
            fail(updateMessage) + ("link" to updateLink)
        else ok()

    fun permissions(caller: User): Answer = with(caller.permissions) {
        ok("gallery" to gallery, "users" to users, "rooms" to rooms, "seats" to seats)
    }

    // ---------------------------------------------------------------- home and notifications

    fun home(caller: User): Answer {
        val today = today()
        val bookings = roomBookings.filter { involved(it, caller) && !it.end.toLocalDate().isBefore(today) }
            .map { it.start to bookingJson(it, caller) }
        val seats = seatReservations.filter { it.user == caller.id && !it.date.isBefore(today) }
            .map { it.date.atStartOfDay() to seatJson(it, caller) }
        val strip = albums.flatMap { album -> album.photos.indices.map { photoJson(album, it) } }
        val shown = strip.take(5)
        return ok(
            "user_info" to userJson(caller, caller),
            "agends" to (bookings + seats).sortedBy { it.first }.map { it.second },
            "smile" to received(caller).take(5).map { smileJson(it) },
            "albums" to shown,
            "totalGallery" to (strip.size - shown.size).takeIf { it > 0 },
            "reservation_floor" to caller.permissions.seats,
            "rubrica" to caller.permissions.users
        )
    }

    /** Newest first; a notification whose booking or reservation is gone is left out. */
    fun notifications(caller: User): Answer = ok("notifications" to notices
        .filter { it.to == null || it.to == caller.id }
        .sortedByDescending { it.id.toInt() }
        .mapNotNull { notice ->
            val about: Pair<String, Any>? = when (notice.type) {
                "Room" -> roomBookings.find { it.id == notice.ref }?.let { "room" to bookingJson(it, caller) }
                "Floor" -> seatReservations.find { it.id == notice.ref }?.let { "floor" to seatJson(it, caller) }
                "Smile" -> smiles.find { it.id == notice.ref }?.let { "smile" to smileJson(it) }
                "Gallery" -> albums.find { it.id == notice.ref }?.let { "gallery" to listOf(albumJson(it)) }
                else -> null
            }
            about?.let {
                mapOf("notificationid" to notice.id, "type" to notice.type, "title" to notice.title,
                    "content" to notice.content, it)
            }
        })

    // ---------------------------------------------------------------- users, profile, smiles

    fun users(caller: User, offset: Int, search: String?, alsoMe: Int): Answer {
        val words = search.orEmpty().trim().lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }
        val found = users
            .filter { alsoMe != 0 || it.id != caller.id }
            .filter { user -> words.all { user.name.lowercase().contains(it) || user.surname.lowercase().contains(it) } }
            .sortedWith(compareBy({ it.surname.lowercase() }, { it.name.lowercase() }))
        return ok("total" to found.size, "rubrica" to found.page(offset).map { userJson(it, caller) })
    }

    /** An empty id is the caller. */
    fun userDetail(caller: User, id: String?): Answer {
        val user = if (id.isNullOrBlank()) caller else user(id) ?: return fail("This colleague does not exist.")
        return ok("user_info" to userJson(user, caller))
    }

    /** [photo] is the bytes of the optional "photo" part, [photoName] its file name. */
    fun updateProfile(caller: User, fields: Map<String, String>, photo: ByteArray?, photoName: String?): Answer {
        val name = fields["name"].orEmpty().trim()
        val surname = fields["surname"].orEmpty().trim()
        if (name.isEmpty() || surname.isEmpty()) return fail("Name and surname cannot be empty.")
        caller.name = name
        caller.surname = surname
        fields["role"]?.let { caller.role = it.trim() }
        fields["phone"]?.let { caller.phone = it.trim() }
        fields["deviation"]?.let { caller.deviation = it.trim() }
        if (photo != null) {
            val extension = photoName?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() } ?: "jpg"
            val path = "uploads/${caller.id}-${newId()}.$extension"
            uploads[path] = Upload(if (extension.lowercase() == "png") "image/png" else "image/jpeg", photo)
            caller.photo = path
        }
        return ok("message" to "Your profile has been updated.", "user_info" to userJson(caller, caller))
    }

    fun createSmile(caller: User, userId: String?, comment: String?): Answer {
        val to = user(userId) ?: return fail("This colleague does not exist.")
        if (to.id == caller.id) return fail("You cannot leave a smile to yourself.")
        if (comment.isNullOrBlank()) return fail("Write why you leave the smile.")
        if (smiles.any { it.from == caller.id && it.to == to.id })
            return fail("You have already left a smile to ${to.fullName}.")
        val smile = Smile(newId(), caller.id, to.id, comment.trim(), now()).also { smiles.add(it) }
        addNotification(to.id, "Smile", "You received a smile", "${caller.fullName}: ${smile.comment}", smile.id)
        return ok("message" to "Your smile has been sent.", "comment" to smile.comment, "name" to to.name,
            "surname" to to.surname, "photo" to url(to.photo), "data" to smileDate(smile))
    }

    /** The smiles the caller received, newest first. */
    fun smiles(caller: User, offset: Int): Answer {
        val list = received(caller)
        return ok("total" to list.size, "smile" to list.page(offset).map { smileJson(it) })
    }

    // ---------------------------------------------------------------- gallery

    fun albums(offset: Int): Answer = ok("total" to albums.size, "album" to albums.page(offset).map { albumJson(it) })

    /** type 1: photos, 2: videos. */
    fun gallery(albumId: String, type: Int, offset: Int): Answer {
        val album = albums.find { it.id == albumId } ?: return fail("This album does not exist.")
        val items = if (type == 2) album.videos.indices.map { videoJson(album, it) }
        else album.photos.indices.map { photoJson(album, it) }
        return ok("totalFoto" to album.photos.size, "totalVideo" to album.videos.size, "gallery" to items.page(offset))
    }

    // ---------------------------------------------------------------- seats

    /** [dateText] is dd/MM/yyyy. */
    fun seatAvailability(caller: User, dateText: String?): Answer {
        val date = parseDate(dateText, SEAT_DATE) ?: return fail("The date is not valid.")
        seatDayProblem(caller, date)?.let { return fail(it) }
        return ok("detail" to freeSeatsText(date))
    }

    /** Books the first free workstation, floor by floor, for [dateText] (dd/MM/yyyy). */
    fun reserveSeat(caller: User, dateText: String?): Answer {
        val date = parseDate(dateText, SEAT_DATE) ?: return fail("The date is not valid.")
        seatDayProblem(caller, date)?.let { return fail(it) }
        val (floor, workstation) = freeSeats(date, null).first()
        val reservation = SeatReservation(newId(), caller.id, date, floor, workstation).also { seatReservations.add(it) }
        addNotification(caller.id, "Floor", "Desk booked",
            "${displayDate(date)}: ${floorLabel(floor)}, ${workstationLabel(workstation)}", reservation.id)
        return ok("message" to "Your desk is booked.", "detail" to freeSeatsText(date),
            "reservation" to seatJson(reservation, caller))
    }

    /** The floors with their free workstations on the day of the caller's reservation [id],
     *  the reservation's own workstation included. */
    fun availableSeats(caller: User, id: String?): Answer {
        val reservation = ownSeat(caller, id) ?: return fail("This desk booking does not exist.")
        val free = freeSeats(reservation.date, reservation)
        return ok("data" to floors.mapNotNull { floor ->
            val workstations = free.filter { it.first == floor.id }.map { it.second }
            if (workstations.isEmpty()) null
            else mapOf("floorid" to floor.id, "name" to floorLabel(floor.id), "workstations" to workstations)
        })
    }

    fun changeSeat(caller: User, id: String?, floorId: String?, workstationText: String?): Answer {
        val reservation = ownSeat(caller, id) ?: return fail("This desk booking does not exist.")
        val floor = floors.find { it.id == floorId } ?: return fail("This floor does not exist.")
        val workstation = workstationText?.toIntOrNull()?.takeIf { it in floor.workstations }
            ?: return fail("This workstation does not exist.")
        if (seatReservations.any { it !== reservation && it.date == reservation.date && it.floor == floor.id && it.workstation == workstation })
            return fail("${workstationLabel(workstation)} (${floorLabel(floor.id)}) is already taken on ${displayDate(reservation.date)}.")
        reservation.floor = floor.id
        reservation.workstation = workstation
        return ok("message" to "Your desk is now ${workstationLabel(workstation)}, ${floorLabel(floor.id)}.")
    }

    fun deleteSeat(caller: User, id: String?): Answer {
        val reservation = ownSeat(caller, id) ?: return fail("This desk booking does not exist.")
        seatReservations.remove(reservation)
        return ok("message" to "Your desk booking has been deleted.")
    }

    // ---------------------------------------------------------------- meeting rooms

    /** The hour grid of [dateText] (yyyy-MM-dd) for a floor (first one when none) and a room (all when none). */
    fun meetingRooms(dateText: String?, floor: String?, room: String?): Answer {
        val date = parseDate(dateText, ROOM_DATE) ?: return fail("The date is not valid.")
        val floorIds = roomFloors()
        val floorId = floor?.takeIf { it in floorIds } ?: floorIds.first()
        val floorRooms = rooms.filter { it.floor == floorId }
        val shown = floorRooms.filter { it.id == room }.ifEmpty { floorRooms }
        val calendar = (FIRST_HOUR until LAST_HOUR).map { hour ->
            val start = date.atTime(hour, 0)
            val end = start.plusHours(1)
            val inSlot = roomBookings.filter { it.room in shown && it.start < end && start < it.end }.sortedBy { it.start }
            mapOf(
                "hour" to start.format(HOUR), "next_step" to end.format(HOUR),
                "reservations" to inSlot.map { gridJson(it) },
                "canBooking" to (!start.isBefore(now()) && shown.any { r -> inSlot.none { it.room == r } })
            )
        }
        return ok("floors" to floorIds, "rooms" to floorRooms.map { roomJson(it) }, "calendar" to calendar)
    }

    /** The rooms of [floor] free from start to end, leaving out the booking being edited ([id]). */
    fun availableRooms(caller: User, date: String?, dateEnd: String?, floor: String?, hourStart: String?, hourStop: String?, id: String?): Answer {
        val (start, end) = interval(date, dateEnd, hourStart, hourStop) ?: return fail("The date or time is not valid.")
        intervalProblem(start, end)?.let { return fail(it) }
        val floorIds = roomFloors()
        val floorId = floor?.takeIf { it in floorIds } ?: floorIds.first()
        val free = rooms.filter { it.floor == floorId && clash(it, start, end, id) == null }
        return ok("user" to userJson(caller, caller), "roomsAvailable" to free.map { roomJson(it) })
    }

    /** Creates a booking, or updates booking [id] when it is given. */
    fun saveBooking(caller: User, form: Map<String, List<String>>): Answer {
        fun field(name: String) = form[name]?.firstOrNull()
        val (start, end) = interval(field("date"), field("date_end"), field("hour_start"), field("hourstop"))
            ?: return fail("The date or time is not valid.")
        intervalProblem(start, end)?.let { return fail(it) }
        val room = room(field("roomid")) ?: return fail("Choose a meeting room.")
        val forUser = user(field("user_for")) ?: return fail("Choose whom the room is for.")
        val id = field("id")?.takeIf { it.isNotBlank() }
        val existing = id?.let { roomBookings.find { b -> b.id == it } ?: return fail("This booking does not exist.") }
        if (existing != null && !mayEdit(existing, caller)) return fail("You cannot change this booking.")
        clash(room, start, end, id)?.let {
            return fail("${room.name} is already booked from ${it.start.format(HOUR)} to ${it.end.format(HOUR)}.")
        }
        val participants = form["participants[]"].orEmpty().filter { user(it) != null }.distinct()
        val costCentre = costCentres.find { it.id == field("costcentreIdFk") }?.id
        val subject = field("object").orEmpty().trim()
        val note = field("note").orEmpty().trim()
        val booking = existing?.apply {
            this.room = room; this.forUser = forUser.id; this.participants = participants
            this.start = start; this.end = end; this.subject = subject; this.note = note; this.costCentre = costCentre
        } ?: RoomBooking(newId(), room, caller.id, forUser.id, participants, start, end, subject, note, costCentre)
            .also { roomBookings.add(it) }
        val title = if (existing == null) "Meeting room booked" else "Meeting room booking changed"
        (listOf(booking.forUser) + participants).distinct().forEach {
            addNotification(it, "Room", title, "${room.name}, ${displayDate(start.toLocalDate())} ${hours(booking)}, " +
                    "booked by ${caller.fullName}", booking.id)
        }
        return ok("message" to if (existing == null) "The room is booked." else "The booking has been updated.",
            "reservation" to bookingJson(booking, caller))
    }

    fun bookingDetail(caller: User, id: String?): Answer {
        val booking = roomBookings.find { it.id == id } ?: return fail("This booking does not exist.")
        return ok("detail" to mapOf("room" to bookingJson(booking, caller)))
    }

    fun deleteBooking(caller: User, id: String?): Answer {
        val booking = roomBookings.find { it.id == id } ?: return fail("This booking does not exist.")
        if (!mayEdit(booking, caller)) return fail("You cannot delete this booking.")
        roomBookings.remove(booking)
        return ok("message" to "The booking has been deleted.")
    }

    fun costCentres(id: String?): Answer = ok(
        "selected" to costCentres.find { it.id == id }?.let { costCentreJson(it) },
        "centre" to costCentres.map { costCentreJson(it) }
    )

    // ---------------------------------------------------------------- rules' helpers

    private fun newId() = (++lastId).toString()
    private fun received(caller: User) = smiles.filter { it.to == caller.id }.sortedByDescending { it.at }
    private fun involved(b: RoomBooking, user: User) = b.by == user.id || b.forUser == user.id || user.id in b.participants
    private fun mayEdit(b: RoomBooking, user: User) = b.by == user.id || b.forUser == user.id
    private fun ownSeat(caller: User, id: String?) = seatReservations.find { it.id == id && it.user == caller.id }
    private fun roomFloors() = floors.map { it.id }.filter { f -> rooms.any { it.floor == f } }

    private fun seatDayProblem(caller: User, date: LocalDate): String? {
        if (date.isBefore(today())) return "You cannot book a desk for a day in the past."
        seatReservations.find { it.user == caller.id && it.date == date }?.let {
            return "You already have a desk on ${displayDate(date)}: ${workstationLabel(it.workstation)}, ${floorLabel(it.floor)}."
        }
        if (freeSeats(date, null).isEmpty()) return "No desk is free on ${displayDate(date)}."
        return null
    }

    /** (floor id, workstation) pairs free on [date]; [keep]'s own workstation counts as free. */
    private fun freeSeats(date: LocalDate, keep: SeatReservation?) = floors.flatMap { floor ->
        floor.workstations.filter { ws ->
            seatReservations.none { it !== keep && it.date == date && it.floor == floor.id && it.workstation == ws }
        }.map { floor.id to it }
    }

    private fun freeSeatsText(date: LocalDate): String {
        val free = freeSeats(date, null).size
        return "${displayDate(date)}: $free ${if (free == 1) "desk is" else "desks are"} free."
    }

    private fun interval(date: String?, dateEnd: String?, hourStart: String?, hourStop: String?): Pair<LocalDateTime, LocalDateTime>? {
        val startDay = parseDate(date, ROOM_DATE) ?: return null
        val endDay = if (dateEnd.isNullOrBlank()) startDay else parseDate(dateEnd, ROOM_DATE) ?: return null
        val startTime = runCatching { LocalTime.parse(hourStart, HOUR) }.getOrNull() ?: return null
        val endTime = runCatching { LocalTime.parse(hourStop, HOUR) }.getOrNull() ?: return null
        return startDay.atTime(startTime) to endDay.atTime(endTime)
    }

    private fun intervalProblem(start: LocalDateTime, end: LocalDateTime): String? = when {
        !end.isAfter(start) -> "The end must come after the start."
        start.isBefore(now()) -> "You cannot book a room in the past."
        else -> null
    }

    /** A booking of [room] overlapping start–end, other than booking [except]. */
    private fun clash(room: Room, start: LocalDateTime, end: LocalDateTime, except: String?) =
        roomBookings.find { it.room == room && it.id != except && it.start < end && start < it.end }

    private fun compareVersions(a: String, b: String): Int {
        val x = a.split('.').map { it.trim().toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }

    // ---------------------------------------------------------------- JSON shapes

    private fun url(path: String) = if (path.startsWith("http")) path else "$baseUrl/files/$path"

    /** smile: 1 when [viewer] may no longer leave [user] a smile (already left, or it is the viewer). */
    private fun userJson(user: User, viewer: User) = mapOf(
        "id" to user.id, "name" to user.name, "surname" to user.surname, "role" to user.role,
        "photo" to url(user.photo), "phone" to user.phone, "deviation" to user.deviation, "email" to user.email,
        "seniority" to user.seniority, "sigla" to user.sigla, "study" to user.study, "code_copy" to user.codeCopy,
        "smile" to if (user.id == viewer.id || smiles.any { it.from == viewer.id && it.to == user.id }) 1 else 0
    )

    private fun smileJson(smile: Smile): Map<String, Any?> {
        val from = user(smile.from)
        return mapOf("smileid" to smile.id, "comment" to smile.comment, "name" to from?.name,
            "surname" to from?.surname, "photo" to from?.let { url(it.photo) }, "data" to smileDate(smile))
    }

    private fun albumJson(album: Album) = mapOf("id" to album.id, "galleryname" to album.title, "galleryimage" to url(album.cover))

    private fun photoJson(album: Album, index: Int) = mapOf(
        "id" to "${album.id}-p${index + 1}", "attachmentpath" to url(album.photos[index]), "path" to url(album.photos[index])
    )

    private fun videoJson(album: Album, index: Int) = album.videos[index].let {
        mapOf("id" to "${album.id}-v${index + 1}", "attachmentpath" to url(it.thumbnail), "path" to url(it.file),
            "duration" to it.duration)
    }

    private fun roomJson(room: Room) = mapOf("id" to room.id, "name" to room.name, "color" to room.color)

    private fun costCentreJson(c: CostCentre) = mapOf("costcentreid" to c.id, "name" to c.name, "short_name" to c.shortName)

    /** A room booking (type 1) as [viewer] sees it. */
    private fun bookingJson(b: RoomBooking, viewer: User): Map<String, Any?> {
        val by = user(b.by)
        val forUser = user(b.forUser)
        val day = b.start.toLocalDate()
        return mapOf(
            "id" to b.id, "type" to 1, "title" to b.room.name, "subtitle" to displayDate(day),
            "description" to hours(b), "info" to "Booked by ${by?.fullName.orEmpty()}",
            "bookingfor" to forUser?.fullName, "object" to b.subject, "note" to b.note, "nameDay" to dayName(day),
            "date" to displayDate(day), "date_end" to displayDate(b.end.toLocalDate()),
            "hour_start" to b.start.format(HOUR), "hourstop" to b.end.format(HOUR),
            "roomid" to b.room.id, "color" to b.room.color,
            "floor" to floorLabel(b.room.floor), "floor_select" to roomFloors(),
            "user_for" to forUser?.let { userJson(it, viewer) }, "user_by" to by?.let { userJson(it, viewer) },
            "participants" to b.participants.mapNotNull { user(it) }.map { userJson(it, viewer) },
            "costcentreIdFk" to b.costCentre,
            "update" to mayEdit(b, viewer), "delete" to mayEdit(b, viewer)
        )
    }

    /** A seat reservation (type 2): the title is the day, as the seat-change screen shows it. */
    private fun seatJson(r: SeatReservation, viewer: User) = mapOf(
        "id" to r.id, "type" to 2, "title" to displayDate(r.date), "subtitle" to dayName(r.date),
        "description" to "Desk booking", "nameDay" to dayName(r.date),
        "date" to displayDate(r.date), "date_end" to displayDate(r.date),
        "floor" to floorLabel(r.floor), "workstation" to workstationLabel(r.workstation),
        "floorId" to r.floor, "workstationId" to r.workstation.toString(),
        "update" to (r.user == viewer.id), "delete" to (r.user == viewer.id)
    )

    /** A booking as a slot of the hour grid lists it. */
    private fun gridJson(b: RoomBooking) = mapOf(
        "id" to b.id, "type" to 1, "color" to b.room.color, "title" to b.room.name, "description" to hours(b),
        "bookingfor" to user(b.forUser)?.fullName
    )

    private fun hours(b: RoomBooking) =
        if (b.start.toLocalDate() == b.end.toLocalDate()) "${b.start.format(HOUR)} - ${b.end.format(HOUR)}"
        else "${b.start.format(DAY_HOUR)} - ${b.end.format(DAY_HOUR)}"

    private fun smileDate(smile: Smile) = smile.at.format(SEAT_DATE)

    fun floorLabel(floor: String): String = String.format(floorFormat, floor)
    fun workstationLabel(n: Int): String = String.format(workstationFormat, n.toString())

    companion object {
        const val FIRST_HOUR = 8
        const val LAST_HOUR = 19
        val SEAT_DATE: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy")
        val ROOM_DATE: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val HOUR: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
        private val DAY_HOUR = DateTimeFormatter.ofPattern("dd/MM HH:mm")

        fun ok(vararg pairs: Pair<String, Any?>): Answer = linkedMapOf("success" to true, *pairs)
        fun fail(message: String): Answer = linkedMapOf("success" to false, "message" to message)

        private fun parseDate(text: String?, format: DateTimeFormatter) =
            runCatching { LocalDate.parse(text?.trim(), format) }.getOrNull()

        /** "EEE dd MMM yyyy" in the device locale, first letter upper-case, as the app's Utils writes and parses it. */
        fun displayDate(date: LocalDate) = localeFormat("EEE dd MMM yyyy", date)

        fun dayName(date: LocalDate) = localeFormat("EEEE", date)

        private fun localeFormat(pattern: String, date: LocalDate): String {
            val text = SimpleDateFormat(pattern, Locale.getDefault())
                .format(Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant()))
            return text.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
        }

        /** A string of the app's res/values (relative to the working directory, the project root), or null. */
        fun appString(name: String): String? {
            val files = File("src/main/res/values").listFiles { f -> f.name.endsWith(".xml") } ?: return null
            val pattern = Regex("<string\\s+name=\"${Regex.escape(name)}\"[^>]*>(.*?)</string>", RegexOption.DOT_MATCHES_ALL)
            val raw = files.firstNotNullOfOrNull { pattern.find(it.readText())?.groupValues?.get(1) } ?: return null
            return raw.trim().removeSurrounding("\"").replace("\\'", "'").replace("\\\"", "\"")
                .replace("&amp;", "&").replace("&lt;", "<").replace("&gt;", ">")
        }

        private fun <T> MutableList<T>.setAll(items: List<T>) {
            clear()
            addAll(items)
        }

        private fun <T> List<T>.page(offset: Int) = drop(maxOf(offset, 0)).take(10)
    }
}
