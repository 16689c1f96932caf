// Stand-in for the recognition SDK's HTTP transport (obfuscated name), over HttpURLConnection.
package com.google.android.gms.internal.ads

import request.Request
import java.net.HttpURLConnection
import java.net.URL

class b_2 {
    class Response(val code: Int, val body: String)

    /** POSTs the request; any status is returned with its body. */
    fun post(request: Request): Response {
        val connection = URL(request.url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            request.headers.forEach(connection::setRequestProperty)
            connection.outputStream.use { it.write(request.body) }
            val code = connection.responseCode
            val stream = if (code < 400) connection.inputStream else connection.errorStream
            return Response(code, stream?.use { String(it.readBytes()) }.orEmpty())
        } finally {
            connection.disconnect()
        }
    }
}
