// Stand-in for the recognition SDK's locale source for requests.
package localization

import java.util.Locale

class LocaleProvider(private val locale: Locale) {
    fun languageTag(): String = locale.toLanguageTag()
}
