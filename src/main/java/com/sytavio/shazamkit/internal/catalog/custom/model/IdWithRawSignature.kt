/*
 * Pairs an Id with raw signature bytes as one raw custom catalog entry.
 */
package com.sytavio.shazamkit.internal.catalog.custom.model

internal data class IdWithRawSignature(
    val id: Id,
    val rawSignature: RawSignature
) : RawCustomCatalogEntry
