// Stand-in for the recognition SDK's exceptions.
package com.sytavio.shazamkit

import api.MatchErrorReason

open class ShazamKitException(val code: Int, cause: Throwable?, message: String? = cause?.toString()) :
    Exception(message, cause)

class ShazamKitMatchException(val reason: MatchErrorReason, cause: Throwable?) :
    ShazamKitException(reason.ordinal, cause, reason.name)
