// Stand-in for the shop's backend API (what the app's Retrofit/OkHttp/Moshi data layer talks to), its identity
// service, the remote app-config file and the card gateway, for local runs and tests. Localhost only, in memory,
// seeded from seed.json; every answer is computed from the request and that state.
package com.ralvilix.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.charset.StandardCharsets.UTF_8
import java.time.Duration
import java.time.Instant
import java.util.concurrent.Executors

class BackendStub {
    /** The card gateway declines every card unless this is true; only test code should switch it on. */
    @Volatile var approvePayments = false

    /** Served as `enable_maintenance` in the app config file (on top of the seed's value). */
    @Volatile var maintenance = false

    /** When false the app config file is not found (404), as when its download fails. */
    @Volatile var configAvailable = true

    /** How long an access token lives; refresh tokens live until used. */
    @Volatile var tokenLifetime: Duration = Duration.ofHours(1)

    /** The last loyalty OTP "sent by SMS", for tests. */
    @Volatile var lastOtp: String? = null

    /** Set to stop the one-line request log on standard output. */
    @Volatile var quiet = false

    /** Set to answer guest grants with a 503, as when the identity service is down. */
    @Volatile var guestGrantsDown = false

    internal val shop = ShopState.load()
    internal val authRoutes = AuthRoutes(this, shop)
    internal val catalogueRoutes = CatalogueRoutes(this, shop)
    internal val basketRoutes = BasketRoutes(this, shop)
    internal val accountRoutes = AccountRoutes(this, shop)
    internal val gatewayRoutes = GatewayRoutes(this, shop)
    private val router = Router().also { r ->
        authRoutes.register(r)
        catalogueRoutes.register(r)
        basketRoutes.register(r)
        accountRoutes.register(r)
        gatewayRoutes.register(r)
    }
    private var server: HttpServer? = null

    init {
        shop.users.forEach { u -> shop.wishlistOf(u.id).skus += u.wishlist.filter { it in shop.skus } }
    }

    /** The bound port (after [start]). */
    val port: Int get() = server?.address?.port ?: error("BackendStub is not started")

    /** Starts on 127.0.0.1; port 0 picks a free one. */
    fun start(port: Int = 0): BackendStub {
        check(server == null) { "BackendStub is already started" }
        System.setProperty("java.awt.headless", "true")
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/") { exchange -> exchange.use { handle(it) } }
            executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "backend-stub").apply { isDaemon = true } }
            start()
        }
        // Past orders are rendered once the stand-in knows its own address (their image URLs point at it).
        synchronized(shop) { if (shop.orders.isEmpty()) basketRoutes.seedOrders() }
        return this
    }

    fun stop() {
        server?.let { it.stop(0); (it.executor as? java.util.concurrent.ExecutorService)?.shutdownNow() }
        server = null
    }

    fun origin() = "http://127.0.0.1:$port"

    /** Replaces the app's Environment.baseUrl (AppEnvironment: https://api.shop.example/api/v2/). */
    fun baseUrl() = "${origin()}$API/"

    /** The app's authUrl (AuthRepositoryImpl): POST = guest/password/social grant, PUT = refresh. */
    fun authUrl() = "${origin()}$AUTH_PATH"

    /** The app's authSocialUrl (AuthRepositoryImpl.registerSocialUserSession). */
    fun authSocialUrl() = "${origin()}$AUTH_SOCIAL_PATH"

    /** The app's configUrl (ConfigRepositoryImpl appends `<versionName with _>.json`). */
    fun configUrl(app: String = "tru") = "${origin()}/config/$app/android/"

    /** Where the signed card forms are posted (returned as paymentGatewayUrl). */
    fun gatewayUrl() = "${origin()}$GATEWAY_PATH"

    /** Expires every access token now (the next call gets a 401); with [includeRefreshTokens] refresh fails too. */
    fun expireTokens(includeRefreshTokens: Boolean = false) = synchronized(shop) { authRoutes.expireAll(includeRefreshTokens) }

    /** Moves an order on, e.g. "Handed Over to Courier", "Delivered", "Ready For Collection", "Collected", "Cancelled". */
    fun advanceOrder(orderNo: String, status: String) = synchronized(shop) {
        require(status in ORDER_STATUSES) { "Unknown status $status; one of $ORDER_STATUSES" }
        val order = shop.orders.first { it.orderNo == orderNo || it.id == orderNo }
        order.status = status
        order.history += isoMinute(Instant.now()) to status
    }

    internal fun log(message: String) {
        if (!quiet) println("[backend-stub] $message")
    }

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod.uppercase()
        val path = exchange.requestURI.rawPath
        val reply = try {
            val body = exchange.requestBody.readBytes().toString(UTF_8)
            val query = exchange.requestURI.rawQuery?.let(::parseForm).orEmpty()
            synchronized(shop) {
                val match = router.find(method, path)
                val call = Call(method, path, query, exchange.requestHeaders, body, match.params)
                if (match.access != Access.OPEN) call.session = authRoutes.authenticate(call, match.access)
                match.handler(call)
            }
        } catch (e: ApiFailure) {
            Reply.refused(e)
        } catch (e: HttpFailure) {
            Reply.error(e, path, if (e.status == 401) mapOf("WWW-Authenticate" to "Bearer error=\"invalid_token\"") else emptyMap())
        } catch (e: Exception) {
            e.printStackTrace()
            Reply.error(HttpFailure(500, e.toString(), "Internal Server Error"), path)
        }
        log("$method ${exchange.requestURI} -> ${reply.status}")
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        reply.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        exchange.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        if (reply.body.isNotEmpty()) exchange.responseBody.write(reply.body)
    }

    companion object {
        const val API = "/api/v2"
        const val AUTH_PATH = "$API/auth/token"
        const val AUTH_SOCIAL_PATH = "$API/auth/social/register"
        const val GATEWAY_PATH = "/gateway/silent/pay"
        val ORDER_STATUSES = listOf(
            "Processing", "Handed Over to Courier", "Delivered", "Ready For Collection", "Collected",
            "Cancelled", "Return Initiated", "Return Completed",
        )

        /** Starts on args[0] (default 8080) and serves until the process is stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            val stub = BackendStub().start(args.firstOrNull()?.toIntOrNull() ?: 8080)
            println("Backend stand-in at ${stub.baseUrl()}")
            println("  authUrl       ${stub.authUrl()}")
            println("  authSocialUrl ${stub.authSocialUrl()}")
            println("  configUrl     ${stub.configUrl()}")
            println("  gateway       ${stub.gatewayUrl()} (declines cards: approvePayments=false)")
            Runtime.getRuntime().addShutdownHook(Thread { stub.stop() })
            Thread.currentThread().join()
        }
    }
}
