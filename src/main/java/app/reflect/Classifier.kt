package app.reflect

/**
 * Something that can be the classifier of a [ReflectType].
 */
@SinceKotlin("1.1")
interface Classifier
