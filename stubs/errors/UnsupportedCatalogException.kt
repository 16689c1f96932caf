// Stand-in for the recognition SDK's error for a catalog a streaming session cannot use.
package errors

class UnsupportedCatalogException : IllegalArgumentException("Only a ShazamCatalog can be streamed")
