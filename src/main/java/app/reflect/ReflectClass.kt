package app.reflect

/**
 * Represents a class.
 */
interface ReflectClass<T : Any> : DeclarationContainer, Annotated, Classifier {
	/**
	 * The simple name of this class, or `null` if it has none.
	 */
	val simpleName: String?

	/**
	 * The fully qualified name of this class, or `null` if it has none.
	 */
	val qualifiedName: String?

	/**
	 * Checks whether the given [value] is an instance of this class.
	 */
	@SinceKotlin("1.1")
	fun isInstance(value: Any?): Boolean
}
