package app.reflect

/**
 * A type is described by its classifier, arguments and nullability.
 */
interface ReflectType : Annotated {
	/**
	 * Returns true if this type is marked nullable
	 */
	val isMarkedNullable: Boolean

	/**
	 * Returns the classifier of this type, or `null` if it is not available.
	 */
	val classifier: Classifier?

	/**
	 * Returns the type projections used as arguments of this type.
	 */
	val arguments: List<TypeProjection>
}
