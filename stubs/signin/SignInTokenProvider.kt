// Stand-in for the sign-in that hands the app its developer token: read from the setting recognition.token.
package signin

import api.DeveloperTokenProvider

class SignInTokenProvider : DeveloperTokenProvider {
    override fun provideDeveloperToken(): String = System.getProperty("recognition.token").orEmpty()
}
