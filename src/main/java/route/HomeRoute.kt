package route

/**
 * Route that carries no data of its own.
 */
class HomeRoute : Route2()
