package com.obsalio.internal;

/**
 * A value that was set, possibly to null. An absent Optional means "set to no value", which a user
 * update sends as null to clear the attribute; a null reference means "not set" and is left out.
 */
public final class Optional<T> {

    private static final Optional<?> ABSENT = new Optional<>(null);

    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> fromNullable(T value) {
        return value == null ? (Optional<T>) ABSENT : new Optional<>(value);
    }

    public boolean isPresent() {
        return value != null;
    }

    /**
     * The value; only valid when {@link #isPresent()}.
     */
    public T get() {
        if (value == null) {
            throw new IllegalStateException("Optional has no value.");
        }
        return value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Optional && java.util.Objects.equals(value, ((Optional<?>) other).value);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(value);
    }
}
