package com.sysabex.gncplay.account.subscriptions.family.properties

import androidx.lifecycle.viewModelScope
import app.user.MemoryUserProvider
import com.sysabex.gncplay.base.user.data.User
import com.sysabex.model.util.ModelUtils
import kotlinx.coroutines.launch
import uievent.UiEvent

/**
 * Test support for the family plan's forms: FamilyPropertiesViewModel from its factory, as FamilyPropertiesFragment
 * builds it, for one user on their own phone (a MemoryUserProvider holding them), and the users the tests fill them in as.
 */
object FamilyForms {

    /**
     * A form of [type] as [user] fills it in ([inviteToken]: the invite link's, for FAMILY_SUB; [address]: the plan's,
     * for the address changes); the events it sends.
     */
    fun form(type: FamilyPropertiesType, inviteToken: String, user: User, address: String = ""): Pair<FamilyPropertiesViewModel, List<UiEvent>> {
        val users = MemoryUserProvider().apply { saveUser(user) }
        val vm = FamilyPropertiesViewModel.factory(type, address, inviteToken, users).create(FamilyPropertiesViewModel::class.java)
        val events = mutableListOf<UiEvent>()
        vm.viewModelScope.launch { vm.eventFlow.collect { events += it } }
        return vm to events
    }

    fun user(id: Long, name: String, email: String): User = ModelUtils.getGson().fromJson(
        """{"id":$id,"userId":$id,"name":"$name","email":"$email","birthDate":631152000000}""", User::class.java)
}
