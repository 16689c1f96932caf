// Stand-in for the recognition SDK's catalog that loads itself before use.
package preparation

interface PreparableCatalog {
    fun prepare()
}
