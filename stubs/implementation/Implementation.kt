// Stand-in for the recognition SDK's platform implementation handle (no members are called).
package implementation

interface Implementation

class DefaultImplementation : Implementation
