/*
 * Source of a string-to-string parameter map, produced by implementations such as ConstantParams.
 */
package app.params

interface ParamsProvider {

    val params: Map<String, String>

}
