/*
 * Defines the base for transformers that rewrite a parsed class tree in place or return a new one.
 * Each subclass gives a name and a doTransform, which receives the node with its class, jar and
 * directory names.
 */
package com.tencent.caster.transform.transformer

import com.tencent.caster.transform.gradle.CasterContext
import org.objectweb.asm.tree.AbstractInsnNode
import org.objectweb.asm.tree.ClassNode
import org.objectweb.asm.tree.MethodNode

abstract class BaseAsmTreeApiTransformer {
    /**
     * Stays null unless a caller sets it.
     */
    var reporter: Appendable? = null

    abstract fun getName(): String

    abstract fun doTransform(context: CasterContext, node: ClassNode, className: String, jarName: String,
            inputDir: String): ClassNode

    /**
     * Accepts every method, and subclasses cannot override it because it is not open.
     */
    fun getMethodFilter(node: ClassNode): (MethodNode) -> Boolean = { true }
}

/**
 * The filter builds a new list first, so the action may add methods without disturbing the loop.
 */
fun forEachMethod(node: ClassNode, filter: (MethodNode) -> Boolean, action: (MethodNode) -> Unit) =
        node.methods.filter(filter).forEach(action)

fun forEachInsn(method: MethodNode, action: (AbstractInsnNode) -> Unit) = method.instructions.forEach(action)
