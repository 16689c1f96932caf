package com.sytavio.shazamkit.internal.catalog.custom.model

import k8.b_2

/**
 * Holds a catalog entry's identifier string.
 */
internal data class Id(
    @b_2("id")
    val id: String
)
