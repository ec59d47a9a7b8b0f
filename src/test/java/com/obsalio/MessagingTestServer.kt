package com.obsalio

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A tiny stand-in for the messaging server, on a free localhost port: it records each request's
 * path and body and answers with [status] and an empty JSON object; paths ending in ".png" get a
 * small picture.
 */
class MessagingTestServer private constructor(private val server: HttpServer) {

    data class Hit(val path: String, val body: String)

    val hits = CopyOnWriteArrayList<Hit>()

    @Volatile
    var status = 200

    val baseUrl: String get() = "http://localhost:${server.address.port}"

    fun stop() = server.stop(0)

    companion object {
        private val PICTURE: ByteArray = java.io.ByteArrayOutputStream().also {
            javax.imageio.ImageIO.write(java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", it)
        }.toByteArray()

        fun start(): MessagingTestServer {
            val http = HttpServer.create(InetSocketAddress("localhost", 0), 0)
            val result = MessagingTestServer(http)
            http.createContext("/") { exchange ->
                val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
                result.hits.add(Hit(exchange.requestURI.path, body))
                val answer = if (exchange.requestURI.path.endsWith(".png")) PICTURE else "{}".toByteArray()
                exchange.sendResponseHeaders(result.status, answer.size.toLong())
                exchange.responseBody.use { it.write(answer) }
            }
            http.start()
            return result
        }
    }
}
