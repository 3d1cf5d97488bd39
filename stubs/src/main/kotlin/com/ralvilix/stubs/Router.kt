// Stand-in for the shop's backend API: a tiny router with {path} parameters, the request context,
// and the reply shapes the app's data layer reads (the MozCom envelope and HttpExceptionError).
package com.ralvilix.stubs

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.Headers
import java.net.URLDecoder
import java.nio.charset.StandardCharsets.UTF_8
import java.time.Instant

/** Who may call a route: anyone, any valid Bearer token (guest or user), or a registered user's token. */
internal enum class Access { OPEN, TOKEN, USER }

/** A business refusal: HTTP 200 with `{success:false, messages:[message], errorCode:code, data?}`. */
internal class ApiFailure(val code: String, message: String, val data: Any? = null) : RuntimeException(message)

/** A transport-level error: the HTTP status with the HttpExceptionError body `{status, message, error, path, timestamp}`. */
internal class HttpFailure(val status: Int, message: String, val error: String) : RuntimeException(message)

internal fun fail(code: String, message: String, data: Any? = null): Nothing = throw ApiFailure(code, message, data)
internal fun badRequest(message: String): Nothing = throw HttpFailure(400, message, "Bad Request")
internal fun notFound(message: String): Nothing = throw HttpFailure(404, message, "Not Found")

internal class Reply(
    val status: Int,
    val body: ByteArray,
    val contentType: String,
    val headers: Map<String, String> = emptyMap(),
) {
    companion object {
        fun json(status: Int, body: Any?, headers: Map<String, String> = emptyMap()) =
            Reply(status, json(body).toString().toByteArray(UTF_8), "application/json; charset=utf-8", headers)

        /** The MozComResponseEntity envelope around a successful result. */
        fun ok(data: Any?, message: String? = null) =
            json(200, obj("success" to true, "messages" to message?.let { listOf(it) }, "data" to data))

        fun refused(failure: ApiFailure) =
            json(200, obj("success" to false, "messages" to listOf(failure.message), "errorCode" to failure.code, "data" to failure.data))

        fun error(failure: HttpFailure, path: String, headers: Map<String, String> = emptyMap()) = json(
            failure.status,
            obj(
                "status" to failure.status, "message" to failure.message, "error" to failure.error,
                "path" to path, "timestamp" to Instant.now().toString(),
            ),
            headers,
        )

        fun html(title: String, text: String) = Reply(
            200,
            "<!doctype html><html><head><meta charset=\"utf-8\"><title>${escape(title)}</title></head><body><h1>${escape(title)}</h1><p>${escape(text)}</p></body></html>"
                .toByteArray(UTF_8),
            "text/html; charset=utf-8",
        )

        private fun escape(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

        /** 303 so a browser (the app's WebView) follows a form POST with a GET. */
        fun redirect(location: String) = Reply(303, ByteArray(0), "text/plain", mapOf("Location" to location))
    }
}

internal class Call(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val headers: Headers,
    val rawBody: String,
    val params: Map<String, String>,
) {
    /** Set by the server for TOKEN and USER routes. */
    lateinit var session: Session

    val body: JsonObject by lazy {
        if (rawBody.isBlank()) JsonObject()
        else runCatching { JsonParser.parseString(rawBody).asJsonObject }.getOrElse { badRequest("Request body is not a JSON object") }
    }

    /** A form-encoded body (the card gateway's POST). */
    val form: Map<String, String> by lazy { parseForm(rawBody) }

    fun param(name: String): String = params.getValue(name)
    fun query(name: String): String? = query[name]?.takeIf { it.isNotEmpty() }
    fun required(key: String): String = body.str(key)?.takeIf { it.isNotBlank() } ?: badRequest("'$key' is required")
}

internal fun parseForm(text: String): Map<String, String> = text.split('&').filter { it.isNotEmpty() }.associate { pair ->
    val key = pair.substringBefore('=')
    val value = if ('=' in pair) pair.substringAfter('=') else ""
    URLDecoder.decode(key, UTF_8) to URLDecoder.decode(value, UTF_8)
}

internal class Router {
    private class Route(val method: String, val parts: List<String>, val access: Access, val handler: (Call) -> Reply)

    class Match(val access: Access, val params: Map<String, String>, val handler: (Call) -> Reply)

    private val routes = mutableListOf<Route>()

    fun on(method: String, pattern: String, access: Access = Access.TOKEN, handler: (Call) -> Reply) {
        routes += Route(method, split(pattern), access, handler)
    }

    fun get(pattern: String, access: Access = Access.TOKEN, handler: (Call) -> Reply) = on("GET", pattern, access, handler)
    fun post(pattern: String, access: Access = Access.TOKEN, handler: (Call) -> Reply) = on("POST", pattern, access, handler)
    fun put(pattern: String, access: Access = Access.TOKEN, handler: (Call) -> Reply) = on("PUT", pattern, access, handler)
    fun patch(pattern: String, access: Access = Access.TOKEN, handler: (Call) -> Reply) = on("PATCH", pattern, access, handler)
    fun delete(pattern: String, access: Access = Access.TOKEN, handler: (Call) -> Reply) = on("DELETE", pattern, access, handler)

    /** The route for this method and path; a path known under another method gives 405, an unknown one 404. */
    fun find(method: String, path: String): Match {
        val parts = split(path)
        var pathKnown = false
        for (route in routes) {
            val params = match(route.parts, parts) ?: continue
            pathKnown = true
            if (route.method == method) return Match(route.access, params, route.handler)
        }
        if (pathKnown) throw HttpFailure(405, "Method $method is not supported here", "Method Not Allowed")
        notFound("No endpoint at $path")
    }

    private fun match(pattern: List<String>, parts: List<String>): Map<String, String>? {
        if (pattern.size != parts.size) return null
        val params = mutableMapOf<String, String>()
        for ((p, s) in pattern.zip(parts)) {
            if (p.startsWith("{") && p.endsWith("}")) params[p.substring(1, p.length - 1)] = URLDecoder.decode(s.replace("+", "%2B"), UTF_8)
            else if (p != s) return null
        }
        return params
    }

    private fun split(path: String) = path.trim('/').split('/').filter { it.isNotEmpty() }
}
