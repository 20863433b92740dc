// Stand-in for the pbandk protobuf runtime (no registry serves it): only the members the generated
// classes in com.mineza.rees.proto call, written from those callers.
package pbandk

object ListWithSize {
    /** Collects a repeated field while decoding; fixed() gives the finished list. */
    class Builder<T> : ArrayList<T>() {
        companion object {
            fun <T> fixed(bld: Builder<T>?): List<T> = bld ?: emptyList()
        }
    }
}
