/*
 * Pairs an Id with a MediaItem as one raw custom catalog entry.
 */
package com.sytavio.shazamkit.internal.catalog.custom.model

import p8.MediaItem

internal data class IdWithMediaItem(
    val id: Id,
    val mediaItem: MediaItem
) : RawCustomCatalogEntry
