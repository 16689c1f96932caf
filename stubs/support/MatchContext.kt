// Stand-in for the recognition SDK's match context (nothing of it is read here).
package support

class MatchContext
