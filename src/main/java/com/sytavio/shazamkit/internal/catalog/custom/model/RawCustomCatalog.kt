/*
 * Groups media-item entries and signature entries in two lists, both empty by default.
 */
package com.sytavio.shazamkit.internal.catalog.custom.model

internal data class RawCustomCatalog(
    val idWithMediaItems: List<IdWithMediaItem> = emptyList(),
    val idWithRawSignatures: List<IdWithRawSignature> = emptyList()
)
