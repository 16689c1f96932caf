/*
 * Empty internal marker type that declares no members for its implementers.
 */
package com.sytavio.shazamkit.internal.catalog.custom.model

internal interface RawCustomCatalogEntry
