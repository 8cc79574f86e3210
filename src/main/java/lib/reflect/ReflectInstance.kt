package lib.reflect

/**
 * Reads a declared field of obj, or calls a declared method of it, as declared by cls, private
 * ones too.
 */
class ReflectInstance(private val cls: Class<*>, private val obj: Any?) {

    /**
     * Only cls's own declarations are searched, not inherited ones; obj may be null for static
     * members.
     */
    fun getValue(field: String): Any = cls.getDeclaredField(field).apply { isAccessible = true }.get(obj)

    fun execute(method: String, type: Class<*>?, arg: Any?): Any? =
        cls.getDeclaredMethod(method, type).apply { isAccessible = true }.invoke(obj, arg)
}
