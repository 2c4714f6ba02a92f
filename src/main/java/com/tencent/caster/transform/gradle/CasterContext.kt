/*
 * An empty context, passed to every doTransform call, that carries no state.
 */
package com.tencent.caster.transform.gradle

class CasterContext
