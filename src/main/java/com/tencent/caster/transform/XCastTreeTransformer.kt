/*
 * Retargets static calls to com/tencent/xcast/AppLifecycle.isAppForeground onto WmProcessUtil, in
 * classes whose name starts with com.tencent.xcast. doTransform reports whether a class is a
 * target, then visits each method passed by getMethodFilter and each of its instructions,
 * rewriting the matches in the same ClassNode it returns. Only the owner changes, so WmProcessUtil
 * needs a static isAppForeground with the same descriptor.
 */
package com.tencent.caster.transform

import com.tencent.caster.transform.gradle.CasterContext
import com.tencent.caster.transform.transformer.forEachInsn
import com.tencent.caster.transform.transformer.forEachMethod
import com.tencent.caster.transform.transformer.BaseAsmTreeApiTransformer
import com.tencent.caster.transform.utils.report
import org.objectweb.asm.Opcodes
import org.objectweb.asm.tree.ClassNode
import org.objectweb.asm.tree.MethodInsnNode

class XCastTreeTransformer : BaseAsmTreeApiTransformer() {
    override fun getName(): String = "xcastPatch"

    override fun doTransform(
            context: CasterContext,
            node: ClassNode,
            className: String,
            jarName: String,
            inputDir: String
    ): ClassNode {
        // className is in dotted form here, while instruction owners below use slash-separated
        // internal names.
        if (!className.startsWith("com.tencent.xcast")) {
            reporter?.let {
                it.report(className, "this is not the target class", jarName)
            }
            return node
        }
        reporter?.let {
            it.report(className, "this is the target class", jarName)
        }

        // Redirect static calls of AppLifecycle.isAppForeground to WmProcessUtil
        forEachMethod(node, getMethodFilter(node)) { method ->
            forEachInsn(method) {
                if (it is MethodInsnNode) {
                    // All four fields must match, so other overloads and instance calls are left
                    // untouched.
                    if (it.opcode == Opcodes.INVOKESTATIC &&
                            it.owner == "com/tencent/xcast/AppLifecycle" &&
                            it.name == "isAppForeground" &&
                            it.desc == "(Landroid/app/ActivityManager;Ljava/lang/String;)Z") {

                        it.owner = "com/tencent/wemeet/sdk/util/WmProcessUtil"
                        // One report per rewritten call site, so two calls in a method give two
                        // reports.
                        reporter?.let { writer ->
                            writer.report(className, method.name, method.desc, "replace AppLifecycle.isAppForeground() with WmProcessUtil.isAppForeground()", jarName)
                        }
                    }
                }
            }
        }

        return node
    }
}
