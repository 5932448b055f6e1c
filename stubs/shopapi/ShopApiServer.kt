// Stand-in for the shop's HTTP API (its server can't be had here): a MockWebServer on this machine
// that answers every endpoint of APIInterface that the app calls, from shop-api-data.json beside
// this file, and keeps what the app sends (token registrations, logs, coupons handed out).
package shopapi

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.URLDecoder
import java.util.Base64
import java.util.Collections
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

class ShopApiServer(dataFile: File = File("stubs/shopapi/shop-api-data.json")) {
    /** The answers; a test may change them before the app asks. */
    val data: JsonObject = JsonParser.parseString(dataFile.readText()).asJsonObject

    /** Push switches registered at fcm_auto.asp: "device_id/gubun" to ON or OFF. */
    val registrations: MutableMap<String, String> = Collections.synchronizedMap(LinkedHashMap())

    /** Tokens registered at fcm_auto.asp: device_id to reg_id. */
    val tokens: MutableMap<String, String> = Collections.synchronizedMap(LinkedHashMap())

    /** Each logging call: its path and query. */
    val logs: MutableList<String> = Collections.synchronizedList(ArrayList())

    /** Paths, such as "/api/app_info/setting.asp", that answer with a server error; a test may add to it. */
    val failing: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /** Coupons handed out: "nick_idx/popup_idx". */
    val coupons: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    private val server = MockWebServer()
    private val seen = Collections.synchronizedList(ArrayList<String>())

    /** Every request the app made, as path and query. */
    val requests: List<String> get() = seen.toList()

    fun start(port: Int = 18080): ShopApiServer {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
        }
        server.start(port)
        return this
    }

    fun shutdown() = server.shutdown()

    private fun text(key: String): String = data.get(key).toString().replace("{base}", server.url("/").toString())

    private fun json(key: String): MockResponse =
        MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(text(key))

    private fun answer(request: RecordedRequest): MockResponse {
        val url: HttpUrl = request.requestUrl!!
        seen.add(request.path!!)
        if (url.encodedPath in failing) return MockResponse().setResponseCode(500)
        val query = { name: String -> url.queryParameter(name) ?: "" }
        return when (url.encodedPath.removePrefix("/api/")) {
            "app_info.asp" -> json("app_info")
            "app_info/setting.asp" -> json("setting")
            "app_info/shop_app_intro.asp" -> json("intro")
            "walk/walk_reward_info.asp" -> json("walk_reward_info")
            "app_info/shop_app_popupad.asp" -> json("popupad")
            "app_info/shop_push_popup.asp" ->
                MockResponse().setBody("{\"POPUP_LIST\":" + text("push_popup") + "}")
            "app_info/fcm_auto.asp" -> {
                val form = form(request.body.readUtf8())
                val device = form["device_id"] ?: ""
                if (device.isEmpty()) return MockResponse().setResponseCode(400)
                tokens[device] = form["reg_id"] ?: ""
                registrations[device + "/" + form["gubun"]] = form["mode"] ?: ""
                MockResponse()
            }
            "app_info/shop_push_coupon.asp" -> {
                val coupon = data.getAsJsonObject("coupon")
                val given = coupons.add(query("nick_idx") + "/" + query("popup_idx"))
                val reply = JsonObject()
                reply.addProperty("RESULT", if (given) "Y" else "N")
                reply.addProperty("MSG", coupon.get(if (given) "given" else "again").asString)
                MockResponse().setBody(reply.toString())
            }
            "app_info/fcm_connected.asp", "app_info/fcm_receive.asp", "app_info/shop_app_stat_log.asp",
            "app_info/shop_app_ad_daylog.asp", "app_info/shop_push_popup_log.asp" -> {
                logs.add(request.path!!)
                MockResponse().setBody("{\"RESULT\":\"Y\"}")
            }
            else -> image(url.encodedPath.removePrefix("/images/"))
        }
    }

    private fun image(name: String): MockResponse {
        val encoded = data.getAsJsonObject("images").get(name) ?: return MockResponse().setResponseCode(404)
        return MockResponse().setHeader("Content-Type", "image/png")
            .setBody(Buffer().write(Base64.getDecoder().decode(encoded.asString)))
    }

    private fun form(body: String): Map<String, String> = body.split('&').filter { it.contains('=') }
        .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
}
