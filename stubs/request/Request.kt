// Stand-in for the recognition SDK's request building: the service address (setting recognition.url),
// the signature as JSON, the locale and the decorators' headers.
package request

import localization.LocaleProvider
import model.Signature
import java.util.Base64

class Request(val url: String, val headers: MutableMap<String, String>, val body: ByteArray)

interface RequestDecorator {
    fun decorate(request: Request)
}

class PrimaryRequestDecorator : RequestDecorator {
    override fun decorate(request: Request) {
        request.headers["Content-Type"] = "application/json; charset=utf-8"
    }
}

class SecondaryRequestDecorator : RequestDecorator {
    override fun decorate(request: Request) {
        request.headers["Accept"] = "application/json"
    }
}

class CompositeRequestDecorator(private val decorators: List<RequestDecorator>) : RequestDecorator {
    override fun decorate(request: Request) = decorators.forEach { it.decorate(request) }
}

class RequestFactory(private val localeProvider: LocaleProvider, private val decorator: RequestDecorator) {
    fun create(signature: Signature): Request {
        val body = """{"signature":"${Base64.getEncoder().encodeToString(signature.data)}","durationMs":${signature.durationMs},"timestamp":${signature.timestamp}}"""
        val request = Request(
            System.getProperty("recognition.url").orEmpty(),
            mutableMapOf("Accept-Language" to localeProvider.languageTag()),
            body.toByteArray()
        )
        decorator.decorate(request)
        return request
    }
}
