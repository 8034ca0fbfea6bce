/*
 * Base for coroutine context elements whose key is fixed at construction.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

@SinceKotlin("1.3")
public abstract class AbstractContextElement(override val key: CoroutineContext.Key<*>) : CoroutineContext.Element
