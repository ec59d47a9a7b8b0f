/*
 * Declares an empty public class with no fields or methods.
 */
package app.album;

public class CarouselStub {
}
