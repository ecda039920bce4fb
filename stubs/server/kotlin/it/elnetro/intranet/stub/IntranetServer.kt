// A stand-in for the intranet backend, which cannot be had here. It serves the paths of the app's
// Retrofit interface (RetrofitInstance.IntranetApi) on loopback with the JDK's HttpServer, answering
// from the in-memory State (State.kt). Tests start it in their JVM; main() runs it alone.
package it.elnetro.intranet.stub

import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder

object IntranetServer {
    /** The server's data and rules. Lock on it when changing it while the server runs. */
    val state = State()

    private var server: HttpServer? = null
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val placeholder: ByteArray by lazy { javaClass.getResourceAsStream("/placeholder.png")!!.use { it.readBytes() } }

    /** The address the server answers on, e.g. "http://127.0.0.1:8089/", or null when stopped. */
    val baseUrl: String? get() = server?.let { "http://127.0.0.1:${it.address.port}/" }

    /** Starts the server on loopback (once; a second call returns the running one) and gives its base URL. */
    @Synchronized
    fun start(port: Int = configuredPort()): String {
        server?.let { return baseUrl!! }
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
        http.start()
        server = http
        synchronized(state) { state.baseUrl = "http://127.0.0.1:${http.address.port}" }
        return baseUrl!!
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Back to the seed data (see State.reset). */
    fun reset() = synchronized(state) { state.reset() }

    /** The port of the app's base_url (src/main/res/values/config.xml, relative to the project root). */
    fun configuredPort(): Int {
        val config = File("src/main/res/values/config.xml")
        check(config.exists()) { "${config.absolutePath} not found: run from the project root, or give the port" }
        val url = Regex("<string\\s+name=\"base_url\"[^>]*>([^<]+)</string>").find(config.readText())
            ?.groupValues?.get(1)?.trim() ?: error("no base_url in ${config.path}")
        return URI(url).port
    }

    /** Runs the server alone, on the port of the app's base_url, or on the port given as the first argument. */
    @JvmStatic
    fun main(args: Array<String>) {
        val url = start(args.firstOrNull()?.toInt() ?: configuredPort())
        println("Intranet stand-in server: $url (Ctrl+C stops it)")
        Thread.currentThread().join()
    }

    // ---------------------------------------------------------------- HTTP

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/')
        if (path.startsWith("files/")) return serveFile(exchange, path.removePrefix("files/"))
        val body = exchange.requestBody.readBytes()
        val contentType = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        val query = parseForm(exchange.requestURI.rawQuery)
        val form = if (contentType.startsWith("application/x-www-form-urlencoded")) parseForm(String(body, Charsets.UTF_8)) else emptyMap()
        synchronized(state) {
            val answer = try {
                if (exchange.requestMethod == "POST" && path == "token") {
                    state.token(form["username"]?.firstOrNull(), form["password"]?.firstOrNull())
                        ?: return send(exchange, 401, mapOf("error" to "invalid_grant", "error_description" to "Unknown account or wrong password"))
                } else {
                    val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
                    val caller = state.caller(token) ?: return send(exchange, 401, State.fail("Sign in again."))
                    route(exchange.requestMethod, path, caller, token!!, query, form, body, contentType)
                        ?: return send(exchange, 404, State.fail("No such call: ${exchange.requestMethod} /$path"))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return send(exchange, 500, State.fail("Server error: $e"))
            }
            send(exchange, 200, answer)
        }
    }

    /** One branch per method of the app's IntranetApi; null for anything else. */
    private fun route(
        method: String, path: String, caller: User, token: String, query: Map<String, List<String>>,
        form: Map<String, List<String>>, body: ByteArray, contentType: String
    ): Answer? {
        fun q(name: String) = query[name]?.firstOrNull()
        fun f(name: String) = form[name]?.firstOrNull()
        fun offset() = q("offset")?.toIntOrNull() ?: 0
        // "DELETE seats/123" → "DELETE seats/{id}"
        val parts = path.split('/')
        val key = "$method " + parts.mapIndexed { i, p -> if (i > 0 && p.isNotEmpty() && p.all(Char::isDigit)) "{id}" else p }.joinToString("/")
        return when (key) {
            "GET version" -> state.version(q("version"))
            "GET permissions" -> state.permissions(caller)
            "POST logout" -> state.logout(token)
            "GET home" -> state.home(caller)
            "GET notifications" -> state.notifications(caller)
            "GET users" -> state.users(caller, offset(), q("search"), q("alsoMe")?.toIntOrNull() ?: 0)
            "GET users/detail" -> state.userDetail(caller, q("id"))
            "POST profile" -> {
                val multipart = parseMultipart(body, contentType)
                val fields = multipart.filter { it.fileName == null }.associate { it.name to String(it.data, Charsets.UTF_8) }
                val photo = multipart.find { it.name == "photo" && it.data.isNotEmpty() }
                state.updateProfile(caller, fields, photo?.data, photo?.fileName)
            }
            "POST smiles" -> state.createSmile(caller, f("userId"), f("comment"))
            "GET smiles" -> state.smiles(caller, offset())
            "GET albums" -> state.albums(offset())
            "GET albums/{id}/gallery" -> state.gallery(parts[1], q("type")?.toIntOrNull() ?: 1, offset())
            "GET seats" -> state.seatAvailability(caller, q("date"))
            "POST seats" -> state.reserveSeat(caller, f("date"))
            "GET seats/available" -> state.availableSeats(caller, q("id"))
            "POST seats/change" -> state.changeSeat(caller, f("id"), f("floorid"), f("workstation"))
            "DELETE seats/{id}" -> state.deleteSeat(caller, parts[1])
            "GET rooms" -> state.meetingRooms(q("date"), q("floor"), q("room"))
            "GET rooms/available" -> state.availableRooms(caller, q("date"), q("date_end"), q("floor"),
                q("hour_start"), q("hourstop"), q("id"))
            "GET costcenters" -> state.costCentres(q("id"))
            "POST bookings" -> state.saveBooking(caller, form)
            "GET bookings/{id}" -> state.bookingDetail(caller, parts[1])
            "DELETE bookings/{id}" -> state.deleteBooking(caller, parts[1])
            else -> null
        }
    }

    /** Uploaded photos from memory; any other file is the placeholder image. No token needed (Glide sends none). */
    private fun serveFile(exchange: HttpExchange, path: String) {
        val upload = synchronized(state) { state.uploads[path] }
        val bytes = upload?.bytes ?: placeholder
        exchange.responseHeaders.add("Content-Type", upload?.contentType ?: "image/png")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun send(exchange: HttpExchange, code: Int, answer: Answer) {
        val bytes = gson.toJson(answer).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** a=1&b=2&b=3 → {a: [1], b: [2, 3]}. */
    private fun parseForm(text: String?): Map<String, List<String>> =
        text.orEmpty().split('&').filter { it.isNotEmpty() }.map {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }.groupBy({ it.first }, { it.second })

    private class Part(val name: String, val fileName: String?, val data: ByteArray)

    /** multipart/form-data, as OkHttp sends it. Bytes map 1:1 to ISO-8859-1 characters, so splitting text keeps them intact. */
    private fun parseMultipart(body: ByteArray, contentType: String): List<Part> {
        val boundary = contentType.substringAfter("boundary=", "").substringBefore(';').trim('"')
        if (boundary.isEmpty()) return emptyList()
        return String(body, Charsets.ISO_8859_1).split("--$boundary").drop(1)
            .filter { !it.startsWith("--") && it.contains("\r\n\r\n") }
            .map { chunk ->
                val head = chunk.substringBefore("\r\n\r\n")
                val data = chunk.substringAfter("\r\n\r\n").removeSuffix("\r\n")
                fun header(name: String) = head.lines().find { it.startsWith(name, ignoreCase = true) }?.substringAfter(':')?.trim()
                val disposition = header("Content-Disposition").orEmpty()
                Part(
                    Regex("\\bname=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1).orEmpty(),
                    Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1),
                    data.toByteArray(Charsets.ISO_8859_1)
                )
            }
    }
}
