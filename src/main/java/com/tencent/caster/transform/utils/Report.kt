/*
 * Writes one line such as "A: x | y" for report("A", "x", "y"), joining the fields with " | " and
 * ending in a newline.
 */
package com.tencent.caster.transform.utils

fun Appendable.report(className: String, vararg fields: String) {
    append("$className: ${fields.joinToString(" | ")}\n")
}
