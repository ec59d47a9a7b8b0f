/*
 * Generic variant of the binding base that adds only a type parameter.
 */
package app.paging;

public abstract class TypedBindingAdapter<T> extends app.paging.BindingAdapters {}
