package app.login

import com.sysabex.dssgate.DGLoginCoordinator

interface LoginCoordinatorProvider {
    /**
     * Supplies the current coordinator; repeated calls may return different instances.
     */
    fun coordinator() : DGLoginCoordinator
}
