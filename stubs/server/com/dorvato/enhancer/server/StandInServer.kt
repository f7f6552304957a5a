/*
 * Stand-in for the app's backend (HttpUrl.baseUrl) and its Alibaba OSS file storage, for tests.
 * No AI: a "repaired" file is derived by a plain transform. Listens on 127.0.0.1, ephemeral port.
 *
 * Protocol (as the app speaks it): every API call is a form POST whose field "v" is StringUtil's
 * AES envelope (PostBean: token, device, ..., content = JSON of the request's fields). Answers are
 * HTTP 200 with JSON {state, message, content}; state 200 is success, content is the AES-sealed JSON
 * of the bean the caller parses ("" where the caller takes a plain string). Failures: state 400
 * (malformed/invalid), 401 (no or unknown token), 403 (no uses left), 404 (unknown path or id).
 * Uploads: app/oss/file_name names bucket BUCKET at endpoint http://127.0.0.1:PORT (an IP endpoint,
 * so the OSS SDK sends PUT /BUCKET/key); the PUT must carry an Authorization issued by app/oss/sign.
 * Stored files are served at GET /files/<key>.
 *
 * Rules:
 * - Users: one per googleOpenId (the e-mail sent by loginByGoogle); each login issues a new token.
 *   exit drops the token it carries; logout deletes the user, its tokens and its tasks.
 * - VIP (UserBean.vip = 1) only after resultNotify reports status 1 with purchaseState 1 and an
 *   orderId for an order this user made with unifiedOrder; it adds the meal's renewDuration days.
 * - Tickets, per user and tool alias: VIP -> status 1. Otherwise the first FREE_USES uses are free
 *   (status 0: confirm first, tips say how many are left); then up to REWARD_USES more, each paid
 *   with one ad reward (rewardVerify adds one) (status 1: reward pop); then status 2 (a tip).
 *   A repair request spends the same way and fails (403) when nothing is left.
 * - Tasks: a repair request makes a task for its user, origin = the uploaded file, and (unless
 *   holdTasks) finishes it at once: super-resolution doubles the image's size, other photo tools
 *   invert its colours, video tools copy the bytes. An unreadable image gives status 2 (failed).
 *   A video's size, duration and frame rate are read with ffprobe when it can (else as sent).
 * - Video duration limit (durationLimit): 60 s, for a VIP 300 s.
 * - attach() points the app's RxHttp at this server (HttpUrl.baseUrl's host is rewritten to it).
 * - Wallpapers/avatars: generated solid-colour PNGs, 12 per type, pageSize 10; every third is
 *   level 1 (functionAuth status 1 for non-VIP: reward pop), the rest free (status 0).
 */
package com.dorvato.enhancer.server

import com.dorvato.enhancer.bean.AuthBean
import com.dorvato.enhancer.bean.AuthData
import com.dorvato.enhancer.bean.CategoryBean
import com.dorvato.enhancer.bean.GooglePayBean
import com.dorvato.enhancer.bean.HomeBean
import com.dorvato.enhancer.bean.HomeCategoryBean
import com.dorvato.enhancer.bean.HomeFunBean
import com.dorvato.enhancer.bean.HomePopBean
import com.dorvato.enhancer.bean.OssBean
import com.dorvato.enhancer.bean.PostBean
import com.dorvato.enhancer.bean.ResBean
import com.dorvato.enhancer.bean.TaskBean
import com.dorvato.enhancer.bean.TaskMediaBean
import com.dorvato.enhancer.bean.TipBean
import com.dorvato.enhancer.bean.UserBean
import com.dorvato.enhancer.bean.VipEntryBean
import com.dorvato.enhancer.bean.VipInfoBean
import com.dorvato.enhancer.bean.VipMealBean
import com.dorvato.enhancer.bean.VipPowerBean
import com.dorvato.enhancer.bean.WallpaperBean
import com.dorvato.enhancer.bean.WallpaperResBean
import com.dorvato.enhancer.http.HttpResponseBean
import com.dorvato.enhancer.http.HttpUrl
import com.dorvato.enhancer.http.ListBean
import com.dorvato.enhancer.utils.StringUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.imageio.ImageIO
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import rxhttp.RxHttpPlugins

class StandInServer private constructor(private val http: HttpServer, private val pool: ExecutorService) {

    class User(val id: String, val googleOpenId: String, var nickName: String, var headImg: String) {
        var deviceId = ""
        var vipType = 0
        var vipStart = 0L
        var vipEnd = 0L
        /** Ad rewards verified and not yet spent. */
        var rewards = 0
        /** Uses spent per tool alias: free ones and rewarded ones. */
        val freeUsed = HashMap<String, Int>()
        val rewardUsed = HashMap<String, Int>()
        val vip get() = if (vipEnd > System.currentTimeMillis()) 1 else 0
    }

    class Task(
        val id: String, val userId: String, val alias: String, val video: Boolean,
        val originKey: String, val params: Map<String, String>, val created: Long
    ) {
        /** 0 processing, 1 done, 2 failed (as TaskBean.status). */
        var status = 0
        var resultKey: String? = null
        var width = 0
        var height = 0
        var resultWidth = 0
        var resultHeight = 0
        var duration: Long? = params["duration"]?.toLongOrNull()
        var frameRate: Int? = params["frameRate"]?.toIntOrNull()
    }

    class Order(val orderNum: String, val userId: String, val mealId: String) {
        /** "created", "paid" or "failed". */
        var status = "created"
        var purchaseOrderId = ""
        var bill = ""
        var errMsg = ""
    }

    class StoredFile(val bytes: ByteArray, val contentType: String)

    /** One API call as the server opened it. */
    data class Call(val path: String, val token: String, val device: String, val params: Map<String, String>)

    private class Wall(
        val id: String, val typeId: String, val name: String, val level: Int, val key: String,
        val width: Int, val height: Int, val avatar: Boolean
    ) {
        var clicks = 0
    }

    private class Meal(val id: String, val productId: String, val vipType: Int, val name: String, val price: String, val days: Int)

    private val gson = Gson()
    private val users = LinkedHashMap<String, User>()
    private val sessions = HashMap<String, String>()
    private val devices = HashMap<String, PostBean>()
    private val tasks = ArrayList<Task>()
    private val orders = LinkedHashMap<String, Order>()
    private val files = HashMap<String, StoredFile>()
    private val signatures = HashSet<String>()
    private val calls = ArrayList<Call>()
    private val walls = ArrayList<Wall>()
    private var nextId = 1

    val port: Int get() = http.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"
    val fileRoot: String get() = baseUrl + "files/"

    /** Test hook: the home pop-up app/openWin/google answers (none by default). */
    @Volatile var homePop: HomePopBean? = null
    /** Test hook: when true, repair tasks stay processing (status 0) until finishTasks(). */
    @Volatile var holdTasks = false

    fun stop() {
        http.stop(0)
        pool.shutdownNow()
    }

    /** An OkHttpClient that sends HttpUrl.baseUrl's host to this server and lets no request leave the machine. */
    fun client(): OkHttpClient {
        val apiHost = HttpUrl.baseUrl.toHttpUrl().host
        return OkHttpClient.Builder().addInterceptor { chain ->
            val url = chain.request().url
            val target = when (url.host) {
                apiHost -> url.newBuilder().scheme("http").host("127.0.0.1").port(port).build()
                "127.0.0.1", "localhost" -> url
                else -> throw IOException("Blocked, no request may leave the machine: $url")
            }
            chain.proceed(chain.request().newBuilder().url(target).build())
        }.build()
    }

    /** Points the app's RxHttp at this server; call after the Application was created. */
    fun attach() {
        RxHttpPlugins.init(client())
    }

    // region state for tests
    @Synchronized fun users(): List<User> = users.values.toList()
    @Synchronized fun user(googleOpenId: String): User? = users.values.find { it.googleOpenId == googleOpenId }
    @Synchronized fun userByToken(token: String): User? = sessions[token]?.let { users[it] }
    @Synchronized fun tasks(user: User? = null): List<Task> = tasks.filter { user == null || it.userId == user.id }
    @Synchronized fun orders(): List<Order> = orders.values.toList()
    @Synchronized fun calls(path: String? = null): List<Call> = calls.filter { path == null || it.path == path }
    @Synchronized fun devices(): Map<String, PostBean> = HashMap(devices)
    @Synchronized fun file(key: String): ByteArray? = files[key]?.bytes
    @Synchronized fun fileType(key: String): String? = files[key]?.contentType
    @Synchronized fun fileKeys(): Set<String> = files.keys.toSet()
    fun fileUrl(key: String) = fileRoot + key

    /** Test hook: signs a user in as loginByGoogle would and returns the new token. */
    @Synchronized fun signIn(googleOpenId: String, nickName: String = "", headImg: String = ""): String =
        newToken(findOrAddUser(googleOpenId, nickName, headImg))

    /** Test hook: makes a user VIP for the given days without a purchase. */
    @Synchronized fun grantVip(googleOpenId: String, days: Int = 30) {
        addVip(user(googleOpenId) ?: error("no user $googleOpenId"), 1, days)
    }

    /** Test hook: finishes the tasks held by holdTasks. */
    @Synchronized fun finishTasks() {
        tasks.filter { it.status == 0 }.forEach { finish(it) }
    }
    // endregion

    // region HTTP
    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path
            when {
                ex.requestMethod == "PUT" -> putObject(ex)
                path.startsWith("/files/") -> getFile(ex, path.removePrefix("/files/"))
                page(path) != null -> send(ex, 200, "text/html; charset=utf-8", page(path)!!.toByteArray())
                ex.requestMethod == "GET" && path == "/app/oss/sign" -> {
                    // OssUtil's blocking variant asks with a plain GET and parses AuthBean unsealed.
                    val content = query(ex.requestURI.rawQuery)["content"].orEmpty()
                    val bean = synchronized(this) { AuthBean(200, "success", AuthData(sign(content))) }
                    sendJson(ex, gson.toJson(bean))
                }
                else -> sendJson(ex, gson.toJson(api(ex, path.removePrefix("/"))))
            }
        } catch (e: Exception) {
            runCatching { sendJson(ex, gson.toJson(fail(500, "Server error: ${e.message}"))) }
        } finally {
            ex.close()
        }
    }

    private fun api(ex: HttpExchange, path: String): HttpResponseBean {
        val form = query(String(ex.requestBody.readBytes(), Charsets.UTF_8)) + query(ex.requestURI.rawQuery)
        val post = form["v"]?.let { StringUtil.getAesDecryptStr(it) }?.takeIf { it.isNotBlank() }
            ?.let { runCatching { gson.fromJson(it, PostBean::class.java) }.getOrNull() }
            ?: return fail(400, "Malformed request")
        val params: Map<String, String> = post.content?.takeIf { it.isNotBlank() && it != "null" }?.let {
            runCatching { gson.fromJson<Map<String, String>>(it, object : TypeToken<Map<String, String>>() {}.type) }
                .getOrNull() ?: return fail(400, "Malformed request content")
        } ?: emptyMap()
        synchronized(this) {
            val call = Call(path, post.token.orEmpty(), post.device.orEmpty(), params)
            calls += call
            return route(call, post)
        }
    }

    private fun send(ex: HttpExchange, code: Int, type: String, body: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) ex.responseBody.write(body)
    }

    private fun sendJson(ex: HttpExchange, json: String) = send(ex, 200, "application/json; charset=utf-8", json.toByteArray())

    private fun query(s: String?): Map<String, String> =
        s.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
        }

    private fun ok(content: Any? = null, message: String = "success") =
        HttpResponseBean(200, message, content?.let { StringUtil.getAesEncryptStr(gson.toJson(it)) } ?: "")

    private fun fail(state: Int, message: String) = HttpResponseBean(state, message, "")

    private fun page(path: String): String? {
        val title = when {
            path.startsWith("/app/help/tool/") -> "Help"
            path == "/app/suggest/index" -> "Feedback"
            path.startsWith("/app/agreement/google/") -> "Agreement " + path.removePrefix("/app/agreement/google/")
            path == "/app/aboutUs/index" -> "About us"
            else -> return null
        }
        return "<!DOCTYPE html><html><head><title>$title</title></head><body><h1>$title</h1>" +
            "<p>Stand-in page of the test server.</p></body></html>"
    }
    // endregion

    // region OSS
    private fun putObject(ex: HttpExchange) {
        val key = ex.requestURI.path.removePrefix("/").removePrefix("$BUCKET/")
        val bytes = ex.requestBody.readBytes()
        ex.responseHeaders.set("x-oss-request-id", UUID.randomUUID().toString())
        // This only checks that the Authorization header equals a string this server issued
        // through sign(), whatever the key, body or date. OSS itself recomputes the HMAC-SHA1 over
        // the request's verb, Content-MD5, Content-Type, Date and resource, and rejects a
        // mismatch.
        val signed = synchronized(this) { ex.requestHeaders.getFirst("Authorization") in signatures }
        if (!signed || key.isBlank()) {
            val error = if (!signed) "AccessDenied" else "InvalidObjectName"
            send(ex, 403, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>$error</Code><Message>$error</Message></Error>".toByteArray())
            return
        }
        val type = ex.requestHeaders.getFirst("Content-Type") ?: "application/octet-stream"
        synchronized(this) { files[key] = StoredFile(bytes, type) }
        val md5 = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02X".format(it) }
        ex.responseHeaders.set("ETag", "\"$md5\"")
        send(ex, 200, "application/xml", ByteArray(0))
    }

    private fun getFile(ex: HttpExchange, key: String) {
        val file = synchronized(this) { files[key] }
        if (file == null) {
            send(ex, 404, "text/plain", "Not found".toByteArray())
        } else if (ex.requestMethod == "HEAD") {
            ex.responseHeaders.set("Content-Type", file.contentType)
            ex.sendResponseHeaders(200, -1)
        } else {
            // Any Range header is ignored and the whole object is sent with 200. OSS answers a
            // valid Range with 206 and only the requested bytes.
            send(ex, 200, file.contentType, file.bytes)
        }
    }

    private fun sign(content: String): String {
        val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(OSS_SECRET.toByteArray(), "HmacSHA1")) }
        val auth = "OSS $OSS_KEY_ID:" + Base64.getEncoder().encodeToString(mac.doFinal(content.toByteArray()))
        signatures += auth
        return auth
    }
    // endregion

    // region API
    private fun route(c: Call, post: PostBean): HttpResponseBean {
        val u = sessions[c.token]?.let { users[it] }
        val p = c.params
        fun withUser(block: (User) -> HttpResponseBean) = if (u == null) fail(401, "Please log in first") else block(u)
        return when (c.path) {
            "app/auth/loginByGoogle" -> login(c)
            "app/auth/refresh" -> withUser { ok(userBean(it, c.token)) }
            "app/auth/exit" -> {
                sessions.remove(c.token)
                ok(message = "Signed out")
            }
            "app/auth/logout" -> withUser { user ->
                users.remove(user.id)
                sessions.values.removeAll { it == user.id }
                tasks.removeAll { it.userId == user.id }
                ok(message = "Account deleted")
            }
            "app/user/edit" -> withUser { editUser(it, p) }
            "app/device/refresh" -> {
                if (c.device.isBlank()) return fail(400, "No device")
                devices[c.device] = post
                ok(message = "Device refreshed")
            }
            "app/openWin/google" -> ok(homePop, if (homePop == null) "No pop-up" else "success")
            "app/toolBox/googleList" -> ok(home())
            "app/videoRepair2/durationLimit" -> ok(TipBean(duration = if (u?.vip == 1) 300_000 else 60_000))
            "app/picRepair2/functionAuth", "app/videoRepair2/functionAuth" -> withUser {
                val alias = p["toolAlias"].orEmpty()
                if (TOOLS.values.none { tool -> tool.first == alias }) fail(400, "Unknown tool: $alias") else ok(ticket(it, alias))
            }
            in TOOLS.keys -> withUser { repair(it, TOOLS.getValue(c.path).first, p) }
            "app/oss/file_name" -> withUser {
                val name = "upload/${p["type"].orEmpty().ifBlank { "0" }}/${it.id}-${UUID.randomUUID().toString().take(12)}"
                ok(OssBean(BUCKET, baseUrl.trimEnd('/'), name, fileRoot))
            }
            "app/oss/sign" -> withUser {
                val content = p["content"].orEmpty()
                if (content.isBlank()) fail(400, "Nothing to sign") else ok(AuthData(sign(content)))
            }
            "app/userTask/list" -> withUser { user -> ok(tasks.filter { it.userId == user.id }.reversed().map { taskBean(it) }) }
            "app/userTask/del" -> withUser { user ->
                if (tasks.removeAll { it.userId == user.id && it.id == p["id"] }) ok(message = "Deleted") else fail(404, "Task not found")
            }
            "app/wallpaper/typeList" -> ok(TYPES.filter { !it.third }.map { CategoryBean(it.second, it.first, false, it.first) })
            "app/avatar/typeList" -> ok(TYPES.filter { it.third }.map { CategoryBean(it.second, it.first, false, it.first) })
            "app/wallpaper/list", "app/avatar/list" -> ok(wallPage(c.path.startsWith("app/avatar"), p))
            "app/wallpaper/functionAuth", "app/avatar/functionAuth" -> {
                val wall = walls.find { it.id == p["id"] && it.avatar == c.path.startsWith("app/avatar") }
                    ?: return fail(404, "Not found: ${p["id"]}")
                wall.clicks++
                ok(WallpaperResBean(if (wall.level == 0 || u?.vip == 1) 0 else 1, ResBean(wall.width, wall.height, fileUrl(wall.key))))
            }
            "app/googlePayVip/intro" -> ok(vipInfo())
            "app/googlePayVip/inlet" -> withUser {
                if (it.vip == 1) ok(VipEntryBean("VIP until ${time(it.vipEnd)}", "Renew", "VIP member"))
                else ok(VipEntryBean("Unlimited use of every tool, no ads", "Upgrade", "Become a VIP"))
            }
            "app/googlePayVip/unifiedOrder" -> withUser {
                val mealId = p["mealId"].orEmpty()
                if (MEALS.none { meal -> meal.id == mealId }) fail(400, "Unknown meal: $mealId") else {
                    val order = Order("SO${nextId++}", it.id, mealId)
                    orders[order.orderNum] = order
                    ok(GooglePayBean(mealId, order.orderNum))
                }
            }
            "app/googlePayVip/resultNotify" -> withUser { payResult(it, p) }
            "app/googleAds/rewardVerify" -> withUser {
                it.rewards++
                ok(TipBean("Reward received", 0))
            }
            else -> fail(404, "Unknown request: ${c.path}")
        }
    }

    private fun login(c: Call): HttpResponseBean {
        val openId = c.params["googleOpenId"].orEmpty()
        if (openId.isBlank()) return fail(400, "No Google account")
        val user = findOrAddUser(openId, c.params["nickName"].orEmpty(), c.params["headImg"].orEmpty())
        user.deviceId = c.device
        return ok(userBean(user, newToken(user)))
    }

    private fun findOrAddUser(openId: String, nickName: String, headImg: String): User =
        users.values.find { it.googleOpenId == openId }
            ?: User("${nextId++}", openId, nickName.ifBlank { openId.substringBefore("@") }, headImg).also { users[it.id] = it }

    private fun newToken(user: User): String {
        val token = UUID.randomUUID().toString().replace("-", "")
        sessions[token] = user.id
        return token
    }

    private fun userBean(u: User, token: String) = UserBean(
        phone = "", vip = u.vip, id = u.id, token = token,
        vipEndTime = if (u.vipEnd > 0) time(u.vipEnd) else "", vipStartTime = if (u.vipStart > 0) time(u.vipStart) else "",
        intro = if (u.vip == 1) "VIP until ${time(u.vipEnd)}" else "Free member", nickName = u.nickName, headImg = u.headImg,
        renewal = 0, deviceId = u.deviceId, googleOpenId = u.googleOpenId, renewExpireTime = "", tickets = u.rewards
    )

    private fun editUser(u: User, p: Map<String, String>): HttpResponseBean {
        val nickName = p["nickname"].orEmpty().trim()
        if (nickName.isEmpty()) return fail(400, "The nickname is empty")
        val head = p["headImg"].orEmpty()
        // The app sends the uploaded object's key; a full URL is taken as it is.
        val headUrl = when {
            head.isBlank() -> u.headImg
            head.startsWith("http") -> head
            files.containsKey(head) -> fileUrl(head)
            else -> return fail(400, "Unknown file: $head")
        }
        u.nickName = nickName
        u.headImg = headUrl
        return ok(message = "Saved")
    }

    private fun addVip(u: User, vipType: Int, days: Int) {
        val now = System.currentTimeMillis()
        if (u.vipEnd <= now) u.vipStart = now
        u.vipEnd = maxOf(u.vipEnd, now) + days * DAY
        u.vipType = maxOf(u.vipType, vipType)
    }

    private fun payResult(u: User, p: Map<String, String>): HttpResponseBean {
        val order = orders[p["orderNum"]]?.takeIf { it.userId == u.id }
        if (p["status"] != "1") {
            // The app reports a failed or cancelled purchase; it only logs the answer.
            if (order != null && order.status == "created") {
                order.status = "failed"
                order.errMsg = p["errMsg"].orEmpty()
            }
            return ok(message = "Recorded")
        }
        if (order == null) return fail(400, "Unknown order: ${p["orderNum"]}")
        if (order.status == "paid") return ok(message = "Already paid")
        if (p["purchaseState"] != "1" || p["orderId"].isNullOrBlank()) return fail(400, "No completed purchase")
        val meal = MEALS.first { it.id == order.mealId }
        order.status = "paid"
        order.purchaseOrderId = p["orderId"].orEmpty()
        order.bill = p["bill"].orEmpty()
        addVip(u, meal.vipType, meal.days)
        return ok(message = "Payment confirmed")
    }
    // endregion

    // region tickets and tasks
    private fun ticket(u: User, alias: String): TipBean {
        val free = FREE_USES - (u.freeUsed[alias] ?: 0)
        val rewarded = REWARD_USES - (u.rewardUsed[alias] ?: 0)
        return when {
            u.vip == 1 -> TipBean("", 1, 0)
            free > 0 -> TipBean("You have $free free use(s) of this tool left. Use one now?", 0, free + rewarded)
            rewarded > 0 -> TipBean("Watch an ad or upgrade to VIP to use this tool.", 1, rewarded)
            else -> TipBean("You have used up this tool. Upgrade to VIP for unlimited use.", 2, 0)
        }
    }

    /** Spends one use of the tool; returns why not when nothing is left. */
    private fun spend(u: User, alias: String): String? {
        when {
            u.vip == 1 -> {}
            (u.freeUsed[alias] ?: 0) < FREE_USES -> u.freeUsed.merge(alias, 1, Int::plus)
            u.rewards > 0 && (u.rewardUsed[alias] ?: 0) < REWARD_USES -> {
                u.rewards--
                u.rewardUsed.merge(alias, 1, Int::plus)
            }
            else -> return "No uses left: watch an ad or upgrade to VIP"
        }
        return null
    }

    private fun repair(u: User, alias: String, p: Map<String, String>): HttpResponseBean {
        val url = p["url"].orEmpty()
        val key = url.removePrefix(fileRoot)
        if (!url.startsWith(fileRoot) || !files.containsKey(key)) return fail(400, "Uploaded file not found: $url")
        spend(u, alias)?.let { return fail(403, it) }
        val task = Task("${nextId++}", u.id, alias, alias.startsWith("video"), key, p, System.currentTimeMillis())
        task.width = p["width"]?.toIntOrNull() ?: 0
        task.height = p["height"]?.toIntOrNull() ?: 0
        tasks += task
        if (!holdTasks) finish(task)
        return ok(message = "Task submitted")
    }

    private fun finish(task: Task) {
        val origin = files.getValue(task.originKey)
        if (task.video) {
            val info = probe(origin.bytes)
            info["width"]?.toIntOrNull()?.let { task.width = it }
            info["height"]?.toIntOrNull()?.let { task.height = it }
            info["duration"]?.toDoubleOrNull()?.let { task.duration = (it * 1000).toLong() }
            info["r_frame_rate"]?.split("/")?.mapNotNull { it.toDoubleOrNull() }?.takeIf { it.size == 2 && it[1] > 0 }
                ?.let { task.frameRate = Math.round(it[0] / it[1]).toInt() }
            val key = "result/${task.id}.${task.originKey.substringAfterLast('.', "mp4")}"
            files[key] = origin
            task.resultKey = key
            task.resultWidth = task.width
            task.resultHeight = task.height
            task.status = 1
            return
        }
        val src = runCatching { ImageIO.read(ByteArrayInputStream(origin.bytes)) }.getOrNull()
        if (src == null) {
            task.status = 2
            return
        }
        task.width = src.width
        task.height = src.height
        val out: BufferedImage
        if (task.alias == "pic-makeSuperResolutionImage") {
            out = BufferedImage(src.width * 2, src.height * 2, BufferedImage.TYPE_INT_RGB)
            out.createGraphics().apply {
                setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR)
                drawImage(src, 0, 0, out.width, out.height, null)
                dispose()
            }
        } else {
            out = BufferedImage(src.width, src.height, BufferedImage.TYPE_INT_RGB)
            for (y in 0 until src.height) for (x in 0 until src.width) out.setRGB(x, y, src.getRGB(x, y) xor 0xFFFFFF)
        }
        val key = "result/${task.id}.png"
        files[key] = StoredFile(png(out), "image/png")
        task.resultKey = key
        task.resultWidth = out.width
        task.resultHeight = out.height
        task.status = 1
    }

    /** Width, height, r_frame_rate and duration of a video's first stream, read by ffprobe; empty when it can't. */
    private fun probe(bytes: ByteArray): Map<String, String> = runCatching {
        val file = File.createTempFile("stand-in", ".video")
        try {
            file.writeBytes(bytes)
            val process = ProcessBuilder(
                "ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height,r_frame_rate:format=duration", "-of", "default=noprint_wrappers=1", file.path
            ).redirectErrorStream(true).start()
            val out = process.inputStream.bufferedReader().readText()
            process.waitFor()
            out.lines().filter { "=" in it }.associate { it.substringBefore("=") to it.substringAfter("=") }
        } finally {
            file.delete()
        }
    }.getOrDefault(emptyMap())

    private fun taskBean(t: Task): TaskBean {
        val result = t.resultKey
        val data = TaskMediaBean(
            convertUrl = result?.let { fileUrl(it) }, baseUrl = fileUrl(t.originKey),
            convertHeight = t.resultHeight, baseDuration = t.duration,
            baseHeight = t.height, convertWidth = t.resultWidth,
            baseFileSize = files[t.originKey]?.bytes?.size?.toLong(), convertFileSize = result?.let { files[it]?.bytes?.size?.toLong() },
            baseWidth = t.width, baseFrameRate = t.frameRate, convertFrameRate = t.frameRate, elements = null
        )
        return TaskBean(
            friendTime = time(t.created), cover = if (t.video) "" else fileUrl(result ?: t.originKey),
            toolAlias = t.alias, duration = data.baseDuration, frameRate = data.baseFrameRate, data = data,
            fileSize = data.baseFileSize, width = t.width, id = t.id, type = if (t.video) "video" else "pic",
            toolName = TOOLS.values.first { it.first == t.alias }.second, status = t.status, height = t.height
        )
    }
    // endregion

    // region catalogue
    private fun home(): HomeBean {
        fun tool(alias: String, name: String, intro: String) =
            HomeFunBean(name = name, alias = alias, intro = intro, pic = fileUrl("static/icon/$alias.png"), id = alias, type = alias.substringBefore("-"))
        val pics = TOOLS.values.filter { it.first.startsWith("pic") }.map { tool(it.first, it.second, "Photo tool") }
        val videos = TOOLS.values.filter { it.first.startsWith("video") }.map { tool(it.first, it.second, "Video tool") }
        return HomeBean(
            "Repair and enhance your photos and videos", arrayListOf(
                HomeCategoryBean("Hot", "special", arrayListOf(tool("wallpaper", "Wallpapers", ""), tool("avatar", "Avatars", ""))),
                HomeCategoryBean("Photo", "pic", ArrayList(pics)),
                HomeCategoryBean("Video", "video", ArrayList(videos))
            )
        )
    }

    private fun wallPage(avatar: Boolean, p: Map<String, String>): ListBean<WallpaperBean> {
        val typeId = p["typeId"].orEmpty()
        val all = walls.filter { it.avatar == avatar && (typeId.isEmpty() || it.typeId == typeId) }
        val page = maxOf(1, p["pageNo"]?.toIntOrNull() ?: 1)
        val totalPage = maxOf(1, (all.size + PAGE_SIZE - 1) / PAGE_SIZE)
        val list = all.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).map {
            WallpaperBean(it.level, it.typeId, it.name, it.id, fileUrl(it.key), it.width, it.height, it.clicks, it.avatar)
        }
        return ListBean(all.size, page, page >= totalPage, page == 1, totalPage, PAGE_SIZE, list)
    }

    private fun vipInfo(): VipInfoBean {
        fun meal(m: Meal) = VipMealBean(
            productId = m.productId, vipType = m.vipType, language = "en", sort = m.id.toInt(), label = "",
            selection = if (m.id == "1" || m.id == "3") 1 else 0, price = m.price, intro = "${m.days} days",
            name = m.name, renewTrial = 0, renewDuration = m.days, currency = "USD", originalPrice = "", id = m.id,
            desp = "${m.name}: ${m.price} for ${m.days} days"
        )
        fun power(vipType: Int, vararg titles: String) = ArrayList(titles.mapIndexed { i, title ->
            VipPowerBean("en", "$vipType-$i", i, vipType, fileUrl("static/icon/power.png"), title)
        })
        return VipInfoBean(
            ArrayList(MEALS.filter { it.vipType == 1 }.map { meal(it) }),
            power(1, "Unlimited photo tools", "No ads"),
            power(2, "Unlimited photo and video tools", "No ads", "Longer videos"),
            ArrayList(MEALS.filter { it.vipType == 2 }.map { meal(it) }),
            "Subscriptions renew until cancelled in Google Play."
        )
    }

    private fun generateImages() {
        fun solid(w: Int, h: Int, hue: Float) = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB).apply {
            createGraphics().apply { color = Color.getHSBColor(hue, 0.6f, 0.9f); fillRect(0, 0, w, h); dispose() }
        }
        (TOOLS.values.map { it.first } + listOf("wallpaper", "avatar", "power")).forEachIndexed { i, alias ->
            files["static/icon/$alias.png"] = StoredFile(png(solid(96, 96, i / 12f)), "image/png")
        }
        TYPES.forEachIndexed { t, (typeId, typeName, avatar) ->
            for (i in 1..12) {
                val (w, h) = if (avatar) 100 to 100 else 108 to 192
                val key = "static/${if (avatar) "avatar" else "wallpaper"}/$typeId-$i.png"
                files[key] = StoredFile(png(solid(w, h, (t * 12 + i) / 60f)), "image/png")
                walls += Wall("$typeId-$i", typeId, "$typeName $i", if (i % 3 == 0) 1 else 0, key, w, h, avatar)
            }
        }
    }

    private fun png(image: BufferedImage): ByteArray =
        ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()

    private fun time(ms: Long) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(ms))
    // endregion

    companion object {
        const val BUCKET = "standin"
        const val FREE_USES = 1
        const val REWARD_USES = 3
        const val PAGE_SIZE = 10
        private const val OSS_KEY_ID = "STANDIN"
        private const val OSS_SECRET = "stand-in-oss-secret"
        private const val DAY = 24L * 60 * 60 * 1000

        /** Repair paths: path to (tool alias, tool name); the aliases are the app's getAlias() values. */
        val TOOLS = linkedMapOf(
            "app/picRepair2/enhanceImageColor" to ("pic-enhanceImageColor" to "Color Enhance"),
            "app/picRepair2/colorizeImage" to ("pic-colorizeImage" to "Colorize"),
            "app/picRepair2/oldPicRepair" to ("pic-OldPhotoRepair" to "Old Photo Repair"),
            "app/picRepair2/makeSuperResolutionImage" to ("pic-makeSuperResolutionImage" to "Super Resolution"),
            "app/picRepair2/enhanceFace" to ("pic-enhanceFace" to "Portrait Enhance"),
            "app/videoRepair2/superResolve" to ("video-superResolve" to "Video Super Resolution"),
            "app/videoRepair2/animeRepair" to ("video-AnimeRepair" to "Anime Repair"),
            "app/videoRepair2/videoBeauty" to ("video-VideoBeauty" to "Video Beauty"),
            "app/videoRepair2/enhanceQuality" to ("video-enhanceQuality" to "Video Quality")
        )

        /** Wallpaper and avatar types: (id, name, isAvatar). */
        private val TYPES = listOf(
            Triple("w1", "Nature", false), Triple("w2", "City", false), Triple("w3", "Abstract", false),
            Triple("a1", "Cartoon", true), Triple("a2", "Portrait", true)
        )

        /** Product ids with "sub" are subscriptions for GooglePayClient, the others in-app products. */
        private val MEALS = listOf(
            Meal("1", "vip_sub_month", 1, "VIP Monthly", "$4.99", 30),
            Meal("2", "vip_sub_year", 1, "VIP Yearly", "$29.99", 365),
            Meal("3", "svip_sub_month", 2, "SVIP Monthly", "$9.99", 30),
            Meal("4", "svip_year", 2, "SVIP One Year", "$59.99", 365)
        )

        fun start(): StandInServer {
            System.setProperty("java.awt.headless", "true")
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            val pool = Executors.newCachedThreadPool { r -> Thread(r, "stand-in-server").apply { isDaemon = true } }
            val server = StandInServer(http, pool)
            server.generateImages()
            http.createContext("/") { server.handle(it) }
            http.executor = pool
            http.start()
            return server
        }
    }
}
