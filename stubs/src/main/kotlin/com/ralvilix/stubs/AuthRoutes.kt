// Stand-in for the shop's identity service (the app's authUrl / authSocialUrl and AuthApi):
// guest, password and social grants, token refresh, social registration, social-user lookup and guest checkout.
package com.ralvilix.stubs

import java.time.Duration
import java.time.Instant
import java.util.UUID

internal class AuthRoutes(private val stub: BackendStub, private val shop: ShopState) {

    fun register(r: Router) {
        r.post(BackendStub.AUTH_PATH, Access.OPEN) { c -> Reply.ok(grant(c)) }
        r.put(BackendStub.AUTH_PATH, Access.OPEN) { c -> Reply.ok(refresh(c)) }
        r.post(BackendStub.AUTH_SOCIAL_PATH, Access.OPEN) { c -> Reply.ok(registerSocial(c)) }
        r.post("${BackendStub.API}/users/exists/social-login") { c -> Reply.ok(socialLookup(c)) }
        r.put("${BackendStub.API}/orders/guest-checkout") { c -> guestCheckout(c) }
    }

    /** The token an incoming call carries: `Authorization: Bearer  <token>` (the app puts two spaces). */
    fun authenticate(c: Call, access: Access): Session {
        val header = c.headers.getFirst("Authorization")
            ?: throw HttpFailure(401, "Full authentication is required to access this resource", "Unauthorized")
        val token = header.trim().let { if (it.startsWith("Bearer", ignoreCase = true)) it.substring(6) else it }.trim()
        val session = shop.byToken[token] ?: throw HttpFailure(401, "Invalid access token", "Unauthorized")
        if (Instant.now() >= session.expiresAt) throw HttpFailure(401, "Access token expired", "Unauthorized")
        if (access == Access.USER && session.isGuest) throw HttpFailure(403, "This resource needs a signed-in customer", "Forbidden")
        return session
    }

    /** POST authUrl: a new session for the grant in the body. */
    private fun grant(c: Call): Any {
        c.required("serviceUrl")
        val grant = c.body.str("grantType")?.lowercase() ?: when {
            c.body.str("password") != null -> "password"
            c.body.str("externalIdentifier") != null -> "social"
            else -> "guest"
        }
        val guest = callerSession(c)
        val session = when (grant) {
            "guest", "anonymous", "client_credentials" ->
                if (stub.guestGrantsDown) throw HttpFailure(503, "Guest sign-in is unavailable", "Service Unavailable")
                else newSession("GUEST", null)
            "password", "user" -> {
                val user = shop.userByEmail(c.required("username"))
                if (user == null || user.password != c.body.str("password")) {
                    fail("INVALID_CREDENTIALS", "The e-mail address or password you entered is incorrect.")
                }
                newSession("USER", user.id)
            }
            "facebook", "google", "social" -> {
                val externalId = c.required("externalIdentifier")
                val source = if (grant == "social") "" else grant.uppercase()
                val user = shop.users.firstOrNull { u ->
                    u.social.any { it.externalId == externalId && (source.isEmpty() || it.source.equals(source, true)) }
                } ?: fail("SOCIAL_USER_NOT_FOUND", "No account is linked to this ${grant.replaceFirstChar { it.uppercase() }} login.")
                c.body.str("username")?.let { if (!it.equals(user.email, true)) fail("SOCIAL_USER_MISMATCH", "This login belongs to another account.") }
                newSession(source.ifEmpty { "USER" }, user.id)
            }
            else -> badRequest("Unsupported grantType '$grant'")
        }
        if (guest != null && guest.isGuest && !session.isGuest) stub.basketRoutes.mergeGuestInto(guest, session)
        return authResponse(session)
    }

    /** PUT authUrl: a fresh token pair for a refresh token; an unknown or used one is a 401, as TokenAuthenticator expects. */
    private fun refresh(c: Call): Any {
        val session = shop.byRefresh[c.required("refreshToken")]
            ?: throw HttpFailure(401, "Invalid refresh token", "Unauthorized")
        shop.byToken.remove(session.token)
        shop.byRefresh.remove(session.refreshToken)
        issueTokens(session)
        return authResponse(session)
    }

    /** POST authSocialUrl: creates the customer from a social login and signs them in. */
    private fun registerSocial(c: Call): Any {
        val externalId = c.required("externalIdentifier")
        val source = c.required("authSource").uppercase()
        val guestToken = c.required("token")
        val email = c.body.str("email")?.trim()?.takeIf { it.isNotEmpty() } ?: c.body.str("username")
            ?: fail("EMAIL_REQUIRED", "An e-mail address is needed to create the account.")
        if (!isEmail(email)) fail("INVALID_EMAIL", "Please enter a valid e-mail address.")
        if (shop.users.any { u -> u.social.any { it.externalId == externalId && it.source.equals(source, true) } }) {
            fail("SOCIAL_USER_EXISTS", "This social login already has an account. Please sign in.")
        }
        val user = shop.userByEmail(email) ?: User().also {
            it.id = shop.next("U")
            it.email = email
            it.firstName = c.body.str("firstName").orEmpty()
            it.lastName = c.body.str("lastName").orEmpty()
            it.title = c.body.str("salutation").orEmpty()
            it.mobile.dialCode = c.body.str("dialCode") ?: shop.seed.country.dialCode
            it.mobile.number = c.body.str("phone") ?: c.body.str("mobile") ?: ""
            it.receiveEmail = c.body.bool("emailPromotions") ?: true
            it.receiveSMS = c.body.bool("smsPromotions") ?: true
            shop.users += it
        }
        user.social += SocialLink().also { it.source = source; it.externalId = externalId }
        val session = newSession(source, user.id)
        shop.byToken[guestToken]?.takeIf { it.isGuest }?.let { stub.basketRoutes.mergeGuestInto(it, session) }
        return authResponse(session)
    }

    /** POST users/exists/social-login: whether a customer is linked to this social identity. */
    private fun socialLookup(c: Call): Any {
        val externalId = c.required("externalIdentifier")
        val source = c.required("authSource")
        c.required("accessToken")
        val user = shop.users.firstOrNull { u -> u.social.any { it.externalId == externalId && it.source.equals(source, true) } }
        return obj("username" to user?.email, "userExist" to (user != null))
    }

    /** PUT orders/guest-checkout: the guest's e-mail goes on their basket; the session stays a guest one. */
    private fun guestCheckout(c: Call): Reply {
        val email = c.required("email").trim()
        if (!isEmail(email)) fail("INVALID_EMAIL", "Please enter a valid e-mail address.")
        if (!c.session.isGuest) fail("ALREADY_SIGNED_IN", "You are already signed in.")
        shop.basketOf(c.session.owner).email = email
        return Reply.ok(obj("email" to email))
    }

    private fun callerSession(c: Call): Session? = runCatching { authenticate(c, Access.TOKEN) }.getOrNull()

    fun newSession(type: String, userId: String?): Session {
        val session = Session(UUID.randomUUID().toString(), type, userId)
        shop.sessions[session.id] = session
        issueTokens(session)
        return session
    }

    private fun issueTokens(session: Session) {
        session.token = UUID.randomUUID().toString().replace("-", "")
        session.refreshToken = UUID.randomUUID().toString().replace("-", "")
        session.expiresAt = Instant.now().plus(stub.tokenLifetime)
        shop.byToken[session.token] = session
        shop.byRefresh[session.refreshToken] = session
    }

    /** Makes every access token expire now; with [refreshToo], refresh tokens stop working as well. */
    fun expireAll(refreshToo: Boolean) {
        shop.sessions.values.forEach { it.expiresAt = Instant.now().minus(Duration.ofSeconds(1)) }
        if (refreshToo) shop.byRefresh.clear()
    }

    private fun authResponse(session: Session): Any {
        val user = shop.user(session.userId)
        return obj(
            "name" to (user?.let { "${it.firstName} ${it.lastName}".trim() } ?: "Guest"),
            "refreshToken" to session.refreshToken,
            "token" to session.token,
            "username" to (user?.email ?: "guest-${session.id.take(8)}"),
        )
    }
}

internal fun isEmail(text: String) = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$").matches(text)
