// Stand-in for the cloud server (it can't be had here): a small HTTP server on 127.0.0.1 that
// serves the paths the library's rest APIs name from the data a run gives it, and keeps every
// request it gets. Point the client at it with the system property BASE_URL_PROPERTY = baseUrl.
package com.estimote.cloud_plugin.standin

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class StandInCloudServer {

    /** What the server resolves a Secure payload to. */
    data class SecurePayload(val deviceId: String, val frameType: String, val measuredPower: Int)

    data class Request(val method: String, val path: String, val query: Map<String, String>, val body: String)

    /** Tag name → device ids. */
    val tags = ConcurrentHashMap<String, List<String>>()

    /** Device id → attachments. */
    val attachments = ConcurrentHashMap<String, Map<String, String>>()

    /** Secure payload as hex → what it resolves to. */
    val securePayloads = ConcurrentHashMap<String, SecurePayload>()

    /** Every request received, in order. */
    val requests: MutableList<Request> = CopyOnWriteArrayList()

    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start(): StandInCloudServer = apply {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
                .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val body = exchange.requestBody.reader().readText()
        requests += Request(exchange.requestMethod, path, query, body)
        val answer: Any? = when {
            path == "v3/tags/devices" -> mapOf("data" to mapOf("identifiers" to tags[query["name"]].orEmpty()))
            path == "v3/attachments" -> attachmentsPage(query["page"]?.toInt() ?: 1)
            path == "v1/decrypt" -> securePayloads[query["ef"]]?.let { decrypted(it) }
            exchange.requestMethod == "POST" -> emptyMap<String, Any>()
            else -> null
        }
        val json = answer?.let { gson.toJson(it) }
        val bytes = (json ?: "{}").toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(if (json != null) 200 else 404, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun attachmentsPage(page: Int): Map<String, Any> {
        val all = attachments.entries.sortedBy { it.key }
        val items = all.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).mapIndexed { index, (deviceId, payload) ->
            mapOf("id" to (page - 1) * PAGE_SIZE + index + 1, "payload" to payload, "identifier" to deviceId)
        }
        return mapOf("data" to items, "meta" to mapOf("page" to page, "total_count" to all.size))
    }

    private fun decrypted(payload: SecurePayload) = mapOf("data" to mapOf(
            "frame_type" to payload.frameType,
            "identifier" to payload.deviceId,
            "channel" to 37,
            "measured_power" to payload.measuredPower,
            "protocol_version" to 1.0))

    private companion object {
        const val PAGE_SIZE = 100
    }
}
