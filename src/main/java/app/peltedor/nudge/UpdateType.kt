/*
 * Kinds of update a queue item carries and the manager's update call accepts.
 */
package app.peltedor.nudge

internal enum class UpdateType {
    PeltedorLocalData,
    PeltedorData,
    ProductFallbackUpdate,
    UserDataUpdate,
    SeenStateUpdate,
    ProductDataUpdate,
    ConditionalDataUpdate,
    ClientAutomatedShoppableUpdate,
}
