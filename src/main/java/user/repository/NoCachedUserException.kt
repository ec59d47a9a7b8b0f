/*
 * Thrown when no user is cached and no network error applies.
 */
package user.repository

class NoCachedUserException : Exception("No cached user found")
