// Stand-in for the pbandk protobuf runtime (no registry serves it): only the members the generated
// classes in com.mineza.rees.proto call, written from those callers. Options are carried, never read.
package pbandk.wkt

import pbandk.UnknownField

class FieldOptions(val unknownFields: Map<Int, UnknownField> = emptyMap())
