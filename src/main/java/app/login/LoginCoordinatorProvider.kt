package app.login

import com.sysabex.dssgate.DGLoginCoordinator

interface LoginCoordinatorProvider {
    /**
     * Supplies the current coordinator; repeated calls may return different instances.
     */
    fun coordinator() : DGLoginCoordinator

    /**
     * Drops the current coordinator (on logout); the next coordinator() call builds a new one.
     */
    fun reset()
}
