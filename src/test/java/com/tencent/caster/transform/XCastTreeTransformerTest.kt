/*
 * Checks where the transformer redirects a static isAppForeground call. It builds a one-method
 * class, runs doTransform under a chosen class name, then reads the call's owner.
 */
package com.tencent.caster.transform

import com.tencent.caster.transform.gradle.CasterContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.objectweb.asm.Opcodes
import org.objectweb.asm.tree.ClassNode
import org.objectweb.asm.tree.MethodInsnNode
import org.objectweb.asm.tree.MethodNode

class XCastTreeTransformerTest {
    private fun ownerAfter(className: String): String {
        val call = MethodInsnNode(Opcodes.INVOKESTATIC, "com/tencent/xcast/AppLifecycle", "isAppForeground",
                "(Landroid/app/ActivityManager;Ljava/lang/String;)Z")
        val node = ClassNode().apply { methods.add(MethodNode().apply { instructions.add(call) }) }
        // The returned node is ignored, because the owner is read back from the same instruction
        // object.
        XCastTreeTransformer().doTransform(CasterContext(), node, className, "a.jar", "in")
        return call.owner
    }

    @Test
    fun redirectsOnlyInXCast() {
        // A class outside the XCast package keeps the original owner.
        assertEquals("com/tencent/xcast/AppLifecycle", ownerAfter("com.example.A"))
        // A class inside the XCast package has the call moved to WmProcessUtil.
        assertEquals("com/tencent/wemeet/sdk/util/WmProcessUtil", ownerAfter("com.tencent.xcast.A"))
    }
}
