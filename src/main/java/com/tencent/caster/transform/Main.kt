// Example host: does the Caster build step's part on the given .class files.
package com.tencent.caster.transform

import com.tencent.caster.transform.gradle.CasterContext
import java.io.File
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.tree.ClassNode

fun main(args: Array<String>) {
    // Anything the transformer reports through its reporter goes to standard output.
    val transformer = XCastTreeTransformer().apply { reporter = System.out }
    for (path in args) {
        val file = File(path).absoluteFile
        val node = ClassNode().also { ClassReader(file.readBytes()).accept(it, 0) }
        // The internal name is turned into dotted form, so com/a/B becomes com.a.B.
        val result = transformer.doTransform(CasterContext(), node, node.name.replace('/', '.'), file.name, file.parent)
        // Flag 0 makes the writer compute no frames or stack sizes, so it relies on what the node
        // already holds.
        file.writeBytes(ClassWriter(0).also { result.accept(it) }.toByteArray())
    }
}
