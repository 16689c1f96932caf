/*
 * Holds one string identifier, read by Gson from the JSON key id.
 */
package com.sytavio.shazamkit.internal.catalog.custom.model

import com.google.gson.annotations.SerializedName

internal data class Id(
    @SerializedName("id")
    val id: String
)
